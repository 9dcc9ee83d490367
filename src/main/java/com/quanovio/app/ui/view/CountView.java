/*
 * Counts its text up from 0 to the number set by withNumber over one second, then calls the
 * EndListener if one is set. withNumber must come before start, because start reads the number
 * once when it builds the animator.
 */
package com.quanovio.app.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView that counts up from 0 to a number with two decimals, then tells its EndListener.
 */
public class CountView extends TextView {

    public interface EndListener {
        void onEndFinish();
    }

    private static final long DURATION_MS = 1000;
    /**
     * Defaults to 0, so start without withNumber counts from 0 to 0.
     */
    private float mNumber;
    private EndListener mEndListener;

    public CountView(Context context) {
        super(context);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The number the next start() counts to.
     */
    public CountView withNumber(float number) {
        mNumber = number;
        return this;
    }

    public void setOnEnd(EndListener endListener) {
        mEndListener = endListener;
    }

    /**
     * Counts from 0 to the number, showing each step as "0.00".
     */
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, mNumber);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Locale.US keeps a dot as the decimal mark; for example, 12.5 ends as "12.50".
                setText(String.format(Locale.US, "%.2f", (Float) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read at the end, so one set during the count is still called.
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }
}
