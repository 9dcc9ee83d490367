/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here), which opens a
 * Taobao item in the Taobao app or its own pages to buy it. The shop is not rebuilt: show opens
 * nothing and answers onFailure, as when the SDK finds no way to open the page.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    /** The code onFailure gets: the page could not be opened. */
    public static final int ERROR_CODE = -1;

    /**
     * @param taokeParams the affiliate parameters, or null
     * @return ERROR_CODE, as nothing is opened
     */
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           Object taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_CODE, "淘宝交易服务不可用");
        }
        return ERROR_CODE;
    }
}
