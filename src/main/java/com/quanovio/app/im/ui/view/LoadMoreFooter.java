/*
 * Adds an inflated footer row to a ListView, joins that list's scroll listeners and starts in
 * STATE_LOADING. A load starts only from STATE_ENDLESS, when the end of the list is visible or the
 * text is tapped. The state is switched to STATE_LOADING before onLoadMore is called, so repeated
 * scroll callbacks do not ask twice. The caller must set a new state once the page arrives, or no
 * further load will start.
 */
package com.quanovio.app.im.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.quanovio.app.R;

/**
 * The paging footer of a ListView. In STATE_ENDLESS, reaching the end of the list or tapping the
 * text asks the listener for the next page and shows the wheel until the caller sets the state
 * again; STATE_FINISHED says that nothing more is there.
 */
public class LoadMoreFooter implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public static final int STATE_HIDE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_ENDLESS = 3;

    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @BindView(R.id.tv_text)
    TextView tvText;

    private final OnLoadMoreListener mListener;
    private int mState = STATE_HIDE;

    public LoadMoreFooter(Context context, ListView listView, OnLoadMoreListener listener) {
        mListener = listener;
        // Inflating with the list as parent but attachToRoot false gives the row the list's layout
        // params without attaching it; isSelectable false keeps the footer from being selected.
        View footer = LayoutInflater.from(context).inflate(R.layout.load_more_footer, listView, false);
        ButterKnife.bind(this, footer);
        listView.addFooterView(footer, null, false);
        listView.addOnScrollListener(this);
        // The wheel and text views must already be bound here, as setState touches them.
        setState(STATE_LOADING);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                progressWheel.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(R.string.load_more_loading);
                break;
            case STATE_FINISHED:
                progressWheel.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(R.string.load_more_finished);
                break;
            case STATE_ENDLESS:
                progressWheel.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(R.string.load_more_idle);
                break;
            // STATE_HIDE and any unknown value hide both views.
            default:
                progressWheel.setVisibility(View.GONE);
                tvText.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.tv_text)
    void onBtnTextClick() {
        loadMore();
    }

    private void loadMore() {
        if (mState == STATE_ENDLESS) {
            setState(STATE_LOADING);
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With first visible 14 and 7 visible, 14 + 7 = 21 reaches a total of 21, so loadMore
        // runs; a total of 0 never triggers.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }
}
