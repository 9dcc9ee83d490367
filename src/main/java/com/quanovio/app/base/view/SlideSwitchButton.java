/*
 * Draws and toggles a switch held in one boolean. A tap reaches performClick, which flips the
 * state, repaints and tells the listener, while setDefaultState only repaints. onMeasure asks for
 * 50x30dp, and onDraw works out the track and knob from the size the view actually gets.
 */
package com.quanovio.app.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track, green when on and grey when off, with a white knob on the
 * right or left. A tap flips it and tells the SlideListener; setDefaultState sets it silently.
 */
public class SlideSwitchButton extends View {

    public interface SlideListener {
        void openState(boolean isOpen, View view);
    }

    private static final int COLOR_OPEN = Color.parseColor("#4CD964");
    private static final int COLOR_CLOSE = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mOpen;
    private SlideListener mSlideListener;

    public SlideSwitchButton(Context context) {
        this(context, null);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a clickable view turns a tap into performClick; without this the switch would never
        // toggle on touch.
        setClickable(true);
    }

    /**
     * Shows the state without telling the listener.
     */
    public void setDefaultState(boolean isOpen) {
        mOpen = isOpen;
        invalidate();
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setSlideListener(SlideListener slideListener) {
        mSlideListener = slideListener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so openState receives the new value and isOpen
        // already matches it.
        mOpen = !mOpen;
        invalidate();
        if (mSlideListener != null) {
            mSlideListener.openState(mOpen, this);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 50x30dp request unless the parent's spec caps or fixes it; at
        // density 2 the request is 100x60px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // A corner radius of half the height makes both ends of the track semicircles.
        float radius = height / 2;
        mTrack.set(0, 0, getWidth(), height);
        mPaint.setColor(mOpen ? COLOR_OPEN : COLOR_CLOSE);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        float inset = height / 15;
        // The knob's centre sits one radius in from the right end when on and from the left end
        // when off. Shrinking it by height/15 leaves a ring of track around it: height 60 gives
        // radius 30 and a knob of radius 26.
        float cx = mOpen ? getWidth() - radius : radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, mPaint);
    }
}
