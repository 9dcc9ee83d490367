/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): the answer of
 * AlibcTrade.show.
 */
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.TradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(TradeResult tradeResult);

    void onFailure(int code, String msg);
}
