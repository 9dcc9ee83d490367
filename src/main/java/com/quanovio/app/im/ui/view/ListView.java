/*
 * Replaces the single scroll-listener slot of android.widget.ListView with a list. The constructor
 * installs one forwarding listener through the superclass, and every later setOnScrollListener or
 * addOnScrollListener call appends to the list it forwards to. Listeners are never removed, so one
 * that is added twice is called twice.
 */
package com.quanovio.app.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView whose scroll events reach any number of listeners, so a footer such as
 * LoadMoreFooter can watch the scrolling next to the screen's own listener.
 */
public class ListView extends android.widget.ListView {

    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();

    public ListView(Context context) {
        this(context, null);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Iterating over a copy lets a listener add another listener during the callback
                // without a ConcurrentModificationException.
                for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                    l.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                    l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Calling super here would replace the forwarding listener; appending keeps it installed.
        addOnScrollListener(listener);
    }
}
