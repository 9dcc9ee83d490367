/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): where a page
 * opens; Native is the Taobao app.
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
