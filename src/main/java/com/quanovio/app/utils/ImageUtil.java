/*
 * Resolves a picked picture's Uri to a file path. A file Uri gives its own path. Document Uris
 * from the external-storage or media providers are mapped through their document id. Other content
 * Uris are queried for the data column by dataColumn.
 */
package com.quanovio.app.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file behind a picture picked from the gallery.
 */
public class ImageUtil {

    /**
     * The file path of a file:// Uri, a media or external-storage document, or a content Uri
     * whose provider gives its data column; null when none is known.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form type:rest. For external storage, "primary:DCIM/a.jpg"
            // gives the relative path "DCIM/a.jpg"; for media documents the second part is the row
            // id in the images table.
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && parts.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + parts[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && parts.length > 1) {
                Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return dataColumn(context, ContentUris.withAppendedId(images, Long.parseLong(parts[1])));
            }
            // Document Uris from any other provider resolve to null.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri);
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri) {
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = null;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks the
            // data column; the catch below turns that into null.
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            // The cursor is closed on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
