/*
 * Reserves and paints a strip after every item but the last one in a RecyclerView, using the
 * theme's listDivider drawable. getItemOffsets leaves room to the right of an item (horizontal) or
 * below it (vertical), and onDraw paints the drawable into that same room, so both must agree on
 * the strip size. When the theme gives no drawable, nothing is reserved or drawn.
 */
package com.quanovio.app.im.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Separates the entries of the invitation channel row with the theme's list divider: between the
 * items of a horizontal list (orientation 0) or a vertical one (1). No line follows the last item.
 */
public class InvitateRecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;

    public InvitateRecyclerViewDivider(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    /**
     * Compares the view's adapter position with the last index, so an adapter must be set on the
     * list. A view with no known position (-1) counts as last only when the adapter is empty.
     */
    private boolean isLast(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // A drawable with no intrinsic size (-1) still gets a 1px strip.
            outRect.set(0, 0, Math.max(1, mDivider.getIntrinsicWidth()), 0);
        } else {
            outRect.set(0, 0, 0, Math.max(1, mDivider.getIntrinsicHeight()));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int left = child.getRight();
                mDivider.setBounds(left, child.getTop(), left + Math.max(1, mDivider.getIntrinsicWidth()),
                        child.getBottom());
            } else {
                int top = child.getBottom();
                mDivider.setBounds(child.getLeft(), top, child.getRight(),
                        top + Math.max(1, mDivider.getIntrinsicHeight()));
            }
            mDivider.draw(c);
        }
    }
}
