/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): how a page is
 * shown.
 */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private final OpenType openType;
    private final boolean clientBackButton;

    public AlibcShowParams(OpenType openType, boolean clientBackButton) {
        this.openType = openType;
        this.clientBackButton = clientBackButton;
    }
}
