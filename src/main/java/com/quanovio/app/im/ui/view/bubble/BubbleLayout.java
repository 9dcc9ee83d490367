/*
 * Paints its own background as one path and then lets the children draw on top. The path is a
 * rounded rectangle, inset by the arrow size on the arrow's side, plus a triangle in that gap. The
 * constructor reads the direction and colours and widens the padding on the arrow side once.
 * drawableStateChanged invalidates, so onDraw picks the pressed or normal colour. Any direction
 * other than LEFT or RIGHT is drawn with a top arrow.
 */
package com.quanovio.app.im.ui.view.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quanovio.app.R;

/**
 * A LinearLayout drawn as a speech bubble: a rounded rectangle in bubbleColor with a small arrow
 * on the side given by arrowDirection (left for received chat rows, right for sent ones, top for
 * the popup under the title bar). While pressed the bubble is drawn in bubblePressedColor. The
 * arrow's room is added to the padding, so the children stay inside the rectangle.
 */
public class BubbleLayout extends LinearLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int mDirection;
    private final int mColor;
    private final int mPressedColor;
    private final float mArrow;
    private final float mRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        mDirection = a.getInt(R.styleable.BubbleLayout_arrowDirection, LEFT);
        mColor = a.getColor(R.styleable.BubbleLayout_bubbleColor, 0xFFFFFFFF);
        mPressedColor = a.getColor(R.styleable.BubbleLayout_bubblePressedColor, 0xFFD9D9D9);
        a.recycle();
        mArrow = 6 * density;
        mRadius = 5 * density;
        // ViewGroups skip onDraw by default; without this the bubble would never be painted.
        setWillNotDraw(false);
        int arrow = (int) mArrow;
        // The arrow size is added to the XML padding; a later setPadding call would drop this
        // extra room.
        setPadding(getPaddingLeft() + (mDirection == LEFT ? arrow : 0),
                getPaddingTop() + (mDirection == TOP ? arrow : 0),
                getPaddingRight() + (mDirection == RIGHT ? arrow : 0),
                getPaddingBottom());
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // With density 2 the arrow is 12px, so its centre sits 36px from the top, or at mid-height
        // when the bubble is under 72px tall.
        float arrowCenter = Math.min(mArrow * 3, h / 2);
        mRect.set(mDirection == LEFT ? mArrow : 0, mDirection == TOP ? mArrow : 0,
                mDirection == RIGHT ? w - mArrow : w, h);
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        if (mDirection == LEFT) {
            mPath.moveTo(mArrow, arrowCenter - mArrow);
            mPath.lineTo(0, arrowCenter);
            mPath.lineTo(mArrow, arrowCenter + mArrow);
        } else if (mDirection == RIGHT) {
            mPath.moveTo(w - mArrow, arrowCenter - mArrow);
            mPath.lineTo(w, arrowCenter);
            mPath.lineTo(w - mArrow, arrowCenter + mArrow);
        } else {
            // The top arrow's tip sits four arrow sizes left of the right edge (w - 48px at
            // density 2), and its base lies on the rectangle's top.
            float x = w - mArrow * 4;
            mPath.moveTo(x - mArrow, mArrow);
            mPath.lineTo(x, 0);
            mPath.lineTo(x + mArrow, mArrow);
        }
        mPath.close();
        mPaint.setColor(isPressed() ? mPressedColor : mColor);
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
