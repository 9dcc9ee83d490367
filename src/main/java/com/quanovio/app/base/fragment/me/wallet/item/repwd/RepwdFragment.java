/*
 * Shows a static screen: the fragment only inflates fragment_repwd into the container without
 * attaching it, and adds no behavior of its own.
 */
package com.quanovio.app.base.fragment.me.wallet.item.repwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;

public class RepwdFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repwd,container,false);
        return view;
    }
}
