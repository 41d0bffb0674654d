package in.wellatia;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Finds the file-system path behind a picked document's URI.
 */
public class FilePath {

    /**
     * A file: URI gives its own path, a content: URI the _data column of its row. Null when no
     * path can be found.
     */
    public static String getPath(final Context context, final Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        if (!"content".equalsIgnoreCase(uri.getScheme()))
            return null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null)
            return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            cursor.close();
        }
    }
}
