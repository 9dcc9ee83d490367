/*
 * Callback through which each payment channel reports the outcome to its caller.
 */
package com.quanovio.app.base.pay;

public interface PayResultListener {
    void onSuccess(String msg);
    void onFail(String msg);
}
