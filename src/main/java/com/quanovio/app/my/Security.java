/*
 * Shows a screen of four rows, each of which opens another activity when tapped, plus a title bar
 * whose left button closes the screen. onCreate hands the layout to BaseActivity through setView,
 * initView looks up the rows and sends their clicks to onClick, and initData wires the title bar.
 * initData reads titleBarView, so it depends on initView having found it first.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;

public class Security extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBarView;
	/**
	 * Reused by every click, so it only ever holds the intent of the most recently opened screen.
	 */
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.security_setting);
		
	}
	
	@Override
	protected void initView() {
		super.initView();

        titleBarView = findViewById(R.id.title_bar);
		// All four rows share this activity as listener, and onClick tells them apart by view id.
		findViewById(R.id.bangdingzhanghao).setOnClickListener(this);
		findViewById(R.id.bangdingyinhangka).setOnClickListener(this);
		findViewById(R.id.xiugaimima).setOnClickListener(this);
        findViewById(R.id.authent).setOnClickListener(this);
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
	}
	
	@Override
	public void onClick(View v) {
		// An id not matched by a case falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.bangdingyinhangka:
			
			intent = new Intent(this, BindBank.class);
			startActivity(intent);
			break;
		case R.id.bangdingzhanghao:
			intent = new Intent(this, BindAccount.class);
			startActivity(intent);
			break;
		case R.id.xiugaimima:
			intent = new Intent(this, ModifyPassword.class);
			startActivity(intent);
			break;
			//实名认证
        case R.id.authent:
            intent = new Intent(this, Authentication.class);
            startActivity(intent);
            break;
		}
	}


}
