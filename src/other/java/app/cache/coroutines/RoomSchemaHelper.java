/*
 * Room open-helper delegate for schema version 1 of a database with two tables,
 * ColorProgressEntity and ColorAttributeEntity, each keyed by a text paintId. Room calls
 * createAllTables on a fresh file, calls onValidateSchema to compare the live tables with the
 * expected layout, and calls dropAllTables on a destructive migration. onCreate, onOpen and
 * dropAllTables then forward to the matching RoomDatabase.Callback list held by the database.
 * onOpen first hands the connection to the database object and starts its invalidation tracker,
 * and only then runs the open callbacks.
 */
package app.cache.coroutines;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melnelia.colorwinter.cache.db.MyDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class RoomSchemaHelper extends RoomOpenHelper.Delegate {

  /**
   * The owning database. Its callback lists are read through the static accessor helpers below,
   * and onOpen stores the live connection in it.
   */
  public final MyDatabase_Impl database;

  public RoomSchemaHelper(MyDatabase_Impl myDatabase) {
    // Schema version 1 is the version reported to Room for this layout.
    super(1);
    this.database = myDatabase;
  }

  @Override
  public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
    // Because of IF NOT EXISTS, a CREATE on a file that already has the table does nothing. Every
    // column is NOT NULL, so each row must supply all fields.
    supportSQLiteDatabase.execSQL(
        "CREATE TABLE IF NOT EXISTS `ColorProgressEntity` (`paintId` TEXT NOT NULL, `lastModified`"
            + " INTEGER NOT NULL, `finished` INTEGER NOT NULL, `colorJson` TEXT NOT NULL, PRIMARY"
            + " KEY(`paintId`))");
    supportSQLiteDatabase.execSQL(
        "CREATE TABLE IF NOT EXISTS `ColorAttributeEntity` (`paintId` TEXT NOT NULL, `lastModified`"
            + " INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `progress` INTEGER NOT NULL,"
            + " `finished` INTEGER NOT NULL, `rewardAd` INTEGER NOT NULL, `receivedGift` INTEGER"
            + " NOT NULL, `waterMark` INTEGER NOT NULL, `hadPlay` INTEGER NOT NULL,"
            + " `strengthenAdProgress` INTEGER NOT NULL, `strengthenAdShowed` INTEGER NOT NULL,"
            + " `other` TEXT NOT NULL, PRIMARY KEY(`paintId`))");
    // room_master_table keeps a single row, id 42, holding this schema's identity hash, which Room
    // checks on later opens. INSERT OR REPLACE keeps it at one row.
    supportSQLiteDatabase.execSQL(
        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    supportSQLiteDatabase.execSQL(
        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42,"
            + " 'c75002ec847590697ea784da7e6ddab4')");
  }

  @Override
  public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
    // Both entity tables are dropped before the callbacks run, so onDestructiveMigration sees the
    // database without them.
    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ColorProgressEntity`");
    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ColorAttributeEntity`");
    MyDatabase_Impl myDatabase = this.database;
    // A null list means no callbacks are registered. The size is read once, and callbacks run in
    // list order.
    if (MyDatabase_Impl.callbacksForDropCheck(myDatabase) != null) {
      int size = MyDatabase_Impl.callbacksForDropCount(myDatabase).size();
      for (int i = 0; i < size; i++) {
        ((RoomDatabase.Callback) MyDatabase_Impl.callbacksForDropItem(myDatabase).get(i)).onDestructiveMigration(supportSQLiteDatabase);
      }
    }
  }

  @Override
  public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
    MyDatabase_Impl myDatabase = this.database;
    if (MyDatabase_Impl.callbacksForCreateCheck(myDatabase) != null) {
      int size = MyDatabase_Impl.callbacksForCreateCount(myDatabase).size();
      for (int i = 0; i < size; i++) {
        ((RoomDatabase.Callback) MyDatabase_Impl.callbacksForCreateItem(myDatabase).get(i)).onCreate(supportSQLiteDatabase);
      }
    }
  }

  @Override
  public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
    MyDatabase_Impl myDatabase = this.database;
    MyDatabase_Impl.setDatabase(myDatabase, supportSQLiteDatabase);
    // The connection is set and the invalidation tracker started before any open callback, so
    // every callback runs after both steps.
    myDatabase.internalInitInvalidationTracker(supportSQLiteDatabase);
    if (MyDatabase_Impl.callbacksForOpenCheck(myDatabase) != null) {
      int size = MyDatabase_Impl.callbacksForOpenCount(myDatabase).size();
      for (int i = 0; i < size; i++) {
        ((RoomDatabase.Callback) MyDatabase_Impl.callbacksForOpenItem(myDatabase).get(i)).onOpen(supportSQLiteDatabase);
      }
    }
  }

  @Override
  public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    // Removes any FTS sync triggers before migration steps run.
    DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
  }

  /**
   * No work is done after a migration.
   */
  @Override
  public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {}

  @Override
  public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
    // Expected ColorProgressEntity columns. Each Column takes a name, SQL type, not-null flag,
    // primary-key position (1 for paintId, 0 for the rest) and default value (none).
    HashMap hashMap = new HashMap(4);
    hashMap.put("paintId", new TableInfo.Column("paintId", "TEXT", true, 1, null, 1));
    hashMap.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
    hashMap.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, 1));
    hashMap.put("colorJson", new TableInfo.Column("colorJson", "TEXT", true, 0, null, 1));

    // The expected table declares no foreign keys and no indices.
    HashSet hashSet = new HashSet(0);
    HashSet hashSet2 = new HashSet(0);
    TableInfo tableInfo = new TableInfo("ColorProgressEntity", hashMap, hashSet, hashSet2);
    // TableInfo.read inspects the table actually in the file, which is then compared with the
    // expected layout.
    TableInfo tableInfoVar = TableInfo.read(supportSQLiteDatabase, "ColorProgressEntity");
    // The first table that does not match ends validation with false and a message showing the
    // expected and found layouts. ColorAttributeEntity is then never checked.
    if (!tableInfo.equals(tableInfoVar)) {
      return new RoomOpenHelper.ValidationResult(
          false,
          "ColorProgressEntity(com.melnelia.colorwinter.cache.db.entity.ColorProgressEntity).\n"
              + " Expected:\n"
              + tableInfo
              + "\n"
              + " Found:\n"
              + tableInfoVar);
    }
    // The same check for ColorAttributeEntity. Capacity 12 equals its column count, from paintId
    // through other.
    HashMap hashMap2 = new HashMap(12);
    hashMap2.put("paintId", new TableInfo.Column("paintId", "TEXT", true, 1, null, 1));
    hashMap2.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
    hashMap2.put("totalDuration", new TableInfo.Column("totalDuration", "INTEGER", true, 0, null, 1));
    hashMap2.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
    hashMap2.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, 1));
    hashMap2.put("rewardAd", new TableInfo.Column("rewardAd", "INTEGER", true, 0, null, 1));
    hashMap2.put("receivedGift", new TableInfo.Column("receivedGift", "INTEGER", true, 0, null, 1));
    hashMap2.put("waterMark", new TableInfo.Column("waterMark", "INTEGER", true, 0, null, 1));
    hashMap2.put("hadPlay", new TableInfo.Column("hadPlay", "INTEGER", true, 0, null, 1));
    hashMap2.put("strengthenAdProgress", new TableInfo.Column("strengthenAdProgress", "INTEGER", true, 0, null, 1));
    hashMap2.put("strengthenAdShowed", new TableInfo.Column("strengthenAdShowed", "INTEGER", true, 0, null, 1));
    hashMap2.put("other", new TableInfo.Column("other", "TEXT", true, 0, null, 1));
    HashSet hashSet3 = new HashSet(0);
    HashSet hashSet4 = new HashSet(0);
    TableInfo tableInfo2 = new TableInfo("ColorAttributeEntity", hashMap2, hashSet3, hashSet4);
    TableInfo tableInfoVar2 = TableInfo.read(supportSQLiteDatabase, "ColorAttributeEntity");
    // Validation succeeds, with no message, only when both tables match.
    if (tableInfo2.equals(tableInfoVar2)) {
      return new RoomOpenHelper.ValidationResult(true, null);
    }
    return new RoomOpenHelper.ValidationResult(
        false,
        "ColorAttributeEntity(com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity).\n"
            + " Expected:\n"
            + tableInfo2
            + "\n"
            + " Found:\n"
            + tableInfoVar2);
  }
}
