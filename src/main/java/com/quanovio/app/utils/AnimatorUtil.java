/*
 * Plays a 300 ms bounce on a view by scaling both axes from 1.5 down to 0.5 and back to normal
 * size.
 */
package com.quanovio.app.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtil {
    public static void setScalse(View view){
        AnimatorSet set = new AnimatorSet();
        // Six values make five evenly spaced keyframe segments; ending on 1f leaves the view at
        // normal scale.
        ObjectAnimator animator_x = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1.2f, 1f, 0.5f, 0.7f, 1f);
        ObjectAnimator animator_y = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 1.2f, 1f, 0.5f, 0.7f, 1f);
        set.play(animator_x).with(animator_y);
        set.setDuration(300);
        set.start();
    }
}
