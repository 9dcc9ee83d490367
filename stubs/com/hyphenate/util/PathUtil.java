/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see com.hyphenate.chat.EMClient).
 * Folders of the chat service under the app's files folder; EMClient.init sets where.
 */
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    private File mBase;

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public void initDirs(Context context) {
        mBase = new File(context.getFilesDir(), "hyphenate");
    }

    public File getImagePath() {
        File dir = new File(mBase, "image");
        dir.mkdirs();
        return dir;
    }
}
