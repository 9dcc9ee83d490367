/*
 * Reads a list of LocalFile pictures from the intent into its own list, shows one per page with
 * LocalImageHelper, and keeps the title set to "position/total". Deleting removes the current
 * page's picture from that list and refreshes the adapter. Every exit goes through back(), which
 * returns a copy of the remaining list with RESULT_OK: the left title button, the back key, and
 * deleting the last picture.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.ui.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages through the picked pictures of the "list" extra, starting at "ID". Unless "showDelBtn" is
 * false, "删除" removes the picture shown; leaving hands the remaining list back as "list" with
 * RESULT_OK (at once when the last one is removed).
 */
public class GalleryActivity extends BaseActivity {
    private TitleBarView titleBarView;
    private ViewPager pager;
    /**
     * The pager's only data source; the adapter reads it directly, so each change to it must be
     * followed by notifyDataSetChanged.
     */
    private final List<LocalFile> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_gallery);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        pager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        super.initData();
        Serializable given = getIntent().getSerializableExtra("list");
        // A missing extra, or one that is not a List, leaves the gallery empty; the cast is
        // unchecked, so the elements are taken to be LocalFile.
        if (given instanceof List) {
            list.addAll((List<LocalFile>) given);
        }
        final boolean canDelete = getIntent().getBooleanExtra("showDelBtn", true);
        if (canDelete) {
            titleBarView.setRightText(getString(R.string.history_delete));
        }
        // Visibility follows the same flag, so when it is false the right text is hidden.
        titleBarView.setRightTextVisable(canDelete);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                back();
            }

            @Override
            public void rightClick() {
                // The empty check keeps remove from being called with an index that does not
                // exist.
                if (canDelete && !list.isEmpty()) {
                    // For example, with three pictures and the second one shown (index 1), that
                    // picture is removed, two are left, and the title becomes "2/2".
                    list.remove(pager.getCurrentItem());
                    pager.getAdapter().notifyDataSetChanged();
                    if (list.isEmpty()) {
                        back();
                    } else {
                        showIndex();
                    }
                }
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(GalleryActivity.this);
                LocalImageHelper.show(GalleryActivity.this, list.get(position), photo);
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager rebuild every page on
                // notifyDataSetChanged, so pages after a removed one show their new pictures
                // instead of stale views.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        // A start of 0 needs no move; values outside the list are ignored and the gallery opens on
        // the first picture.
        int start = getIntent().getIntExtra("ID", 0);
        if (start > 0 && start < list.size()) {
            pager.setCurrentItem(start);
        }
        // Needed because onPageSelected does not fire for the initial page.
        showIndex();
    }

    private void showIndex() {
        // For example, index 0 of 3 pictures shows "1/3"; an empty list shows an empty title.
        titleBarView.setText(list.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + list.size());
    }

    private void back() {
        Intent data = new Intent();
        // A new ArrayList is put in, since the extra must be Serializable and the field is only
        // typed as a List.
        data.putExtra("list", (Serializable) new ArrayList<>(list));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Back is overridden without calling super, so the system back key also returns the list
     * instead of finishing without a result.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
