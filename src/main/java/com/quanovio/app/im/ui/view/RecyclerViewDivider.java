/*
 * Gives each item a 1px offset after it and fills that gap with a rectangle in the paint's colour:
 * below the item for a vertical list, and to its right for any other orientation value. The line
 * spans the list's inner width or height, shortened by the start and end insets, which are read
 * from dimension resources once in the constructor.
 */
package com.quanovio.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line of the given colour after every item of a RecyclerView: below each item for a
 * vertical list, right of each item for a horizontal one. The dimension forms inset the line at
 * its start and end.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize = 1;
    private final int mStartInset;
    private final int mEndInset;

    public RecyclerViewDivider(int orientation, int color, Context context) {
        this(orientation, color, context, 0, 0);
    }

    public RecyclerViewDivider(int orientation, int color, Context context, int startDimen, int endDimen) {
        mOrientation = orientation;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        // 0 means no inset and skips the resource lookup; any other value must be a dimension
        // resource id.
        mStartInset = startDimen == 0 ? 0 : context.getResources().getDimensionPixelSize(startDimen);
        mEndInset = endDimen == 0 ? 0 : context.getResources().getDimensionPixelSize(endDimen);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // The line starts past the item's bottom or right margin, so it falls in the
            // decoration offset outside the margin; the cast relies on RecyclerView giving its
            // children RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // For example, a list 1080px wide with no padding and insets of 48 and 0 gets a
                // line from x 48 to 1080.
                c.drawRect(parent.getPaddingLeft() + mStartInset, top,
                        parent.getWidth() - parent.getPaddingRight() - mEndInset, top + mSize, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop() + mStartInset, left + mSize,
                        parent.getHeight() - parent.getPaddingBottom() - mEndInset, mPaint);
            }
        }
    }
}
