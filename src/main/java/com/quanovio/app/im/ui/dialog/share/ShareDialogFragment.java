package com.quanovio.app.im.ui.dialog.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.base.BaseDialogFragment;
import com.quanovio.app.im.event.ShareNotice;

import java.util.ArrayList;

/**
 * Lets the user pick where an invitation is shared (e.g. WeChat chat or Moments, QQ or QZone).
 * The picked row goes out on RxBus as a ShareNotice with its position and the dialog's type
 * (ShareNotice.WEIXIN or ShareNotice.QQ); the screen that opened the dialog does the sharing.
 */
public class ShareDialogFragment extends BaseDialogFragment {

    private static final String PARAM_TYPE = "PARAM_TYPE";
    private static final String PARAM_TIPS = "PARAM_TIPS";

    private int mType;
    private ArrayList<String> mTips;

    public static ShareDialogFragment getFragment(int type, ArrayList<String> tips) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        bundle.putStringArrayList(PARAM_TIPS, tips);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getArgument() {
        Bundle bundle = getArguments();
        mType = bundle.getInt(PARAM_TYPE);
        mTips = bundle.getStringArrayList(PARAM_TIPS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        ListView list = (ListView) view.findViewById(R.id.share_dialog_list);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, mTips));
        list.setOnItemClickListener((parent, v, position, id) -> {
            RxBus.getInstance().post(new ShareNotice(position, mType));
            dismiss();
        });
        view.findViewById(R.id.share_dialog_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
