/*
 * ViewPager that ignores swipes until setIsPagingEnabled(true). While disabled, both touch
 * handlers return false, so touches reach child views and pages can only be changed from code.
 */
package com.quanovio.app.im.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PicViewPager extends ViewPager {
    private boolean mIsPagingEnabled;

    public PicViewPager(Context context) {
        super(context);
        mIsPagingEnabled = false;
    }

    public PicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsPagingEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Short-circuit: super is not called while paging is disabled. An exception from
            // ViewPager's touch handling is printed and the event reported as not handled.
            return this.mIsPagingEnabled && super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return this.mIsPagingEnabled && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setIsPagingEnabled(boolean isPagingEnabled) {
        this.mIsPagingEnabled = isPagingEnabled;
    }
}
