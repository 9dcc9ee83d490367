/*
 * Shows a full-width bottom sheet with three buttons. Photograph and pick pass the tapped view to
 * the caller's TabOnClickListener and then hide the dialog, while cancel only hides it. The
 * constructor inflates the layout and places the window first, then wires the clicks, because the
 * listeners need the buttons found during layout setup.
 */
package com.quanovio.app.im.ui.dialog.groupdetial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.quanovio.app.R;

public class GdetialDialog extends Dialog {

	/**
	 * Callback supplied at construction; each method receives the button that was tapped.
	 */
	public interface TabOnClickListener {
		public void photograph(View v);

		public void pick(View v);
	}

	private Button mPhotograph;
	private Button mCancel;
	private Button mPick;
	private TabOnClickListener mOnClick;

	/**
	 * The context must be an Activity, because initView casts it to read the display height.
	 */
	public GdetialDialog(Context context, int theme, TabOnClickListener onClick) {
		super(context, theme);
		this.mOnClick = onClick;
		initView(context);
		initEvent();
	}

	private void initEvent() {
		mPick.setOnClickListener(v -> {
			mOnClick.pick(v);
			// hide keeps the dialog instance, so the same object can be shown again later.
			hide();
		});
		mPhotograph.setOnClickListener(v -> {
			mOnClick.photograph(v);
			hide();
		});
		mCancel.setOnClickListener(view -> hide());
	}

	private void initView(Context context) {
		Activity activity = (Activity) context;
		final View view = this.getLayoutInflater().inflate(
				R.layout.dialog_group_detial, null);
		this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.ButtonDialogAnim);
		WindowManager.LayoutParams wl = window.getAttributes();
		// Anchor the dialog at the bottom of the screen
		wl.x = 0;
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(wl);
		this.setCanceledOnTouchOutside(true);
		this.mPhotograph = (Button) view.findViewById(R.id.gdetial_photograph);
		this.mCancel = (Button) view.findViewById(R.id.gdetial_cancel);
		this.mPick = (Button) view.findViewById(R.id.gdetial_pic_pick);
	}

}
