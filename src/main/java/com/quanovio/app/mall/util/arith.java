package com.quanovio.app.mall.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for prices, where double products would carry binary rounding errors.
 */
public class arith {

    /**
     * v1 × v2, worked out in decimal, e.g. 3 × 0.1 gives 0.3 rather than 0.30000000000000004.
     */
    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
