package com.quanovio.app.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovio.app.R;

/**
 * The top bar of the IM and "me" screens: a back control on the left, a title in the middle and an
 * optional text or icon on the right. The setters chain; the left and right controls stay hidden
 * until a setter shows them.
 */
public class TopBackBar extends RelativeLayout {

    public interface LeftClickListener {
        void OnClick(View view);
    }

    public interface RighterClickListener {
        void OnClick(View view);
    }

    private final TextView mLeft;
    private final TextView mMiddle;
    private final TextView mRighter;

    public TopBackBar(Context context) {
        this(context, null);
    }

    public TopBackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.top_back_bar, this, true);
        mLeft = (TextView) findViewById(R.id.top_back_bar_left);
        mMiddle = (TextView) findViewById(R.id.top_back_bar_middle);
        mRighter = (TextView) findViewById(R.id.top_back_bar_righter);
    }

    /**
     * Shows the back arrow alone.
     */
    public TopBackBar setLeftTv(LeftClickListener listener) {
        return showLeft("", drawable(R.drawable.top_left_drawable_selector), listener);
    }

    /**
     * Shows the back arrow followed by the text in the colour.
     */
    public TopBackBar setLeftTv(int strRes, int colorRes, LeftClickListener listener) {
        mLeft.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return showLeft(getContext().getString(strRes), drawable(R.drawable.top_left_drawable_selector), listener);
    }

    /**
     * Shows the text in the colour after an icon that switches to pressedRes while pressed.
     */
    public TopBackBar setLeftDrawableListener(int strRes, int colorRes, int drawableRes, int pressedRes,
                                              LeftClickListener listener) {
        mLeft.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return showLeft(getContext().getString(strRes), pressable(drawableRes, pressedRes), listener);
    }

    public TopBackBar setMiddleTv(int strRes, int colorRes) {
        return setMiddleTv(getContext().getString(strRes), colorRes);
    }

    public TopBackBar setMiddleTv(String text, int colorRes) {
        mMiddle.setText(text);
        mMiddle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * Shows the text on the right in the colour.
     */
    public TopBackBar setRighterTvTextOnclick(int strRes, int colorRes, RighterClickListener listener) {
        mRighter.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return setRighterTvText(strRes, listener);
    }

    /**
     * Shows the text on the right in its current colour.
     */
    public TopBackBar setRighterTvText(int strRes, RighterClickListener listener) {
        mRighter.setText(strRes);
        mRighter.setCompoundDrawables(null, null, null, null);
        return showRighter(listener);
    }

    /**
     * Text size of the right text, in sp.
     */
    public TopBackBar setRighterTvTextSize(float size) {
        mRighter.setTextSize(size);
        return this;
    }

    /**
     * Shows an icon on the right that switches to pressedRes while pressed.
     */
    public TopBackBar setRighterDrawableListener(int drawableRes, int pressedRes, RighterClickListener listener) {
        mRighter.setText("");
        mRighter.setCompoundDrawables(null, null, pressable(drawableRes, pressedRes), null);
        return showRighter(listener);
    }

    /**
     * The bar's background colour.
     */
    public TopBackBar setBackground(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * The right control, e.g. to enable or disable it.
     */
    public View getRighter() {
        return mRighter;
    }

    private TopBackBar showLeft(String text, Drawable icon, final LeftClickListener listener) {
        mLeft.setText(text);
        mLeft.setCompoundDrawables(icon, null, null, null);
        mLeft.setVisibility(VISIBLE);
        mLeft.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick(v);
            }
        });
        return this;
    }

    private TopBackBar showRighter(final RighterClickListener listener) {
        mRighter.setVisibility(VISIBLE);
        mRighter.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick(v);
            }
        });
        return this;
    }

    private Drawable drawable(int res) {
        return bound(ContextCompat.getDrawable(getContext(), res));
    }

    private Drawable pressable(int drawableRes, int pressedRes) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(getContext(), pressedRes));
        states.addState(new int[]{}, ContextCompat.getDrawable(getContext(), drawableRes));
        return bound(states);
    }

    /**
     * Bounds at the drawable's own size, or 24dp square when it has none (a plain shape).
     */
    private Drawable bound(Drawable d) {
        int fallback = (int) (24 * getResources().getDisplayMetrics().density);
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : fallback;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : fallback;
        d.setBounds(0, 0, w, h);
        return d;
    }
}
