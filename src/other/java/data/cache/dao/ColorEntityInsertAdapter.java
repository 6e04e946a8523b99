/*
 * Builds and fills the INSERT OR REPLACE statement for one of two Room tables, chosen by kind.
 * Room calls createQuery for the SQL, then calls bind once per entity to fill the placeholders.
 * The column order in createQuery and the index order in bind must stay in step. Booleans are
 * stored as 1 or 0, and null strings as SQL NULL.
 */
package data.cache.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melnelia.colorwinter.cache.db.MyDatabase;
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity;
import com.melnelia.colorwinter.cache.db.entity.ColorProgressEntity;

public final class ColorEntityInsertAdapter extends EntityInsertionAdapter {
    // 0 inserts ColorAttributeEntity rows, anything else ColorProgressEntity rows
    public final int kind;
    public final Object dao;

    /**
     * The database is passed up so the shared statement is compiled against it, while obj and i
     * are kept as dao and kind.
     */
    public ColorEntityInsertAdapter(Object obj, MyDatabase myDatabase, int i) {
        super(myDatabase);
        this.kind = i;
        this.dao = obj;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Any kind other than 0 falls to the ColorProgressEntity insert; OR REPLACE makes a row
        // that clashes on a unique key get replaced instead of failing.
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `ColorAttributeEntity` (`paintId`,`lastModified`,`totalDuration`,`progress`,`finished`,`rewardAd`,`receivedGift`,`waterMark`,`hadPlay`,`strengthenAdProgress`,`strengthenAdShowed`,`other`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `ColorProgressEntity` (`paintId`,`lastModified`,`finished`,`colorJson`) VALUES (?,?,?,?)";
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // flag starts at 1 and showedFlag at 0; each call runs only one branch, so neither value
        // carries over between entities.
        int flag = 1;
        int showedFlag = 0;
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if kind 0 is paired with any other entity
                // type.
                ColorAttributeEntity colorAttributeEntity = (ColorAttributeEntity) obj;
                // Index 1 is paintId, and a null id is bound as NULL rather than passed to
                // bindString.
                if (colorAttributeEntity.getPaintId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, colorAttributeEntity.getPaintId());
                }
                supportSQLiteStatement.bindLong(2, colorAttributeEntity.getLastModified());
                supportSQLiteStatement.bindLong(3, colorAttributeEntity.getTotalDuration());
                supportSQLiteStatement.bindLong(4, colorAttributeEntity.getProgress());
                // Indexes 5 to 8 store the four booleans as 1 or 0, in the column order of
                // createQuery.
                supportSQLiteStatement.bindLong(5, colorAttributeEntity.getFinished() ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, colorAttributeEntity.getRewardAd() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, colorAttributeEntity.getReceivedGift() ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, colorAttributeEntity.getWaterMark() ? 1L : 0L);
                SupportSQLiteStatement attributeStatement = supportSQLiteStatement;
                // Example: hadPlay true keeps flag at 1, while false drops it to 0, so column 9
                // gets 0.
                if (!colorAttributeEntity.getHadPlay()) {
                    flag = 0;
                }
                attributeStatement.bindLong(9, flag);
                supportSQLiteStatement.bindLong(10, colorAttributeEntity.getStrengthenAdProgress());
                // showedFlag becomes 1 only when strengthenAdShowed is true; column 11 gets 0
                // otherwise.
                if (colorAttributeEntity.getStrengthenAdShowed()) {
                    showedFlag = 1;
                }
                supportSQLiteStatement.bindLong(11, showedFlag);
                // other is the twelfth and last column, and binding it ends the attribute branch.
                if (colorAttributeEntity.getOther() == null) {
                    supportSQLiteStatement.bindNull(12);
                    return;
                } else {
                    supportSQLiteStatement.bindString(12, colorAttributeEntity.getOther());
                    return;
                }
            default:
                // Progress rows use four placeholders: paintId, lastModified, finished and
                // colorJson, in that order.
                ColorProgressEntity colorProgressEntity = (ColorProgressEntity) obj;
                if (colorProgressEntity.getPaintId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, colorProgressEntity.getPaintId());
                }
                supportSQLiteStatement.bindLong(2, colorProgressEntity.getLastModified());
                SupportSQLiteStatement progressStatement = supportSQLiteStatement;
                // finished is written as 1 or 0, the same value queryFinishedPage filters on.
                if (!colorProgressEntity.getFinished()) {
                    flag = 0;
                }
                progressStatement.bindLong(3, flag);
                // colorJson is bound as NULL when absent, and as its text otherwise.
                if (colorProgressEntity.getColorJson() == null) {
                    supportSQLiteStatement.bindNull(4);
                    return;
                } else {
                    supportSQLiteStatement.bindString(4, colorProgressEntity.getColorJson());
                    return;
                }
        }
    }
}
