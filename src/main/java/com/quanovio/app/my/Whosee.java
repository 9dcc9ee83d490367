/*
 * Lets the user pick one of four visibility options and returns it to the caller. Tapping a row
 * stores its number, 1 to 4, in select and shows only that row's check image. The third and fourth
 * rows also open FriendData for a result, and the string it returns is kept in str. The title
 * bar's right button finishes with RESULT_OK, putting select under "pd" and str under "data". If a
 * friend picker comes back while str is empty, the choice falls back to option 1.
 */
package com.quanovio.app.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * 权限
 */
public class Whosee extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBarView;
    private ImageView allimg, myimg, bufenimg, noimg;
    /**
     * Request codes for FriendData: BUFEN is used for option 3 and NO for option 4, so these
     * values differ from the option numbers stored in select.
     */
    private final int NO = 2;
    private final int BUFEN = 1;
    private Intent intent;
    /**
     * Friend data returned by FriendData; it starts empty, which onActivityResult treats as no
     * friends chosen.
     */
    private String str = "";

    /**
     * Current option, matching the cases in select(int); it defaults to 1, the first row.
     */
    private int select = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_whosee);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.all).setOnClickListener(this);
        findViewById(R.id.my).setOnClickListener(this);
        findViewById(R.id.bufen).setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
        allimg = (ImageView) findViewById(R.id.allimg);
        myimg = (ImageView) findViewById(R.id.myimg);
        bufenimg = (ImageView) findViewById(R.id.bufenimg);
        noimg = (ImageView) findViewById(R.id.noimg);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // select and str are returned as they stand, so an option 3 or 4 whose picker
                // returned an empty string has already been moved back to 1 in onActivityResult.
                intent = new Intent();
                intent.putExtra("pd", select);
                intent.putExtra("data", str);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                select = 1;
                select(select);
                break;
            case R.id.my:
                select = 2;
                select(select);
                break;
            case R.id.bufen:
                select = 3;
                select(select);
                // The check mark for option 3 is shown before the picker opens; if the picker
                // leaves str empty, onActivityResult moves the choice back to option 1.
                intent = new Intent(this, FriendData.class);
                startActivityForResult(intent, BUFEN);
                break;
            case R.id.no:
                select = 4;
                select(select);
                intent = new Intent(this, FriendData.class);
                startActivityForResult(intent, NO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled the same way: a RESULT_OK reply replaces str with the
        // "data" extra, while a cancel keeps the earlier str. Either way an empty str resets the
        // choice to option 1. For example, cancelling the picker on first use leaves str as "" and
        // select at 1. str is shared by options 3 and 4, so picking friends under option 3, then
        // tapping option 4 and cancelling, leaves select at 4 with option 3's list.
        switch (requestCode) {
            case BUFEN://添加权限
                if (Activity.RESULT_OK == resultCode) {
                    str = data.getStringExtra("data");
                    if (str.length() == 0) {
                        select = 1;
                        select(select);
                    }
                } else {
                    if (str.length() == 0) {
                        select = 1;
                        select(select);
                    }
                }
                break;
            case NO:
                if (Activity.RESULT_OK == resultCode) {
                    str = data.getStringExtra("data");
                    if (str.length() == 0) {
                        select = 1;
                        select(select);
                    }
                } else {
                    if (str.length() == 0) {
                        select = 1;
                        select(select);
                    }
                }
                break;
        }
    }

    /**
     * Hides all four check images, then shows the one matching id; a value outside 1 to 4 leaves
     * all of them hidden.
     */
    private void select(int id) {
        allimg.setVisibility(View.GONE);
        myimg.setVisibility(View.GONE);
        bufenimg.setVisibility(View.GONE);
        noimg.setVisibility(View.GONE);
        switch (id) {
            case 1:
                allimg.setVisibility(View.VISIBLE);
                break;
            case 2:
                myimg.setVisibility(View.VISIBLE);
                break;
            case 3:
                bufenimg.setVisibility(View.VISIBLE);
                break;
            case 4:
                noimg.setVisibility(View.VISIBLE);
                break;
        }
    }
}
