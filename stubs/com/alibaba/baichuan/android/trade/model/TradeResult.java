/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): the outcome of a
 * purchase, which the stand-in never reports.
 */
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
