package com.quanovio.app.base.view.swipback;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Swipe-back for an activity: a swipe to the right that starts at the left edge and covers a third
 * of the screen finishes the activity, while enabled.
 */
public class SwipeHelper {
    private final Activity mActivity;
    private boolean mEnable = true;
    private float mDownX = -1;

    public SwipeHelper(Activity activity) {
        mActivity = activity;
    }

    public void setSwipeBackEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * Fed every touch of the activity; returns true once the swipe has finished it.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        int width = mActivity.getWindow().getDecorView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX() < width / 20f ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (mDownX >= 0 && ev.getX() - mDownX > width / 3f) {
                    mDownX = -1;
                    mActivity.finish();
                    return true;
                }
                mDownX = -1;
                break;
            default:
                break;
        }
        return false;
    }
}
