/*
 * Measures and places its children in flowing rows. fill rebuilds every child from the adapter
 * whenever an adapter is set or reports a change, wires each child to performItemClick, and asks
 * for a layout. onMeasure then sums the row heights, and onLayout places the children with the
 * same wrap rule, so the rows match the measured height. Selection is not supported.
 */
package com.quanovio.app.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays out all of its adapter's items as tags that flow left to right and wrap to new rows, with
 * setDividerWidth between items and setDividerHeight between rows. A tap on a tag is reported to
 * the item click listener.
 */
public class CustomListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mDividerWidth;
    private int mDividerHeight;
    /**
     * Both a change and an invalidation rebuild all children, since no views are reused.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
        requestLayout();
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
        requestLayout();
    }

    /**
     * The same listener in the mall's own interface.
     */
    public void setOnItemClickListener(final com.quanovio.app.mall.OnItemClickListener listener) {
        // A null listener clears the item click listener instead of wrapping null.
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so that its changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fill();
    }

    @Override
    public View getSelectedView() {
        // There is no selection: nothing is returned, and setSelection ignores its position.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fill() {
        // Every child is dropped and made fresh with no convertView, so each change costs as much
        // as the item count.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                final int position = i;
                final View child = mAdapter.getView(i, null, this);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read at tap time from the current adapter.
                        performItemClick(child, position, mAdapter.getItemId(position));
                    }
                });
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Children without params get WRAP_CONTENT both ways, so each tag takes its
                    // own size.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // Children are added without a layout request each; one requestLayout follows the
                // loop.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxLine = width - getPaddingLeft() - getPaddingRight();
        // AT_MOST the inner width, so no tag is measured wider than a row.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxLine), MeasureSpec.AT_MOST);
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A new row starts when the divider plus the item would pass the width, but never
            // before a row's first item; with width 300, divider 10 and items of 100, 100 and 120,
            // the rows run 100, then 210, and 340 > 300 wraps the third.
            if (lineWidth > 0 && lineWidth + mDividerWidth + w > maxLine) {
                height += lineHeight + mDividerHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mDividerWidth : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row has no divider below it; with no children, the height is the padding alone.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The same test as in onMeasure: x already includes the previous divider, so x + w >
            // maxRight equals lineWidth + divider + w > inner width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mDividerHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The divider is added after each item, whether or not another item follows on the
            // row.
            x += w + mDividerWidth;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
