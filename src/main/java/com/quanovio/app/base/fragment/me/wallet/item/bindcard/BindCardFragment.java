/*
 * Supplies the card binding screen by inflating its layout; it binds no views and does not call
 * the base onCreateView, unlike the tabbed wallet screens.
 */
package com.quanovio.app.base.fragment.me.wallet.item.bindcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;

public class BindCardFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment's container attaches the returned view.
        return inflater.inflate(R.layout.fragment_bind_card, container, false);
    }
}
