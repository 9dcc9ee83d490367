/*
 * Shows a folder listing or a search result as rows, and keeps each file's pick in step with the
 * FILE_INFO table. setFiles swaps the list and calls refresh, which rebuilds mPicked from
 * FileDao.queryAll so the check boxes match the database. A tap on a file row goes through toggle,
 * which writes the database and mPicked together, then redraws that row and calls onPickChanged so
 * the host can update its total with pickedText. Folder taps only reach onDirClick.
 */
package com.quanovio.app.qq_file.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.qq_file.bean.FileDao;
import com.quanovio.app.qq_file.bean.FileInfo;
import com.quanovio.app.qq_file.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of files and folders in the file picker. A tap on a file picks it or drops it again (the
 * picks live in FileDao until the chat sends them); a tap on a folder goes to the listener.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {
    private final Context mContext;
    private final OnFileListener mListener;
    /**
     * Replaced by setFiles, not copied; position i of this list is row i.
     */
    private List<File> mFiles = new ArrayList<>();
    /** The picked files by path. */
    private final Map<String, FileInfo> mPicked = new HashMap<>();

    public interface OnFileListener {
        void onDirClick(File dir);

        void onPickChanged();
    }

    public FileAdapter(Context context, OnFileListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setFiles(List<File> files) {
        mFiles = files;
        refresh();
    }

    /**
     * Re-reads the picks, e.g. after another page changed them.
     */
    public void refresh() {
        // Cleared first so that picks removed elsewhere, such as in another tab, do not stay
        // checked here.
        mPicked.clear();
        for (FileInfo info : FileDao.queryAll()) {
            mPicked.put(info.getFilePath(), info);
        }
        // A full redraw, since any row's check may have changed.
        notifyDataSetChanged();
    }

    /**
     * "已选2个 共1.50KB" for the files picked so far.
     */
    public static String pickedText(Context context) {
        // Reads the table, not an adapter, so every page shows the same total; for example, picks
        // of 1000 and 536 bytes sum to 1536, shown as "1.50KB".
        List<FileInfo> picked = FileDao.queryAll();
        long size = 0;
        for (FileInfo info : picked) {
            size += info.getFileSize();
        }
        return context.getString(R.string.file_picked, picked.size(), FileUtil.formatFileSize(size));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        File file = mFiles.get(position);
        holder.name.setText(file.getName());
        if (file.isDirectory()) {
            holder.icon.setImageResource(R.drawable.file_dir);
            holder.info.setText("");
            holder.check.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> mListener.onDirClick(file));
        } else {
            holder.icon.setImageResource(R.drawable.file_doc);
            holder.info.setText(FileUtil.formatFileSize(file.length()));
            holder.check.setVisibility(View.VISIBLE);
            // Keyed by getPath, the same string toggle stores, so a file counts as picked only
            // when its path matches exactly.
            holder.check.setChecked(mPicked.containsKey(file.getPath()));
            holder.itemView.setOnClickListener(v -> {
                toggle(file);
                // The position is read at tap time, because the position the row was bound at may
                // be stale once the list changes.
                notifyItemChanged(holder.getAdapterPosition());
                mListener.onPickChanged();
            });
        }
    }

    private void toggle(File file) {
        // The remove both tests and drops the pick in one step: a non-null result means the file
        // was picked, so its database row is deleted by the id of the stored object.
        FileInfo info = mPicked.remove(file.getPath());
        if (info != null) {
            DBHelper.getInstance().getFileInfoDao().deleteByKey(info.getId());
        } else {
            // A new pick stores the path, the size at this moment and whether the name has a
            // picture suffix; a later untoggle deletes by info.getId(), so mPicked must keep this
            // same inserted object.
            info = new FileInfo();
            info.setFilePath(file.getPath());
            info.setFileSize(file.length());
            info.setIsPhoto(FileUtil.checkSuffix(file.getName(), FileUtil.PHOTO));
            DBHelper.getInstance().getFileInfoDao().insert(info);
            mPicked.put(file.getPath(), info);
        }
    }

    @Override
    public int getItemCount() {
        return mFiles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView info;
        CheckBox check;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.item_file_icon);
            name = (TextView) view.findViewById(R.id.item_file_name);
            info = (TextView) view.findViewById(R.id.item_file_info);
            check = (CheckBox) view.findViewById(R.id.item_file_check);
        }
    }
}
