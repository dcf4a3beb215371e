package com.baidu.baidumaps.debug;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Turns a picked file's uri into a file path: file uris give their path, content uris the
 * provider's "_data" column.
 */
public class FileUriUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
