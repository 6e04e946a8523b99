/*
 * Room data access for ColorProgressEntity rows. The constructor builds an insert adapter and a
 * delete statement, both with kind 1 so they target this table. queryFinishedPage reads one page
 * of rows that match a finished flag, newest first, and runs it through CoroutinesRoom as a
 * suspending call.
 */
package data.cache.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import cn.thinkingdata.android.tg6_2;

import com.melnelia.colorwinter.cache.db.MyDatabase;

public final class ColorProgressDao {

    public final RoomDatabase database;
    public final ColorEntityInsertAdapter __insertAdapterOfColorProgressEntity;
    public final DeletePaintStatement deletePaintStatement;

    public ColorProgressDao(MyDatabase myDatabase) {
        this.database = myDatabase;
        this.__insertAdapterOfColorProgressEntity = new ColorEntityInsertAdapter(this, myDatabase, 1);
        this.deletePaintStatement = new DeletePaintStatement(this, myDatabase, 1);
    }

    public final Object queryFinishedPage(int limit, int offset, boolean finished, dws0.k0cvziv_2 continuation) {
        // The 3 is the placeholder count. Example: limit 20 and offset 40 return the 41st to 60th
        // matching rows, ordered by lastModified descending.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from ColorProgressEntity where finished =? order by lastModified desc limit ? offset ?", 3);
        // finished is bound as 1 or 0, the encoding the insert adapter writes.
        acquire.bindLong(1, finished ? 1L : 0L);
        acquire.bindLong(2, limit);
        acquire.bindLong(3, offset);
        // The signal lets cancelling the coroutine stop the running query; the false passed to
        // execute opens no transaction for this read.
        CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new tg6_2(5, this, acquire), continuation);
    }
}
