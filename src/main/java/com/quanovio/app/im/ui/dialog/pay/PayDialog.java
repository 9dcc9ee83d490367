/*
 * Presents a full-width bottom sheet offering cancel, AliPay and WeChat Pay rows. Tapping any row
 * passes the view to the matching TabOnClickListener method and then hides the dialog. Layout,
 * window placement and click wiring all happen in initData during construction.
 */
package com.quanovio.app.im.ui.dialog.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.quanovio.app.R;

public class PayDialog extends Dialog {

	private TabOnClickListener mOnClick;
	private RelativeLayout mCancel;
	private RelativeLayout mAliPay;
	private RelativeLayout mWeChatPay;

	public interface TabOnClickListener {
		public void Cancel(View v);

		public void AliPay(View v);

		public void WeChatPay(View v);
	}

	public PayDialog(Context context) {
		super(context);
		initData(context);
	}

	/**
	 * initData runs before mOnClick is assigned. This works because each click lambda reads the
	 * field when the row is tapped, not when the lambda is created.
	 */
	public PayDialog(Context context, int theme, TabOnClickListener onClick) {
		super(context, theme);
		initData(context);
		this.mOnClick = onClick;
	}

	private void initData(Context context) {
		// The context must be an Activity; any other context throws ClassCastException here.
		Activity activity = (Activity) context;
		final View view = getLayoutInflater().inflate(R.layout.pay_dialog, null);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.ButtonDialogAnim);
		WindowManager.LayoutParams wl = window.getAttributes();
		// Anchor the dialog at the bottom of the screen
		wl.x = 0;
		// The y offset is the full display height in pixels, for example 1920 on a 1080x1920
		// screen.
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(wl);
		this.setCanceledOnTouchOutside(true);
		// These lookups go through the dialog, and they find the rows only because setContentView
		// has already installed the inflated view.
		this.mCancel = (RelativeLayout) findViewById(R.id.pay_dialog_cancel);
		this.mAliPay = (RelativeLayout) findViewById(R.id.pay_dialog_ailipay);
		this.mWeChatPay = (RelativeLayout) findViewById(R.id.pay_dialog_weichat);
		mCancel.setOnClickListener(v -> {
            mOnClick.Cancel(v);
            hide();
        });
		mAliPay.setOnClickListener(v -> {
            mOnClick.AliPay(v);
            hide();
        });
		mWeChatPay.setOnClickListener(v -> {
            mOnClick.WeChatPay(v);
            hide();
        });
	}
}
