/*
 * Room data access for ColorAttributeEntity rows: the constructor builds a kind 0 insert adapter,
 * and insertAll hands a batch of entities to CoroutinesRoom as a suspending call.
 */
package data.cache.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import cn.thinkingdata.android.tg6_2;

import com.melnelia.colorwinter.cache.db.MyDatabase;
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity;

import z3k4.lppp2_2;

public final class ColorAttributeDao {
    public final RoomDatabase database;
    public final ColorEntityInsertAdapter insertAdapter;

    public ColorAttributeDao(MyDatabase myDatabase) {
        this.database = myDatabase;
        this.insertAdapter = new ColorEntityInsertAdapter(this, myDatabase, 0);
        // the delete statement is created but not kept
        new DeletePaintStatement(this, myDatabase, 0);
    }

    public final Object insertAll(ColorAttributeEntity[] entities, lppp2_2 continuation) {
        // The true makes Room run the tg6_2 work inside a transaction, so the batch is written as
        // one unit.
        return CoroutinesRoom.execute(this.database, true, new tg6_2(1, this, entities), continuation);
    }
}
