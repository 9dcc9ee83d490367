package com.quanovio.app.base.fragment.me.history;

/**
 * Presenter of the history screen. It hands itself to the view; the contract gives it nothing
 * to load or show.
 */
public class HistoryPresenter implements HistoryContract.Presenter {
    private HistoryContract.View mView;

    public HistoryPresenter(HistoryContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mView = null;
    }
}
