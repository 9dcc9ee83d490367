/*
 * Fragment that only inflates the fragment_fishpond layout, without attaching it to the container,
 * and adds no bindings, state or listeners of its own.
 */
package com.quanovio.app.base.fragment.me.wallet.item.fishpond;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;

/**
 * 金鱼池
 */
public class FishpondFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fishpond, container, false);
    }

}
