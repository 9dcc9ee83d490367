/*
 * Builds a paged panel of function buttons and turns taps into events on RxBus. The items come
 * from EmotionUtils.getEmojiList, using the type and group flag that newInstance stores as
 * arguments and getBundleData parses back. initView, run from onCreateView, must find the pager,
 * indicator and parent layout before initViews builds the panel. getBundleData must also run
 * before initViews, or the defaults are used. The list is cut into pages of at most eight items,
 * each a four-column GridView inside a ViewPager, and a tap posts a ConversionFunction chosen by
 * the item's position and the group flag.
 */
package com.quanovio.app.im.ui.fragment.emoji;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.event.ConversionFunction;
import com.quanovio.app.im.pojo.EmojiFunction;
import com.quanovio.app.im.ui.fragment.emoji.adapter.EmojiPagerAdapter;
import com.quanovio.app.im.ui.fragment.emoji.adapter.GridViewAdapter;
import com.quanovio.app.im.ui.view.EmojiIndicatorView;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.EmotionUtils;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiFunctionFragment extends BaseFragment {
    private static final String TAG = "EmojiFunctionFragment";
    private ViewPager mContentVp;
    private EmojiIndicatorView mPointGroup;
    private ArrayList<EmojiFunction> mData;

    private EmojiPagerAdapter mEmojiPagerAdapter;
    private LinearLayout mLayoutParent;

    private int[] mGridAppIcons;
    private String[] mGridAppNames;


    /**
     * Packs type and isGroup as strings into one list under PARAM_DATA, with type at index 0 and
     * the flag at index 1; getBundleData reads them back by those indexes, so this order must not
     * change.
     */
    public static EmojiFunctionFragment newInstance(int type, boolean isGroup) {
        EmojiFunctionFragment emojiContentFragment = new EmojiFunctionFragment();
        Bundle bundle = new Bundle();
        ArrayList<String> data = new ArrayList<>();
        data.add(String.valueOf(type));
        data.add(String.valueOf(isGroup));
        bundle.putStringArrayList("PARAM_DATA", data);
        emojiContentFragment.setArguments(bundle);
        return emojiContentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emoji_content, container, false);
        // A failure while finding views is logged and swallowed, so the root view is still
        // returned but the view fields may stay null for the later panel build.
        try {
            initView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, Log.getStackTraceString(e));
        }
        return rootView;
    }

    private static final String PARAM_TYPE = "PARAM_TYPE";
    /**
     * Defaults used when the arguments are not a string list: type 2, not a group.
     */
    private int mType = 2;
    private boolean mIsGroup = false;
    @Override
    protected void getBundleData(boolean needCheck) {
        // Passes true whatever needCheck is, then reads the inherited mIsArrayString and
        // mParamData; the unchecked cast assumes the list newInstance built, and Integer.parseInt
        // throws NumberFormatException if index 0 is not a whole number.
        super.getBundleData(true);
        if(mIsArrayString){
            ArrayList<String> data = (ArrayList<String>) this.mParamData;
            mType = Integer.parseInt(data.get(0));
            mIsGroup = Boolean.parseBoolean(data.get(1));
        }
    }

    private void initView(View rootView) {
        mContentVp = (ViewPager) rootView.findViewById(R.id.vp_emoji_content);
        mPointGroup = (EmojiIndicatorView) rootView.findViewById(R.id.ll_point_group);
        mLayoutParent = (LinearLayout)  rootView.findViewById(R.id.emoji_panel_parent);
    }

    @Override
    protected void initViews() {
        // Loads the items for the parsed type and group flag; the page build below calls size() on
        // this list, so it must not be null.
        mData = EmotionUtils.getEmojiList(mType, mIsGroup);

        initEmotion();
    }

    @Override
    protected void initEvents() {
    }

    /**
     * Lays out the items as pages; every page gets the same width and height, computed once here.
     */
    private void initEmotion() {
        // 获取屏幕宽度
        int screenWidth = DisplayUtils.getScreenWidthPixels(getActivity());
        // 设置GridView的水平间距
        int spacing = DisplayUtils.dp2px(getActivity(), 12);
        // 计算GridView中Item的大小,这里按比例计算
        int itemWidth = (screenWidth - spacing * 8) / 4;
        // 计算GridView的高度,这里独立测量
        int gvHeight = itemWidth * 3 + spacing * 4;

        List<GridView> emotionViews = new ArrayList<GridView>();

        int dataSize = mData.size();

        String[] mGridAppNames;
        int[] mGridAppIcons;
        // The first buffer holds min(dataSize, 8) slots, so a short list fills it exactly and the
        // first branch of the page test fires when count equals dataSize.
        if (dataSize < 8) {
            mGridAppNames = new String[dataSize];
            mGridAppIcons = new int[dataSize];
        } else {
            mGridAppNames = new String[8];
            mGridAppIcons = new int[8];
        }
        int count = 0;
        for (int i = 0; i < dataSize; i++) {
            EmojiFunction f = mData.get(i);
            mGridAppNames[count] = f.mDes;
            mGridAppIcons[count] = f.mImgSelector;
            count++;

            // A page is emitted when the whole short list is filled, each time count reaches 8,
            // or at the last item. An empty list emits no page.
            if (dataSize < 8 && count == dataSize ||  count % 8 == 0 || i == dataSize - 1) {  // 达到放在当前表情面板的条件（8个）
                // copyOf trims the buffer to count, so a partial last page carries only its own
                // items; with 11 items, i = 7 emits a page of 8 and i = 10 emits a page of 3.
                GridView gv = createEmotionGridView(Arrays.copyOf(mGridAppNames, count), Arrays.copyOf(mGridAppIcons, count), screenWidth, spacing, itemWidth, gvHeight);
                emotionViews.add(gv);
                // Each following page starts from fresh eight-slot buffers and a count of zero.
                mGridAppNames = new String[8];
                mGridAppIcons = new int[8];
                count = 0;
            }
        }

        // The dot indicator is shown only for two or more pages; a single page or no page hides
        // it.
        if (emotionViews.size() > 1) {
            mPointGroup.initIndicator(emotionViews.size());
            mPointGroup.setVisibility(View.VISIBLE);
        }else {
            mPointGroup.setVisibility(View.GONE);
        }
        LogUtil.i(TAG, emotionViews.size() + "\t" + mPointGroup.getVisibility());
        mEmojiPagerAdapter = new EmojiPagerAdapter(emotionViews);
        mContentVp.setAdapter(mEmojiPagerAdapter);

        // Pins the pager to the screen width, matching the width given to each grid.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mContentVp.setLayoutParams(params);
    }

    /**
     * Builds one page: padding is used for the inner padding and the horizontal gap, and doubled
     * for the vertical gap, and GridViewAdapter receives half of functionPanelheight.
     */
    private GridView createEmotionGridView(String[] gridAppNames, int[] gridAppIcons, int gvWidth, int padding, int itemWidth, int gvHeight) {
        int spacing = DisplayUtils.dp2px(getActivity(), 12);
        // Computed from the current heights of the parent layout and the indicator, less one 12 dp
        // spacing, so the result depends on whether they have been laid out when this runs.
        int functionPanelheight = (mLayoutParent.getHeight() - mPointGroup.getHeight()) - spacing;

        // 创建GridView
        GridView gridView = new GridView(getActivity());
        //set grid selector
        gridView.setSelector(android.R.color.transparent);
        // 设置4列
        gridView.setNumColumns(4);
        // 设置padding
        gridView.setPadding(padding, padding, padding, padding);
        // 设置horizontalspacing
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding*2);
        // 设置GridView的宽高
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                gvWidth,
                gvHeight);
        gridView.setLayoutParams(params);

        GridViewAdapter fadapter = new GridViewAdapter(mActivity, gridAppNames, gridAppIcons, (functionPanelheight / 2));
        gridView.setAdapter(fadapter);
        // position is the index within this page's grid, 0 to 7, not across pages; group and
        // single turn it into an event.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if(mIsGroup){
                group(position);
            }else {
                single(position);
            }

        });
        return gridView;
    }

    /**
     * Group panels map positions 0 to 4 to picture, location, pic picture, envelopes and file
     * events, and other positions post nothing, so the order of the group item list must match
     * these cases.
     */
    private void group(int position){
        switch (position) {
            case 0:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_CPICTURE));
                break;
            case 1:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_LOCALCTION));
                break;
            case 2:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_PIC_PICTURE));
                break;
            case 3:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_ENVELOPES));
                break;
            case 4:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_FILE));
                break;
            default:
                break;
        }
    }

    /**
     * Single panels use eight cases, adding transfer before envelopes and voice and video after
     * file, so the same position can post a different event than in group mode; positions above 7
     * post nothing.
     */
    private void single(int position){
        switch (position) {
            case 0:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_CPICTURE));
                break;
            case 1:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_LOCALCTION));
                break;
            case 2:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_PIC_PICTURE));
                break;
            case 3:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_TRANSFER));
                break;
            case 4:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_ENVELOPES));
                break;
            case 5:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_FILE));
                break;
            case 6:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_VOICE));
                break;
            case 7:
                RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_VEDIO));
                break;
            default:
                break;
        }
    }
}
