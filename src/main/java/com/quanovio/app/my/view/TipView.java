/*
 * Lays the titles out as white text cells in a horizontal strip and shows it in a focusable popup.
 * Builder gathers TipItems in order, and create() builds the strip and shows it at once, so each
 * item's position in the Builder is the id it reports. A tap calls onItemClick and then dismisses
 * the popup, which in turn fires the dismiss() callback, so one tap yields both calls in that
 * order.
 */
package com.quanovio.app.my.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dark strip of choices that pops up over a point of a view (as after a long press). A tap on a
 * choice reports its title and index and closes the strip; closing it any way reports dismiss().
 */
public class TipView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(String info, int id);

        void dismiss();
    }

    /**
     * Set in show(), which create() runs right after the constructor, before any item can be
     * tapped.
     */
    private PopupWindow mPopup;

    private TipView(Context context, List<TipItem> items, final OnItemClickListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#E6333333"));
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int id = i;
            final String title = items.get(i).getTitle();
            TextView item = new TextView(context);
            item.setText(title);
            item.setTextColor(Color.WHITE);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(title, id);
                    }
                    mPopup.dismiss();
                }
            });
            addView(item);
        }
    }

    private void show(View anchor, int x, int y, final OnItemClickListener listener) {
        mPopup = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches close the popup, and the transparent background lets that and the back
        // key work.
        mPopup.setOutsideTouchable(true);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
        // Measured up front because the strip's size is needed to place it before it has been laid
        // out.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int[] origin = new int[2];
        // x and y are taken relative to the anchor's parent on screen, or to the anchor itself
        // when its parent is not a view.
        View parent = anchor.getParent() instanceof View ? (View) anchor.getParent() : anchor;
        parent.getLocationOnScreen(origin);
        // The strip is centred on x with its bottom edge at y: with the parent at screen (0, 300),
        // x = 150, y = 40 and a 120 by 50 strip, it appears at left 90, top 290.
        mPopup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                origin[0] + x - getMeasuredWidth() / 2, origin[1] + y - getMeasuredHeight());
    }

    /**
     * Collects the choices; create() shows them above point (x, y) of the anchor's parent.
     */
    public static class Builder {
        private final Context mContext;
        private final View mAnchor;
        private final int mX;
        private final int mY;
        private final List<TipItem> mItems = new ArrayList<>();
        private OnItemClickListener mListener;

        public Builder(Context context, View anchor, int x, int y) {
            mContext = context;
            mAnchor = anchor;
            mX = x;
            mY = y;
        }

        public Builder addItem(TipItem item) {
            mItems.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public TipView create() {
            TipView view = new TipView(mContext, mItems, mListener);
            view.show(mAnchor, mX, mY, mListener);
            return view;
        }
    }
}
