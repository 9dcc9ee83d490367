package com.quanovio.app.my.localalbum.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * A picked picture: originalUri is a local file path, or a web address when ishttp is set. size is
 * the file's length in bytes as text, when known. The bitmap is held for pictures taken by the
 * camera; it is not serialized, and for a local file it is read back from the path when asked for.
 */
public class LocalFile implements Serializable {
    private String originalUri;
    private transient Bitmap bitmap;
    private String size;
    private boolean ishttp;

    public String getOriginalUri() {
        return originalUri;
    }

    public void setOriginalUri(String originalUri) {
        this.originalUri = originalUri;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && !ishttp && originalUri != null) {
            bitmap = BitmapFactory.decodeFile(originalUri);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean ishttp() {
        return ishttp;
    }

    public void setIshttp(boolean ishttp) {
        this.ishttp = ishttp;
    }
}
