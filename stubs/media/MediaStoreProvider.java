// Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric does
// not have: the rows that apps insert with their columns, each row's image in a file of its own,
// query (WIDTH and HEIGHT read from the image, as the device's scanner would), update and delete.
// A row's file is opened as a stream, registered with Robolectric's content resolver at insert (on
// this JDK Robolectric can't close a file descriptor that a provider hands out).
// The launcher and the tests register it as the host would:
//   Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY)
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE,
            MediaColumns.RELATIVE_PATH, MediaColumns.IS_PENDING, MediaColumns.WIDTH, MediaColumns.HEIGHT, MediaColumns.DATA};
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long lastId;
    private File dir;

    @Override
    public boolean onCreate() {
        dir = new File(getContext().getCacheDir(), "media");
        return dir.mkdirs() || dir.isDirectory();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = ++lastId;
        row.put(MediaColumns._ID, id);
        File file = new File(dir, id + "_" + values.getAsString(MediaColumns.DISPLAY_NAME));
        row.put(MediaColumns.DATA, file.getPath());
        rows.put(id, row);
        Uri rowUri = ContentUris.withAppendedId(uri, id);
        ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
        resolver.registerOutputStreamSupplier(rowUri, () -> open(() -> new FileOutputStream(file)));
        resolver.registerInputStreamSupplier(rowUri, () -> open(() -> new FileInputStream(file)));
        return rowUri;
    }

    /** The rows of [uri] (one row's uri, or a table's: all rows), selection and order aside. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rowsOf(uri)) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (FileInputStream image = new FileInputStream(row.getAsString(MediaColumns.DATA))) {
                BitmapFactory.decodeStream(image, null, bounds);
            } catch (IOException e) {
                // no image yet: no size
            }
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = columns[i].equals(MediaColumns.WIDTH) ? (Object) bounds.outWidth
                        : columns[i].equals(MediaColumns.HEIGHT) ? (Object) bounds.outHeight : row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> found = rowsOf(uri);
        for (ContentValues row : found) row.putAll(values);
        return found.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> found = rowsOf(uri);
        for (ContentValues row : found) {
            rows.remove(row.getAsLong(MediaColumns._ID));
            new File(row.getAsString(MediaColumns.DATA)).delete();
        }
        return found.size();
    }

    @Override
    public String getType(Uri uri) {
        List<ContentValues> found = rowsOf(uri);
        return found.size() == 1 ? found.get(0).getAsString(MediaColumns.MIME_TYPE) : null;
    }

    private interface Opener<T> {
        T open() throws IOException;
    }

    private static <T> T open(Opener<T> opener) {
        try {
            return opener.open();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private List<ContentValues> rowsOf(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            ContentValues row = rows.get(Long.parseLong(last));
            return row == null ? List.of() : List.of(row);
        }
        return new ArrayList<>(rows.values());
    }
}
