/*
 * Result of a payment-availability check: a support flag plus an error message.
 */
package com.quanovio.app.base.pay;

public class PayEnvironment {
    public boolean isSupport;
    public String error;
}
