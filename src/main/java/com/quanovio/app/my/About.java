/*
 * Shows the About screen: the installed version name, plus three rows that open the agreement
 * page, the official-site web page, or an update check. initView reads the version from
 * PackageManager and wires the rows to onClick, and initData makes the title bar's left button
 * close the screen. The update check runs only when NetUtils reports a connection; otherwise a
 * short toast shows the connection-failure text.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AppVerUtil;
import com.quanovio.app.utils.NetUtils;

/**
 * 关于界面
 */
public class About extends BaseActivity implements View.OnClickListener {

	private TitleBarView titleBarView;
	private Intent intent;
	private TextView appVerView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_about);
	}
	
	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		appVerView = (TextView) findViewById(R.id.app_ver);
		PackageInfo pinfo = getPackageInfo();
		appVerView.setText(pinfo.versionName);
		findViewById(R.id.xieyi).setOnClickListener(this);
		findViewById(R.id.ll_check_ver).setOnClickListener(this);
		findViewById(R.id.bug_submit).setOnClickListener(this);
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
		switch (v.getId()) {
			case R.id.xieyi:
				intent = new Intent(About.this, AgreementWeb.class);
				// AgreementWeb receives "type" = "register" and a title as extras, which select
				// the agreement it shows.
				intent.putExtra("type", "register");
				intent.putExtra("title", getString(R.string.agreement));
				startActivity(intent);
				break;
			case R.id.bug_submit:
				intent = new Intent(About.this, Web.class);
				intent.putExtra("url", "http://site.example/");
				intent.putExtra("title", "官网");
				startActivity(intent);
				break;
			case R.id.ll_check_ver:
				// A new AppVerUtil is built on each tap and is never kept in a field.
				if (NetUtils.isNetworkConnected(About.this)) {
					AppVerUtil appVerUtil = new AppVerUtil(About.this);
					// Called with null; what AppVerUtil does with that argument is not shown here.
					appVerUtil.checkVer(null);
				}else{
					showError(getString(R.string.connect_failuer_toast));
				}
				break;
			default:
				break;
		}
	}
	
	private void showError(String error) {
		Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Looks up this app's own package with flags 0; on NameNotFoundException it prints the stack
	 * trace and returns null.
	 */
	private PackageInfo getPackageInfo(){
		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pinfo;
	}
	
}
