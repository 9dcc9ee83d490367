/*
 * Lets the user choose between a grid and a list display mode, stored as the boolean "pattern"
 * preference. On open, it highlights the current choice. Tapping either icon stores the choice and
 * finishes with RESULT_OK.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.MySharedPreferences;

/**
 * 模式切换
 */
public class MyPattern extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private ImageView gridImageView ,listImageView ;
    private TextView gridTextView ,listTextView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mypattern);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView)findViewById(R.id.title_bar);
        gridImageView = (ImageView)findViewById(R.id.gridImageView);
        listImageView = (ImageView)findViewById(R.id.listImageView);
        gridTextView = (TextView)findViewById(R.id.gridTextView);
        listTextView = (TextView)findViewById(R.id.listTextView);

        gridImageView.setOnClickListener(this);
        listImageView.setOnClickListener(this);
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

            }
        });
        // True means list mode. The list icon and text get the selected image and colour, and the
        // grid ones the unselected ones. False shows the opposite.
        if(MySharedPreferences.getInstance(this).getBoolean("pattern")){
            gridImageView.setImageResource(R.mipmap.pattern_grid);
            listImageView.setImageResource(R.mipmap.pattern_list1);
            gridTextView.setTextColor(getResources().getColor(R.color.textxiaos));
            listTextView.setTextColor(getResources().getColor(R.color.invitate_ok));

        }
        else
        {
            gridImageView.setImageResource(R.mipmap.pattern_grid1);
            listImageView.setImageResource(R.mipmap.pattern_list);
            gridTextView.setTextColor(getResources().getColor(R.color.invitate_ok));
            listTextView.setTextColor(getResources().getColor(R.color.textxiaos));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gridImageView:
                // The grid icon stores false and the list icon stores true. The screen closes
                // right away, so the caller sees the new value when it handles RESULT_OK.
                MySharedPreferences.getInstance(this).setBoolean("pattern",false);
                setResult(RESULT_OK,null);
                finish();
                break;
            case R.id.listImageView:
                MySharedPreferences.getInstance(this).setBoolean("pattern",true);
                setResult(RESULT_OK,null);
                finish();
                break;
        }
    }
}
