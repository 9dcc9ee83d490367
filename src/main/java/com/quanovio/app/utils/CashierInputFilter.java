package com.quanovio.app.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;

/**
 * Input filter of money fields: digits with at most one point and two decimals, and no more than
 * MAX_VALUE. An edit that breaks a rule is refused and the field keeps its text.
 */
public class CashierInputFilter implements InputFilter {

    /** The largest amount accepted; shared by all filters. */
    public static int MAX_VALUE = Integer.MAX_VALUE;
    private static final int DECIMALS = 2;

    public CashierInputFilter(Context context) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d*(\\.\\d{0," + DECIMALS + "})?")) {
            return dest.subSequence(dstart, dend);
        }
        if (result.startsWith(".")) {
            result = "0" + result;
        }
        if (new BigDecimal(result.endsWith(".") ? result + "0" : result).compareTo(BigDecimal.valueOf(MAX_VALUE)) > 0) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
