/*
 * Scans a QR code, either live from the camera or from an image the user picks, and hands the
 * decoded text back to the screen that started it. Once camera permission is granted, a capture
 * fragment with a custom layout is placed in the container. A picked image goes to the same
 * analyzeCallback as the live camera. A non-empty result is returned as the "result" extra with
 * RESULT_OK and ends the activity. A failed scan only shows a toast.
 */
package com.quanovio.app.merchants;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.ImageUtil;

import java.util.List;

public class SpecificationsQR extends BaseActivity implements View.OnClickListener {

	private TitleBarView titleBarView;

	private CaptureFragment captureFragment;

	private FrameLayout mQrcodeContainer;
	/**
	 * Tracks the flash state itself because CodeUtils.isLightEnable is only told on or off; since
	 * it starts false, the first tap turns the light on.
	 */
	private boolean isOpen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_specificationsqr);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		mQrcodeContainer = (FrameLayout) findViewById(R.id.qrcode_container);
		findViewById(R.id.qrcode_flash).setOnClickListener(this);
		findViewById(R.id.qrcode_pic).setOnClickListener(this);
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
		// The scanner fragment is created only after camera permission is granted; on denial the
		// container stays empty and only a toast appears.
		requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
			@Override
			public void onGranted() {

				captureFragment = new CaptureFragment();
				// 为二维码扫描界面设置定制化界面
				CodeUtils.setFragmentArgs(captureFragment, R.layout.qrcode_caram);
				// The camera and picked-image paths share this one callback, so both end in
				// onAnalyzeSuccess or onAnalyzeFailed.
				captureFragment.setAnalyzeCallback(analyzeCallback);
				// commitAllowingStateLoss lets the transaction go through even if the permission
				// result arrives after the activity state was saved, where plain commit would
				// throw.
				getSupportFragmentManager().beginTransaction().replace(R.id.qrcode_container, captureFragment).commitAllowingStateLoss();
			}

			@Override
			public void onDenied(List<String> deniedList) {
				toast(getResources().getString(R.string.camera_deny));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qrcode_flash:
			if (!isOpen) {
				CodeUtils.isLightEnable(true);
				isOpen = true;
			} else {
				CodeUtils.isLightEnable(false);
				isOpen = false;
			}
			break;
		case R.id.qrcode_pic:
			requestRuntimePermisssions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
				@Override
				public void onGranted() {
					Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
					innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
					innerIntent.setType("image/*");
					// The request code 1 is not compared in onActivityResult, so any result that
					// carries data is treated as a picked image.
					startActivityForResult(innerIntent, 1);
				}

				@Override
				public void onDenied(List<String> deniedList) {
					toast(getResources().getString(R.string.pick_pic_deny));
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick normally returns no data, so nothing is analysed.
		if (data != null) {
			showImageResult(data);
		}
	}

	private void showImageResult(Intent data) {
		Uri uri = data.getData();
		try {
			// An exception from resolving the path or decoding is logged and reported to the user
			// as a failed scan.
			CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), analyzeCallback);
		} catch (Exception e) {
			e.printStackTrace();
			analyzeCallback.onAnalyzeFailed();
		}
	}

	/**
	 * A field initialiser, so the callback exists before initData registers it with the fragment.
	 */
	CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
		@Override
		public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
			// An empty result leaves the activity open and shows no message.
			if (!TextUtils.isEmpty(result)) {
				Intent resultIntent = new Intent(SpecificationsQR.this, Specifications.class);
				resultIntent.putExtra("result", result);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		}

		@Override
		public void onAnalyzeFailed() {
			toast(getResources().getString(R.string.qrcode_failer));
		}
	};

}
