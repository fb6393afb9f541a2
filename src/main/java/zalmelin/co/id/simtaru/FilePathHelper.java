/*
 * Turns a picked Uri into a local file path. getPath first tries getPathnew, which returns a file
 * Uri's own path or the DATA column of a content Uri. When that gives null, getPath falls back to
 * getFilePathFromURI, which copies the content into the cache directory and returns the path of
 * the copy.
 */
package zalmelin.co.id.simtaru;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives a file path for a picked Uri: a file Uri's own path, a content Uri's stored data path, or
 * else a copy of the content in the cache.
 */
public class FilePathHelper {

    /**
     * Returns null for any other scheme, a null cursor, an empty result or a null DATA value,
     * which is what makes getPath fall back to copying.
     */
    public String getPathnew(Uri uri, Context context) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getString(0);
                    }
                } finally {
                    // Closing in finally releases the cursor even when the path is returned from
                    // inside the try.
                    cursor.close();
                }
            }
        }
        return null;
    }

    public String getFilePathFromURI(Uri uri, Context context) {
        // Only the file name of the last segment is used, so "a/b.pdf" gives "b.pdf", and a null
        // segment gives "berkas". A later copy with the same name overwrites the earlier one.
        String nama = uri.getLastPathSegment() == null ? "berkas" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(context.getCacheDir(), nama);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            // Any IOException during open, read or write yields null instead of a path.
            return null;
        }
        return copy.getAbsolutePath();
    }

    public String getPath(Uri uri, Context context) {
        String path = getPathnew(uri, context);
        return path != null ? path : getFilePathFromURI(uri, context);
    }
}
