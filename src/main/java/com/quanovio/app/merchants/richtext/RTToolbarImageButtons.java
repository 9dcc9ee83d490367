/*
 * A button that keeps a checked flag. The flag starts from the first ToolbarButton styleable
 * attribute and defaults to false. Changing the flag swaps the background between two drawables
 * and refreshes the drawable state, so state_checked is merged in while checked.
 */
package com.quanovio.app.merchants.richtext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.quanovio.app.R;

/**
 * A simple Button with a boolean "checked" status if used in the Toolbar.
 */
public class RTToolbarImageButtons extends Button {

    private boolean mChecked;

    public RTToolbarImageButtons(Context context) {
        this(context, null);
    }

    public RTToolbarImageButtons(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.rte_ToolbarButton);
    }

    public RTToolbarImageButtons(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 0 is the first attribute of the ToolbarButton styleable. The TypedArray is
        // recycled once the value has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, com.onegravity.rteditor.toolbar.R.styleable.ToolbarButton, defStyle, 0);
        mChecked = a.getBoolean(0, false);
        a.recycle();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Setting the same value does nothing, so the background is not reset needlessly.
        if (mChecked != checked) {
            mChecked = checked;
            if(mChecked){
                setBackgroundResource(R.drawable.selectbluebg_r);
            }else{
                setBackgroundResource(R.drawable.baidiheixian_bg);
            }
            refreshDrawableState();
        }
    }

    private static final int[] CHECKED_STATE_SET = {
            R.attr.state_checked
    };

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves room for CHECKED_STATE_SET so that mergeDrawableStates has free slots to fill.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.length);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
