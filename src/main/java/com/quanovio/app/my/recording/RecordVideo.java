package com.quanovio.app.my.recording;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.quanovio.app.R;
import com.quanovio.app.base.util.UriUtil;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.utils.FileUtils;

import java.io.File;

/**
 * Records a short video for a post with the device's camera app, into a file under
 * FileUtils.SDPATH, and hands its path back as the "path" extra with RESULT_OK. Without a camera
 * app, or when the recording is cancelled, it closes with RESULT_CANCELED.
 */
public class RecordVideo extends BaseActivity {
    private static final int RECORD = 1;
    /**
     * The longest recording, in seconds.
     */
    private static final int MAX_SECONDS = 10;
    private static final String KEY_FILE = "file";
    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mFile = (File) savedInstanceState.getSerializable(KEY_FILE);
            return;
        }
        File dir = new File(FileUtils.SDPATH);
        dir.mkdirs();
        mFile = new File(dir, System.currentTimeMillis() + ".mp4");
        Uri uri = UriUtil.getFileUri(this, mFile);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, RECORD);
        } catch (ActivityNotFoundException e) {
            showResult(getString(R.string.record_no_camera));
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_FILE, mFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD) {
            if (resultCode == RESULT_OK && mFile != null && mFile.length() > 0) {
                Intent result = new Intent();
                result.putExtra("path", mFile.getAbsolutePath());
                setResult(RESULT_OK, result);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
