/*
 * Draws a centred row of mCount circles, with the one at index mCurrent dark and the rest light.
 * initIndicator resets the count and selection and requests a new layout, because the width
 * depends on the count, while setCurrent only repaints.
 */
package com.quanovio.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under a paged panel: initIndicator sets how many, setCurrent which one is
 * filled dark; the others are light.
 */
public class EmojiIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCount;
    private int mCurrent;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void initIndicator(int count) {
        mCount = count;
        mCurrent = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrent(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a slot four radii wide, so with density 2 (radius 6px) and five dots the
        // wanted width is 120px plus padding; resolveSize then fits it to the parent's spec.
        int width = (int) (mCount * mRadius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = mRadius * 4;
        float startX = (getWidth() - mCount * step) / 2 + step / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            // A position outside 0..mCount-1 leaves every dot light.
            mPaint.setColor(i == mCurrent ? 0xFF8A8A8A : 0xFFD6D6D6);
            canvas.drawCircle(startX + i * step, y, mRadius, mPaint);
        }
    }
}
