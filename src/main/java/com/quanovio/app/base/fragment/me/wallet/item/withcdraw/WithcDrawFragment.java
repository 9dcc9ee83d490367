/*
 * Shows a static screen by inflating fragment_withc_draw; unlike its sibling it extends the
 * support Fragment directly, so no BaseFragment setup runs.
 */
package com.quanovio.app.base.fragment.me.wallet.item.withcdraw;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovio.app.R;

public class WithcDrawFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withc_draw, container, false);
        return view;
    }
}
