package com.quanovio.app.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folder on external storage and the bitmap files written into it.
 */
public class FileUtils {

    /**
     * The app's folder on external storage, ending with a slash; saved pictures go straight into
     * it as name + ".JPEG".
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/quanovio/";

    /**
     * Saves the bitmap under a name taken from the current time and returns the file's path, or
     * null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Writes the bitmap as a JPEG to SDPATH + name + ".JPEG", replacing any file of that name.
     * Returns the path, or null when the bitmap is null or the write fails.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".JPEG");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            CloseUtils.closeIO(out);
        }
    }

    /**
     * Deletes everything inside the folder, sub-folders included; the folder itself stays. A
     * plain file is deleted.
     */
    public static void deleteAllFiles(File root) {
        if (root == null || !root.exists()) {
            return;
        }
        File[] files = root.listFiles();
        if (files == null) {
            root.delete();
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteAllFiles(f);
            }
            f.delete();
        }
    }
}
