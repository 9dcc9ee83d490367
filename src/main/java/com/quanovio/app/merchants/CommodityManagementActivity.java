/*
 * Hosts three product-list pages in a pager, with tabs and a sliding cursor, plus a shared edit
 * bar for batch actions on whichever page is showing. The title bar's right button turns edit mode
 * on or off for the current page's fragment, and switching pages ends edit mode on all three.
 * Batch delete, shelving and categorizing each pass through a confirmation dialog and then call
 * the matching method on the current page's fragment. Categorizing first opens Classification in
 * select mode for a result and passes the chosen category id on. The tab views are not in page
 * order: the first tab shows page 0, the second page 2 and the third page 1.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.fragment.CommodityManagementFragment1;
import com.quanovio.app.merchants.fragment.CommodityManagementFragment2;
import com.quanovio.app.merchants.fragment.CommodityManagementFragment3;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.adapter.MyFragmentPagerAdapter;
import com.quanovio.app.my.view.LazyViewPager;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;

import java.util.ArrayList;

public class CommodityManagementActivity extends BaseActivity implements
        View.OnClickListener, BusinessResponse {
    private TextView view1, view2, view3;
    private LazyViewPager mPager;
    private CommodityManagementFragment1 Fragments;
    private CommodityManagementFragment2 Fragment1;
    private CommodityManagementFragment3 Fragment2;
    private ArrayList<Fragment> fragmentList;
    private View image;
    /**
     * offset stays 0, InitImage sets bmpW to a third of the screen width, and currIndex is the
     * page the cursor last moved to.
     */
    private int offset = 0, bmpW, currIndex;
    private TitleBarView titleBarView;
    private Intent intent;
    /**
     * Edit toggle where true means not editing; each fragment's setEdit gets the value before it
     * is flipped, so entering edit mode passes true.
     */
    private boolean pd = true;
    private LinearLayout edit;
    private LinearLayout edits;
    private CheckBox allselectCheckBox;
    private Button xiajiaButton;
    private OkHttps httpclient;
    /**
     * Request code for picking a category from Classification; onActivityResult matches on it.
     */
    private final int FENLEI = 0X07;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_commoditymanagement);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view3 = (TextView) findViewById(R.id.tv_guid3);
        mPager = (LazyViewPager) findViewById(R.id.viewpager);
        image = findViewById(R.id.cursor);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.fenlei).setOnClickListener(this);
        edit = (LinearLayout) findViewById(R.id.edit);
        edits = (LinearLayout) findViewById(R.id.edits);
        allselectCheckBox = (CheckBox) findViewById(R.id.allselectCheckBox);
        findViewById(R.id.deleteButton).setOnClickListener(this);
        xiajiaButton = (Button) findViewById(R.id.xiajiaButton);
        xiajiaButton.setOnClickListener(this);
        findViewById(R.id.fenleiButton).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        InitImage();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Sets the batch button's label for the current page, then turns editing on or off
                // for that page's fragment only. Pages 0 and 1 share one label and page 2 uses the
                // other.
                if (mPager.getCurrentItem() == 0) {
                    xiajiaButton.setText("下架");
                    Fragments.setEdit(pd);
                } else if (1 == mPager.getCurrentItem()) {
                    xiajiaButton.setText("下架");
                    Fragment2.setEdit(pd);
                } else {
                    xiajiaButton.setText("上架");
                    Fragment1.setEdit(pd);
                }

                if (pd) {
                    pd = false;
                    edit.setVisibility(View.GONE);
                    edits.setVisibility(View.VISIBLE);

                } else {
                    pd = true;
                    edits.setVisibility(View.GONE);
                    edit.setVisibility(View.VISIBLE);
                }
            }
        });
        // The second tab selects page 2 and the third selects page 1, which matches the page order
        // below and the color mapping in changeColor.
        view1.setOnClickListener(new txListener(0));
        view2.setOnClickListener(new txListener(2));
        view3.setOnClickListener(new txListener(1));

        fragmentList = new ArrayList<Fragment>();

        Fragments = new CommodityManagementFragment1();
        Fragment1 = new CommodityManagementFragment2();
        Fragment2 = new CommodityManagementFragment3();
        // Page order: 0 = Fragments, 1 = Fragment2, 2 = Fragment1
        fragmentList.add(Fragments);
        fragmentList.add(Fragment2);
        fragmentList.add(Fragment1);

        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentList));
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());
        allselectCheckBox.setOnClickListener(this);
        // All three fragments get the same select-all checkbox, each paired with its own tab view;
        // clicks on the checkbox reach only the current page's fragment, through onClick.
        Fragments.setAllSecletCheckBox(allselectCheckBox, view1);
        Fragment1.setAllSecletCheckBox(allselectCheckBox, view2);
        Fragment2.setAllSecletCheckBox(allselectCheckBox, view3);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        mPager.setOffscreenPageLimit(3);
    }

    /**
     * Tab click handler bound to one fixed page index; it moves the pager and recolors the tabs at
     * once.
     */
    private class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
            changeColor(index);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                intent = new Intent(this, Releases.class);
                startActivity(intent);
                break;
            case R.id.fenlei:
                intent = new Intent(this, Classification.class);
                startActivity(intent);
                break;
            case R.id.allselectCheckBox:
                // Passes the checkbox's new state only to the fragment on the current page.
                switch (mPager.getCurrentItem()) {
                    case 0:
                        Fragments.setSelect(allselectCheckBox.isChecked());
                        break;
                    case 1:
                        Fragment2.setSelect(allselectCheckBox.isChecked());
                        break;
                    case 2:
                        Fragment1.setSelect(allselectCheckBox.isChecked());
                        break;
                }

                break;
            case R.id.xiajiaButton:
                // The prompt reuses the button's current label, so it reads differently on page 2
                // than on pages 0 and 1.
                MyDialog(2, "确认" + xiajiaButton.getText() + "选中商品?", "");

                break;
            case R.id.fenleiButton:
                intent = new Intent(this, Classification.class);
                // The "pd" extra makes Classification return the tapped category instead of
                // editing it.
                intent.putExtra("pd", true);
                startActivityForResult(intent, FENLEI);
                break;
            case R.id.deleteButton:
                MyDialog(1, "确认删除选中商品?", "");

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FENLEI:
                // A cancelled pick does nothing. Otherwise the returned name goes into the prompt,
                // and parent_id is passed on as the dialog's data.
                if (RESULT_OK == resultCode) {
                    Bundle MoonBuddle = data.getExtras();
                    MyDialog(3, "确认分类选中商品至" + MoonBuddle.getString("name") + "?",
                            MoonBuddle.getString("parent_id"));
                }
                break;
        }
    }

    /**
     * Shows a yes/no dialog. On yes, action 1 deletes, 2 calls XiaJiaAllShangpin and 3 calls
     * FenLeiAllShangpin with data, each on the fragment of the page showing when yes is pressed.
     * Only action 3 reads data.
     */
    private void MyDialog(final int id, String title, final String data) {
        final MyAlertDialog dialog = new MyAlertDialog(this, title);
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {

            @Override
            public void Yes() {
                dialog.dismiss();
                switch (id) {
                    case 1:
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                Fragments.DeleteAllShangpin();
                                break;
                            case 1:
                                Fragment2.DeleteAllShangpin();
                                break;
                            case 2:
                                Fragment1.DeleteAllShangpin();
                                break;

                        }
                        break;
                    case 2:
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                Fragments.XiaJiaAllShangpin();
                                break;
                            case 1:
                                Fragment2.XiaJiaAllShangpin();
                                break;
                            case 2:
                                Fragment1.XiaJiaAllShangpin();
                                break;

                        }
                        break;
                    case 3:
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                Fragments.FenLeiAllShangpin(data);
                                break;
                            case 1:
                                Fragment2.FenLeiAllShangpin(data);
                                break;
                            case 2:
                                Fragment1.FenLeiAllShangpin(data);
                                break;

                        }
                        break;
                }
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
    }

    private class MyOnPageChangeListener implements
            ViewPager.OnPageChangeListener {
        /**
         * Computed once, when the listener is built after InitImage has set bmpW; with offset 0 it
         * equals bmpW. On a 1080-pixel-wide screen, one is 360, and a jump from page 0 to page 2
         * slides the cursor from 0 to 720 pixels.
         */
        private int one = offset * 2 + bmpW;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {

            // A page change during editing calls setEdit(false) on all three fragments and brings
            // back the normal bar, so edit mode never carries over to another page.
            if (!pd) {
                Fragments.setEdit(pd);
                Fragment1.setEdit(pd);
                Fragment2.setEdit(pd);
                pd = true;
                edits.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
            }

            // Slide the cursor under the selected tab
            Animation animation = new TranslateAnimation(currIndex * one, one
                    * position, 0, 0);
            // Stored after the animation is built, so it becomes the starting point for the next
            // page change.
            currIndex = position;
            // Fill-after keeps the cursor where the 200 ms slide ends instead of letting it jump
            // back.
            animation.setFillAfter(true);
            animation.setDuration(200);
            image.startAnimation(animation);
            changeColor(position);
        }
    }

    /**
     * Required by BusinessResponse; the body is empty.
     */
    @Override
    public void OnMessageResponse(int id, String jo) {

    }

    private void InitImage() {
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int windowWidth = outMetrics.widthPixels;
        // Worked example: a screen 1080 pixels wide gives bmpW 360. The cursor takes that width
        // and a height from AllUtils.dip2px(this, 2).
        bmpW = windowWidth / 3;
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = bmpW;
        lp.height = AllUtils.dip2px(this, 2);
        image.setLayoutParams(lp);
    }

    /**
     * Colors are indexed by page: the selected page gets light_blue and the others textxiaos.
     * color[2] goes to view2 and color[1] to view3 because those tabs show pages 2 and 1.
     */
    private void changeColor(int position) {
        int[] color = new int[3];
        for (int i = 0; i < color.length; i++) {
            if (i == position) {
                color[i] = getResources().getColor(R.color.light_blue);
            } else {
                color[i] = getResources().getColor(R.color.textxiaos);
            }
        }
        view1.setTextColor(color[0]);
        view2.setTextColor(color[2]);
        view3.setTextColor(color[1]);
    }

}
