/*
 * Glide avatar loaders that resolve the path through Logo.getLogo, crop to centre, fade in and
 * cache the transformed result on disk. They show a fallback drawable while loading and on error.
 */
package com.quanovio.app.im.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanovio.app.R;

public class ShowImageUtils {

    /**
     * Unlike the three-argument overload, this one takes the fallback drawable as a parameter and
     * does not check imageView for null.
     */
    public static void loadAvatar(Context context, int defaultImage, String image, ImageView imageView) {
        String img = Logo.getLogo(image);
        Glide.with(context)
                .load(img)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(defaultImage)
                .placeholder(defaultImage)
                .into(imageView);
    }

    public static void loadAvatar(Context context, String image, ImageView imageView) {
        // A null view makes the call do nothing.
        if (imageView != null) {
            Glide.with(context)
                    .load(Logo.getLogo(image))
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.ic_head)
                    .placeholder(R.drawable.ic_head)
                    .into(imageView);
        }
    }
}
