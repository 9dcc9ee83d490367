package com.quanovio.app.my.view;

/**
 * One entry of a TipView.
 */
public class TipItem {

    private final String mTitle;

    public TipItem(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
