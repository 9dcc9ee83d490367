/*
 * Stand-in for the Tiny image compression library (com.zxy.android:tiny, not served by any
 * registry here). It compresses for real with Bitmap: each picture is decoded (scaled down by
 * powers of two until its longer side is at most 1280 px, in the options' Bitmap.Config) and
 * written as a JPEG of quality 76 into a new file in the temporary-files folder. The callback
 * hears, on the calling thread once all are done, the new files in the order of the sources, or
 * false when any picture cannot be read or written.
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 76;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Batch source(File[] files) {
        return new Batch(files);
    }

    public static class FileCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public static class Batch {
        private final File[] mFiles;
        private FileCompressOptions mOptions = new FileCompressOptions();

        Batch(File[] files) {
            mFiles = files;
        }

        public Batch batchAsFile() {
            return this;
        }

        public Batch withOptions(FileCompressOptions options) {
            mOptions = options;
            return this;
        }

        public void batchCompress(FileBatchCallback callback) {
            String[] out = new String[mFiles.length];
            try {
                for (int i = 0; i < mFiles.length; i++) {
                    out[i] = compress(mFiles[i], mOptions);
                }
            } catch (IOException e) {
                callback.callback(false, null);
                return;
            }
            callback.callback(true, out);
        }
    }

    static String compress(File source, FileCompressOptions options) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        decode.inPreferredConfig = options.config;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File out = File.createTempFile("tiny", ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
