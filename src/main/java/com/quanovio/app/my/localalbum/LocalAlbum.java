/*
 * Loads every gallery picture once into images, shows them in a grid, and keeps the taps in
 * picked, in tap order, capped at max. The grid's adapter reads both lists on each redraw, so
 * every change to picked is followed by notifyDataSetChanged. Only the confirm button copies
 * picked out to LocalImageHelper; leaving any other way drops the picks.
 */
package com.quanovio.app.my.localalbum;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's gallery, at most the "num" extra of them. "完成" puts the picks
 * into LocalImageHelper's checked items and closes; back closes without picking.
 */
public class LocalAlbum extends BaseActivity {
    private TitleBarView titleBarView;
    private GridView gridView;
    /**
     * Entries in picked are the same instances as in images, so contains and remove match by
     * identity; LocalFile does not override equals.
     */
    private final List<LocalFile> images = new ArrayList<>();
    private final List<LocalFile> picked = new ArrayList<>();
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_local_album);
    }

    @Override
    protected void initView() {
        super.initView();
        // initData uses titleBarView and gridView, so it must run after initView has found them.
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        gridView = (GridView) findViewById(R.id.gridview);
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to 9 when the extra is absent; with 0 or less no picture can be picked and
        // every tap shows the limit message.
        max = getIntent().getIntExtra("num", 9);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Appends to whatever the helper already holds rather than replacing it.
                LocalImageHelper.getInstance().getCheckedItems().addAll(picked);
                setResult(RESULT_OK);
                finish();
            }
        });
        loadImages();
        final AlbumAdapter adapter = new AlbumAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            LocalFile file = images.get(position);
            // Tapping a picked picture unpicks it even at the limit; e.g. with max 3 and three
            // picked, tapping a fourth only shows album_max formatted with 3.
            if (picked.contains(file)) {
                picked.remove(file);
            } else if (picked.size() < max) {
                picked.add(file);
            } else {
                showResult(String.format(getString(R.string.album_max), max));
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * The gallery's pictures, newest first.
     */
    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        // Column 0 is DATA, the file path, and column 1 is SIZE, in bytes, in the order given in
        // columns. A null cursor leaves images empty and the grid blank.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                LocalFile file = new LocalFile();
                file.setOriginalUri(cursor.getString(0));
                file.setSize(String.valueOf(cursor.getLong(1)));
                file.setIshttp(false);
                images.add(file);
            }
        } finally {
            // Closed in finally so that a failing read does not leave the cursor open.
            cursor.close();
        }
    }

    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(LocalAlbum.this).inflate(R.layout.local_album_item, parent, false);
            }
            // The checkbox is set on every call because a recycled row would otherwise keep the
            // state of the picture it showed before.
            LocalFile file = images.get(position);
            GlideUtil.showImg(LocalAlbum.this, new File(file.getOriginalUri()),
                    (ImageView) convertView.findViewById(R.id.img));
            ((CheckBox) convertView.findViewById(R.id.check)).setChecked(picked.contains(file));
            return convertView;
        }
    }
}
