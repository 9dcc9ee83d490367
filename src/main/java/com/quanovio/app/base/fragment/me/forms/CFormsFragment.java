/*
 * Inflates the forms layout into the container without attaching it and returns it as the
 * fragment's whole view, with no bindings, listeners or call to the base onCreateView.
 */
package com.quanovio.app.base.fragment.me.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;

public class CFormsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cforms, container, false);
    }
}
