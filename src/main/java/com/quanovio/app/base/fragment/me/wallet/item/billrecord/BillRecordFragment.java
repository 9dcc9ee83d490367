/*
 * Supplies the bill record screen by inflating its layout; unlike the tabbed wallet screens, it
 * binds no views and does not call the base onCreateView.
 */
package com.quanovio.app.base.fragment.me.wallet.item.billrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;

public class BillRecordFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the container attach the view itself rather than having the inflater
        // add it.
        return inflater.inflate(R.layout.fragment_bill_record, container, false);
    }
}
