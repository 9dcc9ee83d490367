/*
 * Allowance screen fragment that only inflates its layout into the container without attaching it,
 * and adds no views, bindings or events of its own.
 */
package com.quanovio.app.base.fragment.me.allowance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;

/**
 * 津贴界面
 *
 */

public class AllowanceFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_allowance, container, false);
    }

}
