/*
 * Lets the user pick a storage root to browse and shows the running total of picks. Each storage
 * choice goes through browse, which checks the root and starts SDCardActivity for a result. An OK
 * result from there is passed on by finishing the host activity with OK as well, the same as a
 * send here. The total is read again from the database on every resume, so picks made in the
 * browser show once it closes.
 */
package com.quanovio.app.qq_file.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.qq_file.activity.SDCardActivity;
import com.quanovio.app.qq_file.adapter.FileAdapter;

import java.io.File;

/**
 * The storages to browse: the phone's memory, and the extended memory or SD card when one is
 * in. Each opens SDCardActivity on its root; a send there, or here, returns the picks to the
 * chat.
 */
public class AllMainFragment extends Fragment {
    /**
     * Only this request code is acted on in onActivityResult.
     */
    private static final int REQUEST_BROWSE = 1;

    @BindView(R.id.tv_all_size)
    TextView tv_all_size;
    @BindView(R.id.tv_send)
    TextView tv_send;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_main, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tv_all_size.setText(FileAdapter.pickedText(getContext()));
    }

    void onClick() {
        // No data is attached: the caller reads the picks from the database.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    void rl_mobile_memory() {
        browse(Environment.getExternalStorageDirectory(), R.string.file_mobile_memory);
    }

    void rl_extended_memory() {
        browse(removableRoot(), R.string.file_extended_memory);
    }

    void rl_sd_card() {
        // The same root as the extended memory, only under another title.
        browse(removableRoot(), R.string.file_sd_card);
    }

    /**
     * The root of the first storage beside the phone's own, or null when there is none.
     */
    private File removableRoot() {
        // Entry 0 belongs to the phone's own storage, so the search starts at 1; a storage that is
        // not mounted leaves a null entry, which is skipped.
        File[] dirs = ContextCompat.getExternalFilesDirs(getContext(), null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                String path = dirs[i].getPath();
                // Cuts the app's own folder off the path, so
                // "/storage/card/Android/data/app/files" gives "/storage/card"; without a match
                // past index 0, the whole path is used.
                int cut = path.indexOf("/Android/");
                return new File(cut > 0 ? path.substring(0, cut) : path);
            }
        }
        return null;
    }

    private void browse(File root, int title) {
        // Covers both a missing storage and a root that is not a directory.
        if (root == null || !root.isDirectory()) {
            Toast.makeText(getContext(), R.string.file_no_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getContext(), SDCardActivity.class);
        intent.putExtra(SDCardActivity.EXTRA_PATH, root.getPath());
        intent.putExtra(SDCardActivity.EXTRA_TITLE, getString(title));
        startActivityForResult(intent, REQUEST_BROWSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BROWSE && resultCode == Activity.RESULT_OK) {
            onClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
