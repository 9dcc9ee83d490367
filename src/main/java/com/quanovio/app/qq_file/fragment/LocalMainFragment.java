/*
 * Builds a tabbed list of the phone's files by kind and keeps the picked total beneath it current.
 * Each KindFragment gets only its index into KINDS, searches the external storage for those
 * suffixes through an RxJava Observable, and shows the result in a FileAdapter. Picks go straight
 * to the database, so every tab and the preview read the same set. A tab reports each pick change
 * to its parent's showPicked and reloads its checks on resume, since another tab may have changed
 * them. Send only finishes with OK, and the caller reads the picks itself.
 */
package com.quanovio.app.qq_file.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.qq_file.adapter.FileAdapter;
import com.quanovio.app.qq_file.adapter.TabPagerAdapter;
import com.quanovio.app.qq_file.bean.FileDao;
import com.quanovio.app.qq_file.bean.FileInfo;
import com.quanovio.app.qq_file.utils.FileUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's files by kind (documents, pictures, videos, music, others), one tab each. Files
 * are picked by tapping; send returns the picks to the chat, preview lists them.
 */
public class LocalMainFragment extends Fragment {
    /** The suffixes of each tab, in the order of R.array.file_tabs. */
    private static final String[][] KINDS = {FileUtil.DOCUMENT, FileUtil.PHOTO, FileUtil.VIDEO, FileUtil.MUSIC, FileUtil.OTHER};

    @BindView(R.id.tl_myfile)
    TabLayout mTabLayout;
    @BindView(R.id.vp_myfile)
    ViewPager mViewPager;
    @BindView(R.id.tv_all_size)
    TextView tv_all_size;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_preview)
    TextView tv_preview;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_main, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The title array must list the tabs in KINDS order; pages past its end get no title.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.file_tabs));
        List<Fragment> pages = new ArrayList<>();
        // The index travels in the fragment arguments, which are kept when the fragment is
        // recreated.
        for (int i = 0; i < KINDS.length; i++) {
            pages.add(KindFragment.newInstance(i));
        }
        // The child fragment manager is used because the pages belong to this fragment, not to the
        // activity.
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), titles, pages));
        mTabLayout.setupWithViewPager(mViewPager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showPicked();
    }

    void showPicked() {
        // Guarded because a tab can call this while this fragment's views are unbound, when
        // ButterKnife has set the field to null.
        if (tv_all_size != null) {
            tv_all_size.setText(FileAdapter.pickedText(getContext()));
        }
    }

    /**
     * Send: the chat reads the picks from FileDao.
     */
    void onClick() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    void tv_preview() {
        // Reads the database each time, so the list matches the picks of every tab.
        List<FileInfo> picked = FileDao.queryAll();
        if (picked.isEmpty()) {
            Toast.makeText(getContext(), R.string.file_none_picked, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[picked.size()];
        for (int i = 0; i < names.length; i++) {
            // Only the file name is shown, so "/sdcard/a/b.pdf" appears as "b.pdf".
            names[i] = new File(picked.get(i).getFilePath()).getName();
        }
        // There is no item listener: the dialog only lists the names.
        new AlertDialog.Builder(getContext()).setItems(names, null).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * One tab: the files of one kind found on the phone's storage.
     */
    public static class KindFragment extends Fragment {
        private static final String KIND = "kind";
        private FileAdapter mAdapter;
        private Disposable mSearch;

        static KindFragment newInstance(int kind) {
            KindFragment fragment = new KindFragment();
            Bundle args = new Bundle();
            args.putInt(KIND, kind);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView list = new RecyclerView(getContext());
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            // findFiles adds only files, never folders, so onDirClick is left empty.
            mAdapter = new FileAdapter(getContext(), new FileAdapter.OnFileListener() {
                @Override
                public void onDirClick(File dir) {
                }

                // Assumes this tab lives inside a LocalMainFragment's ViewPager, as onCreateView
                // above sets up.
                @Override
                public void onPickChanged() {
                    ((LocalMainFragment) getParentFragment()).showPicked();
                }
            });
            list.setAdapter(mAdapter);
            // The index from newInstance selects this tab's suffixes.
            String[] suffixes = KINDS[getArguments().getInt(KIND)];
            // fromCallable defers the folder walk until subscription; the sorted list replaces the
            // adapter's empty one, and an error is only printed, which leaves the list empty.
            mSearch = Observable.fromCallable(() -> FileUtil.findFiles(Environment.getExternalStorageDirectory(), suffixes))
                    .compose(RxSchedulers.io_main())
                    .subscribe(files -> mAdapter.setFiles(files), Throwable::printStackTrace);
            return list;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Rebuilds the checks from the database, since other tabs may have changed picks while
            // this one was hidden.
            mAdapter.refresh();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Stops a running search from delivering to an adapter whose list is gone.
            mSearch.dispose();
        }
    }
}
