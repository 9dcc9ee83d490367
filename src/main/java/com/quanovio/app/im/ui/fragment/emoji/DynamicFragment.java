/*
 * Shows one text label built from the position that was passed to newInstance.
 */
package com.quanovio.app.im.ui.fragment.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;

public class DynamicFragment extends BaseFragment {


    public static final String EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE";

    public static DynamicFragment newInstance(int position) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        // The position travels in the arguments bundle, so the system can restore it when it
        // recreates the fragment.
        args.putInt(EMOTION_MAP_TYPE, position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_show);
        Bundle args = getArguments();
        // Without arguments the label keeps its layout text. With position 2 it reads "fragment2".
        if (args != null) {
            tv.setText("fragment" + args.getInt(EMOTION_MAP_TYPE));
        }
        return view;
    }


}
