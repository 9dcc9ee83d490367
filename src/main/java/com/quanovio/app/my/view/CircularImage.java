/*
 * Clips the picture to a circle on each draw, centred in the view with half its shorter side as
 * radius: a 100 by 60 view shows a circle of radius 30 at (50, 30).
 */
package com.quanovio.app.my.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to the largest circle that fits the view, for avatars.
 */
public class CircularImage extends ImageView {

    /**
     * Reset and refilled in each onDraw rather than allocated per frame.
     */
    private final Path mClip = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        // Restoring drops the clip, so whatever is drawn after onDraw returns is not cut to the
        // circle.
        canvas.restoreToCount(save);
    }
}
