/*
 * Builds a radial GradientDrawable that fades from startColor at the center to endColor at radius
 * pixels, with the center placed at fractions of the drawable's bounds.
 */
package com.quanovio.app.utils;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.RequiresApi;

public class GradientUtils {

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static GradientDrawable create(@ColorInt int startColor, @ColorInt int endColor, int radius, @FloatRange(from = 0.0, to = 1.0) float centerX, @FloatRange(from = 0.0, to = 1.0) float centerY) {
        GradientDrawable radialGradient = new GradientDrawable();
        radialGradient.setColors(new int[]{startColor, endColor});
        radialGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        radialGradient.setGradientRadius(radius);
        // Example: centerX 0.5 and centerY 0.0 put the center at the middle of the top edge.
        radialGradient.setGradientCenter(centerX, centerY);
        return radialGradient;
    }

}
