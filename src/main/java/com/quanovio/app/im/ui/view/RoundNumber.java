package com.quanovio.app.im.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A red round badge on a tab or button: it shows the text given by setMessage (a count), or is a
 * plain dot when the text is empty.
 */
public class RoundNumber extends TextView {

    public RoundNumber(Context context) {
        this(context, null);
    }

    public RoundNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int min = (int) (8 * context.getResources().getDisplayMetrics().density);
        setMinWidth(min);
        setMinHeight(min);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF43530);
        background.setCornerRadius(100 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setMessage(String message) {
        setText(message);
    }
}
