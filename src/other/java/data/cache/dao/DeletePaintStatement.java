/*
 * Shared delete statement that removes the rows with a given paintId, from ColorAttributeEntity
 * when kind is 0 and from ColorProgressEntity otherwise.
 */
package data.cache.dao;

import androidx.room.SharedSQLiteStatement;

import com.melnelia.colorwinter.cache.db.MyDatabase;

public final class DeletePaintStatement extends SharedSQLiteStatement {
    // 0 deletes from ColorAttributeEntity, anything else from ColorProgressEntity
    public final int kind;
    public final Object dao;

    public DeletePaintStatement(Object obj, MyDatabase myDatabase, int i) {
        super(myDatabase);
        this.kind = i;
        this.dao = obj;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // ColorAttributeDao passes kind 0 and ColorProgressDao passes 1; in both queries the
        // caller binds paintId to the single placeholder.
        switch (this.kind) {
            case 0:
                return "DELETE FROM ColorAttributeEntity WHERE paintId = ?";
            default:
                return "delete from ColorProgressEntity where paintId = ?";
        }
    }
}
