/*
 * A banner made of a ViewPager with a row of dots laid over its bottom edge. setImageResources
 * fills the page list that MenuPagerAdapter reads, and each page change repaints the dots. A
 * runnable that posts itself again turns the pages while the view is attached. Attaching starts
 * that runnable and detaching stops it, and setImageResources re-arms it; each start first removes
 * any pending post, so only one cycle is queued.
 */
package com.quanovio.app.base.view.bannervew;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per advert, a row of dots for the current page, and, with two or more
 * adverts, a turn to the next page every few seconds while the banner is on screen. The listener
 * loads each picture and receives taps.
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(AdvertEntity mEntity, int postion, View imageView);
    }

    private static final long CYCLE_MS = 3000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final List<View> mPages = new ArrayList<>();
    /**
     * Moves one page on and posts itself again, wrapping from the last page to the first: with 3
     * pages, item 2 goes to 0. With one page or none it does not repost, so the cycle stops until
     * it is started again.
     */
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size());
                postDelayed(this, CYCLE_MS);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setGravity(Gravity.CENTER);
        // An 8dp margin lifts the dots off the bottom edge.
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        dotsParams.bottomMargin = margin;
        addView(mDots, dotsParams);
        // Listening here keeps the dots in step with both swipes and automatic turns.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * Shows the adverts from the first one; replaces any earlier set.
     */
    public void setImageResources(List<AdvertEntity> adverts, final ImageCycleViewListener listener) {
        // Removing the pending turn first stops the old cycle from moving the pager while its
        // pages are being replaced.
        removeCallbacks(mCycle);
        mPages.clear();
        mDots.removeAllViews();
        for (int i = 0; i < adverts.size(); i++) {
            final AdvertEntity advert = adverts.get(i);
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the advert's index in the list, captured separately for each
                    // page.
                    listener.onImageClick(advert, position, v);
                }
            });
            // The listener loads the picture before the page is shown, so it must not be null.
            listener.displayImage(advert.getImage(), image);
            mPages.add(image);
            // A single advert gets no dots; markDot then finds no children and does nothing.
            if (adverts.size() > 1) {
                ImageView dot = new ImageView(getContext());
                int gap = (int) (4 * getResources().getDisplayMetrics().density);
                dot.setPadding(gap, 0, gap, 0);
                mDots.addView(dot);
            }
        }
        // A fresh adapter over mPages starts the pager at the first page.
        mPager.setAdapter(new MenuPagerAdapter(mPages));
        markDot(0);
        // While detached, the cycle is left to onAttachedToWindow to start.
        if (isAttachedToWindow()) {
            postDelayed(mCycle, CYCLE_MS);
        }
    }

    /**
     * Gives the dot at position the checked picture and every other dot the unchecked one.
     */
    private void markDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(
                    i == position ? R.mipmap.banner_check : R.mipmap.banner_notcheck);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mCycle);
        postDelayed(mCycle, CYCLE_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the runnable before detaching stops page turns on a banner that is off screen.
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }
}
