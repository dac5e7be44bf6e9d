/*
 * Reads query parameters of web addresses, and turns uris shared into the app into readable local
 * file paths. getQueryParam parses the address with Uri and gives "" for a missing key, a missing
 * address or a uri without a query part. getPath resolves a file: uri to its own path, and a
 * content: uri first to the media store's DATA column via queryColumn, kept only when that file
 * can be read. Failing that, copyToCache streams the content into the cache folder's "shared"
 * directory. Other schemes and failed reads give null, and errors are logged through LogUtils.
 */
package com.sylarel.enplus.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Query parameters of web addresses, and local paths of content shared into the app.
 */
public class UriPathUtil {

    /**
     * The value of a query parameter of the address; "" when it has none.
     */
    public static String getQueryParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            String value = Uri.parse(url).getQueryParameter(key);
            return value == null ? "" : value;
        } catch (UnsupportedOperationException e) {
            return "";
        }
    }

    public static String getQueryParameter(String url, String key) {
        return getQueryParam(url, key);
    }

    /**
     * A file path for the uri: the file itself for file: uris, the media store's path when it
     * has one, else a copy of the content in the app's cache folder. Null when unreadable.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The path of a file: uri is returned without checking that the file exists or can be
        // read.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A null scheme or any scheme other than content, such as http, gives null.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String path = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        // The DATA column may be missing, empty, or name a file this app cannot read; each of
        // those cases falls through to copying the content.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider lacks the column, which gives null
                // here instead of an exception.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Any provider error is logged and the method returns null; the finally block closes
            // the cursor on every path, including the early return above.
            LogUtils.error("UriPathUtil: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            name = "shared_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "shared");
        dir.mkdirs();
        // getName keeps only the last segment of the display name, so "a/../b.pdf" is written as
        // shared/b.pdf; a later share with the same name overwrites the earlier copy.
        File target = new File(dir, new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            // Copies in 8 KB chunks until read returns -1, so the path is only returned once the
            // whole content is written.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.error("UriPathUtil copy: " + e.getMessage());
            return null;
        } finally {
            try {
                // Errors while closing are ignored, because the result has already been decided in
                // the try or catch block.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
