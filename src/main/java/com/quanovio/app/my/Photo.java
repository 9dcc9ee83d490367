/*
 * Full-screen image viewer over a list of image strings from the intent, each page a zoomable
 * PhotoView filled through GlideUtil. The pager and the "n/total" text follow one another:
 * onPageSelected updates the text, and initData sets it once after choosing the start page. A tap
 * on any picture finishes the activity.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows the pictures of the "images" extra full screen, one page each, starting at "position",
 * with "n/total" at the bottom. Pictures zoom with two fingers; a tap closes the viewer.
 */
public class Photo extends BaseActivity {
    private ViewPager pager;
    private TextView index;
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewNoBg(R.layout.activity_photo);
    }

    @Override
    protected void initView() {
        super.initView();
        pager = (ViewPager) findViewById(R.id.pager);
        index = (TextView) findViewById(R.id.index);
    }

    @Override
    protected void initData() {
        super.initData();
        images = getIntent().getStringArrayListExtra("images");
        // A missing extra becomes an empty list, so getCount returns 0 and showIndex writes an
        // empty string instead of failing on null.
        if (images == null) {
            images = new ArrayList<>();
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(Photo.this);
                // Each page gets its own tap listener, so tapping any picture closes the viewer.
                photo.setOnViewTapListener((view, x, y) -> finish());
                GlideUtil.showImg(Photo.this, images.get(position), photo);
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Page views are created on demand and removed when the pager discards them, so
                // only pages near the current one are kept in the container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Out-of-range positions are ignored; for example, position 5 with 3 images opens on the
        // first picture.
        if (position >= 0 && position < images.size()) {
            pager.setCurrentItem(position);
        }
        // Reads the pager's actual item, which is 0 when the requested position was rejected; this
        // call is needed because no page-selected event fires for the first page.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        index.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
