package com.quanovio.app.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quanovio.app.ui.view.NoScrollGridView;

/**
 * The grids of the IM and wallet screens: a NoScrollGridView under this package's name.
 */
public class XGridView extends NoScrollGridView {

    public XGridView(Context context) {
        super(context);
    }

    public XGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
