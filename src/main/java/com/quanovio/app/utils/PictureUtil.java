package com.quanovio.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks pictures before upload.
 */
public class PictureUtil {

    /** Target size of a compressed picture, in bytes. */
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * The picture re-encoded as JPEG at the best quality (in steps of 10, down to 10) that fits
     * in MAX_BYTES, decoded back to a bitmap. Null stays null.
     */
    public static Bitmap compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
