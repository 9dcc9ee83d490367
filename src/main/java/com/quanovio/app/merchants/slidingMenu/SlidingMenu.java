package com.quanovio.app.merchants.slidingMenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu that slides an activity's content aside. attachToActivity moves the activity's
 * content into this layout; the menu set by setSecondaryMenu lies under it on the right (mode
 * RIGHT) or left (LEFT). toggle() opens or closes it; when open, the content keeps the behind
 * offset visible, casts a shadow of the shadow width on the menu, and a touch on it closes the
 * menu. While it slides, the menu fades by the fade degree.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    private static final int DURATION = 250;

    /** Told when the menu has finished opening. */
    public interface OnOpenedListener {
        void onOpened();
    }

    private final Paint mShadowPaint = new Paint();
    private int mMode = LEFT;
    private View mMenu;
    private View mContent;
    private int mShadowWidth;
    private int mBehindOffset;
    private float mFadeDegree;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private boolean mOpen;
    private OnOpenedListener mOpenedListener;

    public SlidingMenu(Activity activity) {
        super(activity);
        setWillNotDraw(false);
    }

    /**
     * LEFT or RIGHT: the side the menu lies on.
     */
    public void setMode(int mode) {
        mMode = mode;
        if (mMenu != null) {
            ((LayoutParams) mMenu.getLayoutParams()).gravity = menuGravity();
        }
    }

    public void setSecondaryMenu(View menu) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = menu;
        menu.setVisibility(GONE);
        addView(menu, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, menuGravity()));
    }

    /**
     * Puts the activity's content into this menu and this menu into the activity. Both slide
     * styles move the content view.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        mContent = content;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The width of the shadow, a dimension resource.
     */
    public void setShadowWidthRes(int shadowWidthRes) {
        mShadowWidth = getResources().getDimensionPixelSize(shadowWidthRes);
        invalidate();
    }

    /**
     * How much of the content stays in view while the menu is open, a dimension resource.
     */
    public void setBehindOffsetRes(int behindOffsetRes) {
        mBehindOffset = getResources().getDimensionPixelSize(behindOffsetRes);
    }

    /**
     * TOUCHMODE_MARGIN or TOUCHMODE_FULLSCREEN close an open menu on a touch of the content;
     * TOUCHMODE_NONE leaves that to toggle().
     */
    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /**
     * 0 keeps the menu opaque while it slides; 1 fades it out entirely when closed.
     */
    public void setOffsetFadeDegree(float fadeDegree) {
        mFadeDegree = fadeDegree;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOpenedListener = listener;
    }

    public boolean isMenuShowing() {
        return mOpen;
    }

    public void toggle() {
        if (mOpen) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        if (mMenu == null || mContent == null || mOpen) {
            return;
        }
        mOpen = true;
        int width = Math.max(getWidth() - mBehindOffset, 0);
        mMenu.getLayoutParams().width = width;
        mMenu.requestLayout();
        mMenu.setVisibility(VISIBLE);
        mMenu.setAlpha(1 - mFadeDegree);
        mMenu.animate().alpha(1).setDuration(DURATION).start();
        mContent.animate().translationX(mMode == RIGHT ? -width : width).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mContent.animate().setListener(null);
                        invalidate();
                        if (mOpenedListener != null) {
                            mOpenedListener.onOpened();
                        }
                    }
                }).start();
    }

    public void showContent() {
        if (mMenu == null || mContent == null || !mOpen) {
            return;
        }
        mOpen = false;
        mMenu.animate().alpha(1 - mFadeDegree).setDuration(DURATION).start();
        mContent.animate().translationX(0).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mContent.animate().setListener(null);
                        mMenu.setVisibility(GONE);
                        invalidate();
                    }
                }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOpen && mTouchModeAbove != TOUCHMODE_NONE && ev.getAction() == MotionEvent.ACTION_DOWN
                && isOnContent(ev.getX())) {
            showContent();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mOpen || super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mContent == null || mShadowWidth <= 0 || mContent.getTranslationX() == 0) {
            return;
        }
        // The shadow lies on the menu, along the content's edge.
        float edge = mMode == RIGHT ? mContent.getRight() + mContent.getTranslationX()
                : mContent.getLeft() + mContent.getTranslationX();
        float from = mMode == RIGHT ? edge : edge - mShadowWidth;
        mShadowPaint.setShader(new LinearGradient(from, 0, from + mShadowWidth, 0,
                mMode == RIGHT ? 0x66000000 : 0x00000000, mMode == RIGHT ? 0x00000000 : 0x66000000,
                Shader.TileMode.CLAMP));
        canvas.drawRect(from, 0, from + mShadowWidth, getHeight(), mShadowPaint);
    }

    private boolean isOnContent(float x) {
        float left = mContent.getLeft() + mContent.getTranslationX();
        return x >= left && x < left + mContent.getWidth();
    }

    private int menuGravity() {
        return mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
    }
}
