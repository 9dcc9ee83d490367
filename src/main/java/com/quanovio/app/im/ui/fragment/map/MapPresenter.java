package com.quanovio.app.im.ui.fragment.map;

/**
 * Presenter of the map screen. The screen locates and draws through the map SDK itself, so the
 * presenter only pairs with its view.
 */
public class MapPresenter implements MapContract.Presenter {

    private MapContract.View mView;

    public MapPresenter(MapContract.View view) {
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
