/*
 * Touch moves become two offsets, mPullDownY (zero or more) and mPullUpY (zero or less), and
 * onLayout shifts the header, content and footer together by their sum. dispatchTouchEvent changes
 * one offset at a time and moves the state between INIT and the release states. On finger-up,
 * release either snaps the offset to the header or footer height and calls the listener, or
 * returns it to zero. finish marks DONE and runs or posts mHide, which zeroes both offsets and
 * returns to INIT.
 */
package com.quanovio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.Pullable;

/**
 * Holds one content view (its only child in the layout) between a refresh header and a load-more
 * footer. Pulling the content down past the header's height and letting go refreshes; pulling it
 * up past the footer's height loads more. The listener does the work and then calls refreshFinish
 * or loadmoreFinish with SUCCEED or FAIL, which shows the result briefly and hides the header or
 * footer. The content may pull when it is a Pullable that allows it, or, for any other view, when
 * it cannot scroll further that way.
 */
public class PullToRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** refreshFinish / loadmoreFinish: the work succeeded. */
    public static final int SUCCEED = 0;
    /** refreshFinish / loadmoreFinish: the work failed. */
    public static final int FAIL = 1;

    /**
     * States: INIT, then RELEASE_TO_REFRESH or RELEASE_TO_LOAD once a pull passes its distance,
     * REFRESHING or LOADING after release, and DONE while the result shows; in DONE no new pull
     * can start until mHide resets to INIT.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** How long the result stays on screen, in ms. */
    private static final int RESULT_SHOWN_MS = 800;
    /** Finger moves this many times as far as the content. */
    private static final float PULL_RATIO = 2f;

    private int mState = INIT;
    private OnRefreshListener mListener;
    private final View mHead;
    private final View mFoot;
    private View mContent;
    private final TextView mHeadText;
    private final TextView mFootText;
    /**
     * Pull distances in pixels, 60 dp each: at density 2 both are 120.
     */
    private final float mRefreshDist;
    private final float mLoadDist;
    /**
     * Downward content offset, kept in 0..measured height; mPullUpY is the upward one, kept in
     * -measured height..0. A pull starts only while the other offset is zero, so at most one of
     * them is nonzero.
     */
    private float mPullDownY;
    private float mPullUpY;
    /**
     * Finger y of the previous event, so each move adds only its own step.
     */
    private float mLastY;
    /**
     * True once this gesture has moved the content; it makes finger-up settle the pull instead of
     * reaching the content.
     */
    private boolean mPulling;

    /**
     * Ends the DONE phase: zeroes both offsets, and changeState(INIT) restores the prompt texts on
     * both header and footer.
     */
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            mPullDownY = 0;
            mPullUpY = 0;
            changeState(INIT);
            requestLayout();
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRefreshDist = 60 * density;
        mLoadDist = 60 * density;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as parent but not attached, then added first, so a child added later
        // from the layout becomes the content in onViewAdded.
        mHead = inflater.inflate(R.layout.ptr_refresh_head, this, false);
        mFoot = inflater.inflate(R.layout.ptr_load_more, this, false);
        mHeadText = (TextView) mHead.findViewById(R.id.ptr_state_text);
        mFootText = (TextView) mFoot.findViewById(R.id.ptr_state_text);
        addView(mHead);
        addView(mFoot);
        changeState(INIT);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows the header in the refreshing state and asks the listener to refresh.
     */
    public void autoRefresh() {
        // Drops a pending hide so it cannot reset the header that is about to show.
        removeCallbacks(mHide);
        mPullUpY = 0;
        mPullDownY = mRefreshDist;
        changeState(REFRESHING);
        requestLayout();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /**
     * Ends a refresh: SUCCEED or FAIL is shown on the header, which then hides.
     */
    public void refreshFinish(int refreshResult) {
        // Only the text changes here; finish sets DONE directly, and changeState writes no text
        // for DONE, so the result stays until mHide.
        mHeadText.setText(refreshResult == SUCCEED ? R.string.ptr_refresh_succeed : R.string.ptr_refresh_fail);
        finish();
    }

    /**
     * Ends a load: SUCCEED or FAIL is shown on the footer, which then hides.
     */
    public void loadmoreFinish(int loadResult) {
        mFootText.setText(loadResult == SUCCEED ? R.string.ptr_load_succeed : R.string.ptr_load_fail);
        finish();
    }

    private void finish() {
        mState = DONE;
        // Calling finish twice restarts the delay instead of posting two resets.
        removeCallbacks(mHide);
        // With nothing pulled out, for example a finish with no refresh under way, there is
        // nothing to show, so the reset runs at once.
        if (mPullDownY == 0 && mPullUpY == 0) {
            mHide.run();
        } else {
            postDelayed(mHide, RESULT_SHOWN_MS);
        }
    }

    /**
     * The content: the one child besides the header and the footer.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The header and footer are added in the constructor; any other child becomes the content,
        // the last one if there are several.
        if (child != mHead && child != mFoot) {
            mContent = child;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The posted reset is dropped, and if a result is showing it runs at once, so a reattached
        // layout is not left in DONE with pulls blocked.
        removeCallbacks(mHide);
        if (mState == DONE) {
            mHide.run();
        }
        super.onDetachedFromWindow();
    }

    private void changeState(int state) {
        mState = state;
        // Each state sets only the text of its own side; INIT resets both sides and DONE touches
        // neither.
        switch (state) {
            case INIT:
                mHeadText.setText(R.string.ptr_pull_to_refresh);
                mFootText.setText(R.string.ptr_pullup_to_load);
                break;
            case RELEASE_TO_REFRESH:
                mHeadText.setText(R.string.ptr_release_to_refresh);
                break;
            case REFRESHING:
                mHeadText.setText(R.string.ptr_refreshing);
                break;
            case RELEASE_TO_LOAD:
                mFootText.setText(R.string.ptr_release_to_load);
                break;
            case LOADING:
                mFootText.setText(R.string.ptr_loading);
                break;
            default:
                break;
        }
    }

    private boolean canPullDown() {
        // A Pullable decides for itself. Any other view may pull once it cannot scroll further
        // that way. With no content, neither direction pulls.
        if (mContent instanceof Pullable) {
            return ((Pullable) mContent).canPullDown();
        }
        return mContent != null && !mContent.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (mContent instanceof Pullable) {
            return ((Pullable) mContent).canPullUp();
        }
        return mContent != null && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Overriding dispatchTouchEvent rather than onInterceptTouchEvent lets every event be seen
        // here, even the ones the content would consume.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Divided so the content moves half as far as the finger: a 300 px drag down gives
                // dy 150, which passes an mRefreshDist of 120 and turns the state to
                // RELEASE_TO_REFRESH.
                float dy = (ev.getY() - mLastY) / PULL_RATIO;
                mLastY = ev.getY();
                // A pull already showing continues either way. A new one starts only on a downward
                // move, with no upward offset, outside LOADING and DONE, and when the content is
                // at its top.
                if (mPullDownY > 0 || (dy > 0 && mPullUpY == 0 && mState != LOADING && mState != DONE && canPullDown())) {
                    // The lower bound of 0 makes an upward move end the pull at rest instead of
                    // turning into an upward offset.
                    mPullDownY = Math.max(0, Math.min(mPullDownY + dy, getMeasuredHeight()));
                    if (mState == INIT && mPullDownY >= mRefreshDist) {
                        changeState(RELEASE_TO_REFRESH);
                    } else if (mState == RELEASE_TO_REFRESH && mPullDownY < mRefreshDist) {
                        changeState(INIT);
                    }
                    // The move is consumed here and never reaches the content.
                    return pull(ev);
                }
                // The same for pulling up, with mPullUpY negative and the content at its bottom.
                if (mPullUpY < 0 || (dy < 0 && mPullDownY == 0 && mState != REFRESHING && mState != DONE && canPullUp())) {
                    mPullUpY = Math.min(0, Math.max(mPullUpY + dy, -getMeasuredHeight()));
                    if (mState == INIT && -mPullUpY >= mLoadDist) {
                        changeState(RELEASE_TO_LOAD);
                    } else if (mState == RELEASE_TO_LOAD && -mPullUpY < mLoadDist) {
                        changeState(INIT);
                    }
                    return pull(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a pull, the finger-up is settled here and not passed to the content, which
                // has already had a cancel.
                if (mPulling) {
                    release();
                    mPulling = false;
                    return true;
                }
                break;
            default:
                break;
        }
        // Events that move nothing reach the children as usual.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Moves the content and, on the first pulling move, cancels the touch for the content.
     */
    private boolean pull(MotionEvent ev) {
        if (!mPulling) {
            mPulling = true;
            // A copy with action ACTION_CANCEL goes to the children once, so the content stops its
            // own scroll or press before the layout takes over the moves. The copy is recycled
            // afterwards.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        requestLayout();
        return true;
    }

    /**
     * On finger-up, passing the distance calls the listener and parks the header or footer at its
     * full height. Releasing during a refresh or load returns the offset to that height. In INIT
     * it springs back to zero, and in DONE it stays until mHide resets it.
     */
    private void release() {
        if (mState == RELEASE_TO_REFRESH) {
            mPullDownY = mRefreshDist;
            changeState(REFRESHING);
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (mState == RELEASE_TO_LOAD) {
            mPullUpY = -mLoadDist;
            changeState(LOADING);
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else if (mState == REFRESHING) {
            mPullDownY = mRefreshDist;
        } else if (mState == LOADING) {
            mPullUpY = -mLoadDist;
        } else if (mState != DONE) {
            mPullDownY = 0;
            mPullUpY = 0;
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The header, footer and content all take the layout's full width.
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (mContent != null) {
            // The content fills the layout exactly; pulling only moves it in onLayout and never
            // resizes it.
            mContent.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The header and footer are both mRefreshDist tall, so at rest they sit just outside the
        // layout's bounds.
        int edge = MeasureSpec.makeMeasureSpec((int) mRefreshDist, MeasureSpec.EXACTLY);
        mHead.measure(childWidth, edge);
        mFoot.measure(childWidth, edge);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // At most one term is nonzero: mPullDownY 120 puts the header at 0..120 and the content
        // from 120 down, while mPullUpY -120 lifts the footer's top to height - 120.
        int offset = (int) (mPullDownY + mPullUpY);
        int width = r - l;
        int height = b - t;
        // At offset 0 the header ends at the top edge and the footer starts at the bottom edge.
        mHead.layout(0, offset - mHead.getMeasuredHeight(), width, offset);
        mFoot.layout(0, offset + height, width, offset + height + mFoot.getMeasuredHeight());
        if (mContent != null) {
            mContent.layout(0, offset, width, offset + height);
        }
    }
}
