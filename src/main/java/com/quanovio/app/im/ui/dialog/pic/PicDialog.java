/*
 * Lists picture-related actions in a dialog fragment and routes taps on the first two list rows to
 * a PicItemClick callback. The string list travels through the fragment arguments from
 * newInstance, is read back in onCreateView, and feeds the PicAdapter built in initViews; onStart
 * then sizes the window. setOnClick must be called before the user taps a row, since the item
 * listener calls mOnClick directly.
 */
package com.quanovio.app.im.ui.dialog.pic;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseDialogFragment;
import com.quanovio.app.im.ui.fragment.pic.adapter.PicAdapter;

import java.util.ArrayList;

public class PicDialog extends BaseDialogFragment {

    /**
     * Bundle key under which newInstance stores the list and getBundleData reads it back.
     */
    private static final String PARAM_DATA = "PARAM_DATA";

    public interface PicItemClick{
        void save(View v);
        void scan(View v);
    }

    @BindView(R.id.pic_list)
    ListView mPicList;

    private PicItemClick mOnClick;

    private PicAdapter mAdapter;
    private ArrayList<String> mData;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null){
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is three quarters of the screen width, truncated to an int, so a
            // 1080-pixel-wide display gives 810 pixels; the height follows the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Only usable after initViews has created mAdapter.
     */
    public void notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged();
    }

    public static PicDialog newInstance(ArrayList<String> data){
        PicDialog dialog = new PicDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PARAM_DATA,data);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void getBundleData(){
        Bundle bundle = getArguments();
        // Missing arguments or an empty list close the whole host activity, not just this dialog.
        if (bundle == null){
            mActivity.finish();
            return ;
        }

        mData = bundle.getStringArrayList(PARAM_DATA);
        if (mData == null || mData.size() <= 0){
            mActivity.finish();
            return ;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBundleData();
        View view = inflater.inflate(R.layout.dialog_pic,container,false);

        // Views are bound to this layout before super.onCreateView runs, and the binding is kept
        // in the inherited mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        mAdapter = new PicAdapter(mActivity,mData);
        mPicList.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        // First item saves the picture, second item scans it
        mPicList.setOnItemClickListener((adapterView, view, position, l) -> {
            if (position == 0){
                mOnClick.save(view);
            }else if (1 == position){
                mOnClick.scan(view);
            }
        });
    }

    public void setOnClick(PicItemClick onClick){
        mOnClick = onClick;
    }
}
