package com.quanovio.app.im.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter column at the right edge of a contact list. It shows one entry per row; a touch or a
 * move reports the entry under the finger to the listener with isShow true, and lifting the finger
 * reports it once more with isShow false.
 */
public class RightIndexView extends LinearLayout {

    public interface OnRightTouchMoveListener {
        void showTip(int position, String content, boolean isShow);
    }

    private final List<String> mData = new ArrayList<>();
    private OnRightTouchMoveListener mListener;
    private int mTouched = -1;

    public RightIndexView(Context context) {
        this(context, null);
    }

    public RightIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The entries A to Z and "#".
     */
    public void setData() {
        List<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        letters.add("#");
        setData(letters);
    }

    public void setData(List<String> data) {
        mData.clear();
        mData.addAll(data);
        removeAllViews();
        for (String entry : mData) {
            TextView tv = new TextView(getContext());
            tv.setText(entry);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setTextColor(Color.DKGRAY);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setOnRightTouchMoveListener(OnRightTouchMoveListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * mData.size());
        index = Math.max(0, Math.min(mData.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x22000000);
                if (index != mTouched) {
                    mTouched = index;
                    if (mListener != null) {
                        mListener.showTip(index, mData.get(index), true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mTouched = -1;
                if (mListener != null) {
                    mListener.showTip(index, mData.get(index), false);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Shows the touched entry in the tip while isShow is true and hides the tip otherwise.
     */
    public void showTip(String content, boolean isShow, CenterTipView tip) {
        if (isShow) {
            tip.setText(content);
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Brings the item at position to the top of the list: a visible item is scrolled up by its
     * own top, any other one is scrolled to.
     */
    public void scrollTo(int position, RecyclerView list, LinearLayoutManager manager) {
        list.stopScroll();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        if (position > first && position <= last) {
            list.scrollBy(0, list.getChildAt(position - first).getTop());
        } else {
            list.scrollToPosition(position);
        }
    }
}
