/*
 * Draws five stars in square cells along the row, lights the first round(starMark) of them, and
 * maps a touch's x position back to a star number. The cell side comes from starSize, the smaller
 * of a fifth of the inner width and the inner height, so the stars stay square whatever the view's
 * shape.
 */
package com.quanovio.app.my.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rating of five stars. setStarMark sets how many are lit; a tap or drag on the row sets it to
 * the star under the finger (1 to 5), unless noOnclick(true) made it read-only.
 */
public class Stars extends View {
    private static final int COUNT = 5;
    private static final int LIT = Color.parseColor("#F5A623");
    private static final int UNLIT = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark;
    private boolean readOnly;

    public Stars(Context context) {
        this(context, null);
    }

    public Stars(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        // Marks are clamped to 0..5; a fraction is kept but only shows through rounding in onDraw,
        // so 2.4 lights two stars and 2.5 lights three.
        starMark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    /**
     * true: the rating only shows; false: a touch changes it.
     */
    public void noOnclick(boolean no) {
        readOnly = no;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20dp per star plus padding; resolveSize lets an exact or smaller size from the
        // parent win.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        int width = resolveSize(size * COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = starSize();
        float radius = cell * 0.45f;
        for (int i = 0; i < COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            float cy = getPaddingTop() + cell / 2;
            star.reset();
            // Ten points alternate between the outer radius and 0.4 of it, 36 degrees apart and
            // starting straight up, which traces a five-pointed star.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.4f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(i < Math.round(starMark) ? LIT : UNLIT);
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (readOnly || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The star number is the count of whole cells left of the finger plus one: with 40px
            // cells and no padding, x = 95 gives 2.375, truncated to 2, so 3; x = -10 gives -0.25,
            // truncated toward zero to 0, so 1; a finger past the end is clamped to 5.
            setStarMark((int) ((event.getX() - getPaddingLeft()) / starSize()) + 1);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COUNT;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // At least 1, so a view not yet laid out does not divide by zero in onTouchEvent.
        return Math.max(1, Math.min(byWidth, byHeight));
    }
}
