package com.quanovio.app.my.localalbum.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.utils.GlideUtil;

import java.io.File;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pictures picked in LocalAlbum to the screen that opened it: the album fills
 * getCheckedItems, the screen copies and then clears it.
 */
public class LocalImageHelper {
    /**
     * Pictures are read at most this many pixels wide or high.
     */
    private static final int MAX_SIDE = 1280;
    private static final LocalImageHelper INSTANCE = new LocalImageHelper();

    private final List<LocalFile> checkedItems = new ArrayList<>();

    public static LocalImageHelper getInstance() {
        return INSTANCE;
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Reads the picture at path scaled down by a power of two until neither side exceeds
     * MAX_SIDE, e.g. a 4000x3000 photo comes back at 1000x750.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Shows a picked picture: from its web address, from its file when that exists, else its bitmap.
     */
    public static void show(Context context, LocalFile file, ImageView view) {
        if (file.ishttp()) {
            GlideUtil.showImg(context, file.getOriginalUri(), view);
        } else if (file.getOriginalUri() != null && new File(file.getOriginalUri()).exists()) {
            GlideUtil.showImg(context, new File(file.getOriginalUri()), view);
        } else {
            view.setImageBitmap(file.getBitmap());
        }
    }
}
