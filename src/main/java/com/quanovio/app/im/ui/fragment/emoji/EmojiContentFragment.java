/*
 * Splits the emoticon names of one type into pages and shows each page as a GridView inside a
 * ViewPager. The type comes from the arguments set by newInstance and read in getBundleData.
 * initViews then measures the cell width from the screen, builds every page up front with
 * createGridView, and links the pager to the dot indicator.
 */
package com.quanovio.app.im.ui.fragment.emoji;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.ui.fragment.emoji.adapter.EmojiContentAdapter;
import com.quanovio.app.im.ui.fragment.emoji.adapter.EmojiPagerAdapter;
import com.quanovio.app.im.ui.fragment.emoji.onclick.EmojiOnItemClick;
import com.quanovio.app.im.ui.view.EmojiIndicatorView;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji page of the chat input panel: the emoticons of one EmotionUtils type in pages of
 * three rows of seven, each page ending with a delete key. A tap goes through EmojiOnItemClick
 * into the attached text field; the dots below follow the page.
 */
public class EmojiContentFragment extends BaseFragment {

    private static final String EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE";
    private static final int COLUMNS = 7;
    /**
     * Twenty emoticons per page: with the delete key that EmojiContentAdapter appends, each page
     * fills exactly three rows of seven.
     */
    private static final int PER_PAGE = COLUMNS * 3 - 1;

    private int mEmotionType = EmotionUtils.EMOTION_CLASSIC_TYPE;
    private ViewPager mContentVp;
    private EmojiIndicatorView mPointGroup;

    public static EmojiContentFragment newInstance(int emotionType) {
        EmojiContentFragment fragment = new EmojiContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EMOTION_MAP_TYPE, emotionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleData(boolean flag) {
        // Without arguments, or without the key, the classic type stays.
        if (getArguments() != null) {
            mEmotionType = getArguments().getInt(EMOTION_MAP_TYPE, EmotionUtils.EMOTION_CLASSIC_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_content, container, false);
        mContentVp = (ViewPager) view.findViewById(R.id.vp_emoji_content);
        mPointGroup = (EmojiIndicatorView) view.findViewById(R.id.ll_point_group);
        return view;
    }

    @Override
    protected void initViews() {
        int screenWidth = DisplayUtils.getScreenWidthPixels(getActivity());
        int spacing = DisplayUtils.dp2px(getActivity(), 8);
        // The 8 dp gap occurs eight times across a row, six between seven cells plus the padding
        // on each side; e.g. a 1080 px screen at density 3 gives spacing 24 and cells of (1080 -
        // 192) / 7 = 126 px, the remainder dropped by integer division.
        int itemWidth = (screenWidth - spacing * (COLUMNS + 1)) / COLUMNS;

        List<String> names = new ArrayList<>(EmotionUtils.getEmojiMap(mEmotionType).keySet());
        List<GridView> pages = new ArrayList<>();
        // 45 names give pages starting at 0, 20 and 40, holding 20, 20 and 5 emoticons; the last
        // page stays short and is not padded.
        for (int start = 0; start < names.size(); start += PER_PAGE) {
            List<String> page = names.subList(start, Math.min(names.size(), start + PER_PAGE));
            pages.add(createGridView(page, spacing, itemWidth));
        }
        mContentVp.setAdapter(new EmojiPagerAdapter(pages));
        mPointGroup.initIndicator(pages.size());
        // The dots are hidden unless there is more than one page.
        mPointGroup.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        mContentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPointGroup.setCurrent(position);
            }
        });
    }

    private GridView createGridView(List<String> names, int spacing, int itemWidth) {
        GridView gridView = new GridView(getActivity());
        // A transparent selector keeps a tapped cell from being highlighted.
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(COLUMNS);
        gridView.setPadding(spacing, spacing, spacing, spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setAdapter(new EmojiContentAdapter(getActivity(), names, itemWidth, mEmotionType));
        gridView.setOnItemClickListener(EmojiOnItemClick.getInstance(getActivity())
                .getOnItemClickListener(mEmotionType));
        return gridView;
    }
}
