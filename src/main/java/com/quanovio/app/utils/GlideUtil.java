/*
 * Loads images into ImageViews through Glide, bound to the given Context. String paths that do not
 * start with "http" get a fixed image host prefix from getHttpUrl, from getMyUrl or inline in
 * showImgZjh, while showImgSD, showAllImg and the resource and File overloads load their input
 * unchanged. pauseShowImg and resumeShowImg stop and restart the pending requests of that
 * context's request manager.
 */
package com.quanovio.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quanovio.app.R;

import java.io.File;

public class GlideUtil {


    /**
     * Pairs with pauseShowImg; it must be given the same Context so that it reaches the request
     * manager that was paused.
     */
    public static void resumeShowImg(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void pauseShowImg(Context context) {
        Glide.with(context).pauseRequests();
    }


    /**
     * dontAnimate shows the result without Glide's default transition; the placeholder shows while
     * loading and the error image shows if the load fails.
     */
    public static void showImg(Context context, String url, ImageView dest_imageview) {
        String httpUrl = getHttpUrl(url);
        Glide.with(context)
                .load(httpUrl)
                .dontAnimate()
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .error(R.mipmap.none)
                .into(dest_imageview);
    }


    public static void showIconImg(Context context, String url, ImageView dest_imageview) {
        String httpUrl = getHttpUrl(url);
        Glide.with(context)
                .load(httpUrl)
                .dontAnimate()
                .placeholder(R.mipmap.ntouxiang)
                .error(R.mipmap.ntouxiang)
                .into(dest_imageview);
    }

    public static void showImgSD(Context context, String url, ImageView dest_imageview) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .error(R.mipmap.none)
                .into(dest_imageview);
    }

    public static void showAllImg(Context context, String url, ImageView dest_imageview) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .error(R.mipmap.none)
                .into(dest_imageview);
    }

    /**
     * Prefixes like getHttpUrl, but an empty string becomes the bare host prefix, and a null url
     * throws inside the try, is swallowed, and null is returned.
     */
    public static String getMyUrl(String url) {
        try {
            if (!url.startsWith("http")) {
                url = "http://img.example/" + url;
            }
        } catch (Exception e) {

        }
        return url;
    }

    /**
     * Unlike getMyUrl, a null url here throws NullPointerException to the caller, so url must be
     * non-null.
     */
    public static void showImgZjh(Context context, String url, ImageView dest_imageview) {
        if (!url.startsWith("http")) {
            url = "http://img.example/" + url;
        }
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .error(R.mipmap.none)
                .into(dest_imageview);
    }

    public interface CbGetImg {
        void onGet(Bitmap bitmap);
    }

    /**
     * Decodes to a Bitmap and hands it to a SimpleTarget; imageView may be null, while cbGetImg is
     * required.
     */
    public static void showImg(Context context, String url, final ImageView imageView, final CbGetImg cbGetImg) {
        String httpUrl = getHttpUrl(url);
        Glide.with(context).load(httpUrl).asBitmap().placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.none).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (imageView != null) {
                    imageView.setImageBitmap(resource);
                }
                // Runs only on success, so a failed load never calls onGet; the placeholder and
                // error drawables go to target hooks that this anonymous class does not override.
                cbGetImg.onGet(resource);
            }
        });
    }

    public static void showImg(Context context, int resId, ImageView dest_imageview) {
        Glide.with(context).load(resId).into(dest_imageview);
    }

    public static void showImg(Context context, File file, ImageView dest_imageview) {
        Glide.with(context).load(file).into(dest_imageview);
    }

    public static String getHttpUrl(String url) {
        String httpUrl = "";
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            httpUrl = "http://img.example/" + url;
        } else {
            httpUrl = url;
        }
        return httpUrl;
    }
}
