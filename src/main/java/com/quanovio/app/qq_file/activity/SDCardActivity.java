/*
 * Lets the user walk a folder tree from the path passed in the intent. initViewAndEvent wires the
 * adapter's callbacks and then shows the root. Every later folder change goes through show, which
 * records mDir, updates the path label and loads the entries. Back climbs one level at a time and
 * closes the screen only at the root.
 */
package com.quanovio.app.qq_file.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.quanovio.app.R;
import com.quanovio.app.qq_file.adapter.FileAdapter;
import com.quanovio.app.qq_file.base.BaseActivity;
import com.quanovio.app.qq_file.utils.FileUtil;

import java.io.File;

/**
 * Browses one storage from its root (extra "path", titled by "title"): folders open, files are
 * picked; back goes up a folder, and send returns RESULT_OK.
 */
public class SDCardActivity extends BaseActivity {
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_TITLE = "title";

    @BindView(R.id.rlv_sd_card)
    RecyclerView rlv_sd_card;
    @BindView(R.id.tv_path)
    TextView tv_path;
    @BindView(R.id.tv_all_size)
    TextView tv_all_size;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_title_middle)
    TextView tv_title_middle;

    private File mRoot;
    private File mDir;
    private FileAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sd_card;
    }

    @Override
    public void initViewAndEvent() {
        // The path extra must be present: a null path makes the File constructor throw
        // NullPointerException.
        mRoot = new File(getIntent().getStringExtra(EXTRA_PATH));
        tv_title_middle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        mAdapter = new FileAdapter(this, new FileAdapter.OnFileListener() {
            @Override
            public void onDirClick(File dir) {
                show(dir);
            }

            @Override
            public void onPickChanged() {
                tv_all_size.setText(FileAdapter.pickedText(SDCardActivity.this));
            }
        });
        rlv_sd_card.setLayoutManager(new LinearLayoutManager(this));
        rlv_sd_card.setAdapter(mAdapter);
        tv_send.setOnClickListener(v -> {
            // Only the result code is set, with no data intent attached.
            setResult(Activity.RESULT_OK);
            finish();
        });
        tv_all_size.setText(FileAdapter.pickedText(this));
        show(mRoot);
    }

    private void show(File dir) {
        mDir = dir;
        tv_path.setText(dir.getPath());
        mAdapter.setFiles(FileUtil.listDir(dir));
    }

    void iv_title_back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // File.equals compares path text, so the root is recognised only by the same path string.
        // For example, with root /sdcard and mDir /sdcard/Download, back shows /sdcard, and a
        // second back finishes the activity.
        if (mDir != null && !mDir.equals(mRoot) && mDir.getParentFile() != null) {
            show(mDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
