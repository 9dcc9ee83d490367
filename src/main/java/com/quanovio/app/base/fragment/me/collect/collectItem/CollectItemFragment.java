/*
 * Shows a single text view saying that the tab named through newInstance has nothing in it.
 */
package com.quanovio.app.base.fragment.me.collect.collectItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;

/**
 * One tab of the collection hub (CollectFragment), named by the tab; it has nothing collected to show.
 */
public class CollectItemFragment extends BaseFragment {

    /**
     * The name is stored in the arguments under PARAM_DATA, and Android keeps arguments when it
     * recreates a fragment, so the name survives that.
     */
    public static CollectItemFragment newInstance(String name) {
        CollectItemFragment fragment = new CollectItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_DATA, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_common_item, container, false);
        // mParamData, a BaseFragment field, fills the format argument of common_item_empty with
        // the tab's name.
        view.setText(getString(R.string.common_item_empty, mParamData));
        return view;
    }
}
