package com.quanovio.app.my.player;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.quanovio.app.R;
import com.quanovio.app.utils.GlideUtil;

import java.lang.ref.WeakReference;

/**
 * A video in a list: its cover with a play mark until tapped, then the video itself. Only one
 * plays at a time; releaseAllVideos stops it and shows its cover again.
 */
public class JCVideoPlayer extends FrameLayout {
    private static WeakReference<JCVideoPlayer> sPlaying;

    private final VideoView videoView;
    private final ImageView cover;
    private final TextView play;
    private String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        play = new TextView(context);
        play.setText(R.string.video_play);
        play.setTextColor(Color.WHITE);
        play.setTextSize(18);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> start());
        videoView.setOnCompletionListener(mp -> release());
    }

    /**
     * The video's address, its cover image, a title (not shown) and whether it would open full
     * screen (not used here).
     */
    public void setUp(String url, String thumb, String title, boolean fullScreen) {
        if (isPlaying()) {
            release();
        }
        this.url = url;
        GlideUtil.showImg(getContext(), thumb, cover);
    }

    private boolean isPlaying() {
        return sPlaying != null && sPlaying.get() == this;
    }

    private void start() {
        if (url == null || isPlaying()) {
            return;
        }
        releaseAllVideos();
        sPlaying = new WeakReference<>(this);
        cover.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(GlideUtil.getHttpUrl(url)));
        videoView.start();
    }

    private void release() {
        videoView.stopPlayback();
        cover.setVisibility(View.VISIBLE);
        play.setVisibility(View.VISIBLE);
        if (isPlaying()) {
            sPlaying = null;
        }
    }

    /**
     * Stops the video that plays, if any.
     */
    public static void releaseAllVideos() {
        JCVideoPlayer player = sPlaying == null ? null : sPlaying.get();
        if (player != null) {
            player.release();
        }
        sPlaying = null;
    }
}
