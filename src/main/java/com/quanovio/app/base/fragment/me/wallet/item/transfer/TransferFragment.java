/*
 * Inflates the wallet page layout and sets its top bar: a back button that closes the host
 * activity, and the transfer title in black.
 */
package com.quanovio.app.base.fragment.me.wallet.item.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;

/**
 * 转账 (transfers), opened from the wallet (CWalletFragment); it has no records to show.
 */
public class TransferFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the layout shared by the wallet item pages, with only the title changing; tapping
        // back finishes the whole host activity, mActivity.
        View view = inflater.inflate(R.layout.fragment_wallet_page, container, false);
        ((TopBackBar) view.findViewById(R.id.wallet_page_topbar)).setLeftTv(v -> mActivity.finish())
                .setMiddleTv(R.string.me_wallet_function_transfer, R.color.black);
        return view;
    }
}
