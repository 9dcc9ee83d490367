/*
 * Shows a remark entry screen whose title bar's left button closes it, and a counter under the
 * text box that updates on every edit. The onClick switch has no cases, so no click leads anywhere
 * from here.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;

public class AddBeans extends BaseActivity implements View.OnClickListener{
	
	private TitleBarView titleBarView;
	private EditText beizhu;
	private TextView text;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_addbeans);
	}
	
	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		beizhu = (EditText) findViewById(R.id.beizhu);
		text = (TextView) findViewById(R.id.text);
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
		beizhu.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Remaining count is 45 minus the current length; for example, 12 characters typed
				// shows "还可以输入33字".
				text.setText("还可以输入"+String.valueOf(45-s.length())+"字");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
}
