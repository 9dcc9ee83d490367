/*
 * Draws STEP_COUNT dots evenly across the width, each joined to the one before by a line. The
 * first mProgress dots are drawn in COLOR_DONE and the rest in COLOR_TODO, and initProgress sets
 * mProgress and redraws.
 */
package com.quanovio.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of STEP_COUNT step dots joined by a line; the first initProgress(n) dots and the line up to
 * them are coloured, the rest are grey.
 */
public class StepProgressView extends View {

    private static final int STEP_COUNT = 4;
    private static final int COLOR_DONE = Color.parseColor("#E8483B");
    private static final int COLOR_TODO = Color.parseColor("#CCCCCC");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public StepProgressView(Context context) {
        this(context, null);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Colours steps 1 to progress (0 colours none).
     */
    public void initProgress(int progress) {
        // Clamped to 0..STEP_COUNT, so 7 colours all four dots and -1 colours none.
        mProgress = Math.max(0, Math.min(STEP_COUNT, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height of 24 dp, which the parent's spec may override.
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is a quarter of the height, and the spacing makes the outer dots touch the sides:
        // at 300 by 48 px, radius 12 and gap 92 give centres 12, 104, 196 and 288.
        float radius = getHeight() / 4f;
        float cy = getHeight() / 2f;
        float gap = (getWidth() - 2 * radius) / (STEP_COUNT - 1);
        for (int i = 0; i < STEP_COUNT; i++) {
            float cx = radius + i * gap;
            if (i > 0) {
                // A line takes the colour of the dot it leads into, so progress 2 colours dots 0
                // and 1 and the line between them.
                mPaint.setColor(i < mProgress ? COLOR_DONE : COLOR_TODO);
                canvas.drawLine(cx - gap, cy, cx, cy, mPaint);
            }
            mPaint.setColor(i < mProgress ? COLOR_DONE : COLOR_TODO);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
