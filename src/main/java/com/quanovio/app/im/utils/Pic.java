package com.quanovio.app.im.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.quanovio.app.Injection;
import com.quanovio.app.utils.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Gets pictures for a fragment: from the gallery (the result is read with Matisse.obtainResult)
 * or from the camera into a new file, and turns a picked picture's Uri into its file path.
 */
public class Pic {

    private static final String FILE_PROVIDER = "com.gartaro.app.fileprovider";

    private final Fragment mFragment;

    private Pic(Fragment fragment) {
        mFragment = fragment;
    }

    public static Pic from(Fragment fragment) {
        return new Pic(fragment);
    }

    /**
     * Opens the gallery; more than one picture may be picked when max is above 1.
     */
    public void getMatisseLocal(int requestCode, int max) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        mFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the camera to take a picture into a new file, and returns that file; it exists once
     * the camera has written it.
     */
    public File getCamerResult(int requestCode) {
        File dir = mFragment.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mFragment.getContext().getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(mFragment.getContext(), FILE_PROVIDER, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mFragment.startActivityForResult(intent, requestCode);
        return file;
    }

    /**
     * The file path of a picked picture; throws when the picture has no file behind it.
     */
    public static String getPicAddress(Uri uri) throws FileNotFoundException {
        String path = ImageUtil.getImageAbsolutePath(Injection.provideContext(), uri);
        if (path == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return path;
    }
}
