/*
 * Lets the user write a note for the refund named by the "refundid" extra, attach images and
 * submit both. Images come from the camera, the local album or the gallery viewer and are kept in
 * checkedItems, which the grid adapter shows. On submit, a non-empty note is required. Any images
 * are uploaded first (response id 1), and the returned list becomes the pics field of the note
 * post (id 2). With no images the note is posted directly. Any non-empty response to the post sets
 * RESULT_OK and closes the screen.
 */
package com.quanovio.app.merchants;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.GalleryActivity;
import com.quanovio.app.my.adapter.PublishGridAdapter;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StayWord extends BaseActivity implements View.OnClickListener, BusinessResponse {

	/**
	 * First holds the launching intent; onClick later reuses it for the camera and album intents.
	 */
	private Intent intent;

	/**
	 * Camera and storage write are both requested before the picker popup, since a camera shot is
	 * saved to a file.
	 */
	private String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private PopupWindow popupWindow;

	/**
	 * Request codes for the camera (SHUAXIN), album (TAKE_PICTURES) and gallery (PHOTO) results;
	 * they must stay distinct for onActivityResult to route them.
	 */
	private final int SHUAXIN = 4;
	private final int TAKE_PICTURES = 2;
	private final int PHOTO = 6;
	private PublishGridAdapter adapter = null;
	private NoScrollGridView noScrollgridview;
	/**
	 * Shared with the adapter, so every change here is followed by notifyDataSetChanged.
	 */
	private List<LocalFile> checkedItems = new ArrayList<LocalFile>();
	private String refundid;
	private EditText shuomingEditText;
	private OkHttps httpclient;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_stayword);

	}

	@Override
	protected void initView() {
		super.initView();
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {

			}
		});

		noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);

		findViewById(R.id.tijiaoButton).setOnClickListener(this);

		shuomingEditText = (EditText) findViewById(R.id.shuomingEditText);
	}

	@Override
	protected void initData() {
		super.initData();

		intent = getIntent();
		refundid = intent.getStringExtra("refundid");
		// Without a refund id the activity closes, and adapter and httpclient stay null.
		if (TextUtils.isEmpty(refundid)) {
			finish();
		} else {
			adapter = new PublishGridAdapter(this, checkedItems);
			noScrollgridview.setAdapter(adapter);
			noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A tap on the position one past the last image counts as an add request: with
					// 2 images held, position 2 opens the picker.
					if (position == checkedItems.size()) {
						requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
							@Override
							public void onGranted() {
								pop();
							}

							@Override
							public void onDenied(List<String> deniedList) {

							}
						});
					} else {
						// Any other tap opens the gallery at the tapped index with the whole list,
						// and the result comes back under PHOTO.
						Intent intent1 = new Intent(StayWord.this, GalleryActivity.class);
						intent1.putExtra("position", "1");
						intent1.putExtra("ID", position);
						Bundle bundle = new Bundle();
						bundle.putSerializable("list", (Serializable) checkedItems);
						intent1.putExtras(bundle);
						startActivityForResult(intent1, PHOTO);
					}

				}
			});
			httpclient = new OkHttps(StayWord.this);
			// Registers this activity so the upload and post responses reach OnMessageResponse.
			httpclient.addResponseListener(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SHUAXIN:
			// The camera path adds a shot only while fewer than 3 images are held. The "data"
			// extra is the small bitmap that ACTION_IMAGE_CAPTURE returns when no output file is
			// given.
			if (checkedItems.size() < 3 && resultCode == RESULT_OK) {
				// The millisecond timestamp names the saved file and is reused below to build the
				// stored path.
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bm, fileName);

				LocalFile takePhoto = new LocalFile();
				takePhoto.setBitmap(bm);
				takePhoto.setOriginalUri(FileUtils.SDPATH + fileName + ".JPEG");
				takePhoto.setIshttp(false);
				// File.length() gives 0 when the file does not exist, so the size becomes "0" in
				// that case.
				long size = new File(takePhoto.getOriginalUri()).length();
				takePhoto.setSize(String.valueOf(size));
				checkedItems.add(takePhoto);
				adapter.notifyDataSetChanged();
			}

			break;
		case TAKE_PICTURES:

			// The album leaves its picks in the LocalImageHelper singleton. They are copied here
			// and then cleared so the next album visit starts empty. This runs whatever the
			// resultCode.
			checkedItems.addAll(LocalImageHelper.getInstance().getCheckedItems());
			LocalImageHelper.getInstance().getCheckedItems().clear();
			adapter.notifyDataSetChanged();

			break;
		case PHOTO:
			// The list returned by the gallery replaces the current one.
			if (RESULT_OK == resultCode) {
				checkedItems.clear();
				checkedItems.addAll((List<LocalFile>) data.getSerializableExtra("list"));
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tijiaoButton:
			if (isOk()) {

				addImage();
			}

			break;
		case R.id.btn_cancel:
			// These three ids belong to the popup view, so popupWindow has been created by pop()
			// before they can be clicked.
			popupWindow.dismiss();
			break;
		case R.id.btn1:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, SHUAXIN);
			popupWindow.dismiss();
			break;
		case R.id.btn2:
			popupWindow.dismiss();
			intent = new Intent(StayWord.this, LocalAlbum.class);
			// Limits album picks to the free slots: with 1 image held, num is 3 - 1 = 2.
			intent.putExtra("num", 3 - checkedItems.size());
			startActivityForResult(intent, TAKE_PICTURES);

			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(int id, String jo) {
		switch (id) {
		case 1:
			// Id 1 is the upload response, parsed as a JSON list of strings. List.toString yields
			// the bracketed form, so ["u1","u2"] becomes "[u1, u2]" and is sent as pics.
			if (!TextUtils.isEmpty(jo)) {
				List<String> imgdata = httpclient.getGson().fromJson(jo, new TypeToken<List<String>>() {
				}.getType());
				setData(imgdata.toString());

			}

			break;
		// Id 2 is the note post; any non-empty body counts as success.
		case 2:
			if (!TextUtils.isEmpty(jo)) {
				toast("操作成功！");
				Intent intent = new Intent();

				setResult(RESULT_OK, intent);
				finish();
			}

			break;
		default:
			break;
		}
	}

	private boolean isOk() {
		boolean valid = true;
		// Only the trimmed text is checked; setData sends the untrimmed text.
		if (TextUtils.isEmpty(shuomingEditText.getText().toString().trim())) {
			toast("说明不能为空！");
			valid = false;
		}
		return valid;
	}

	private void addImage() {
		List<String> file = new ArrayList<String>();
		for (int i = 0; i < checkedItems.size(); i++) {
			LocalFile imgdata = checkedItems.get(i);
			file.add(imgdata.getOriginalUri());
		}
		// With no images the upload is skipped and setData(null) posts the note without pics.
		if (file.size() > 0) {
			String[] keys = {"formname", "type"};
			String[] values = {"file", "image"};
			// The final argument 1 is the response id that routes the upload result to
			// OnMessageResponse.
			httpclient.postAsynFile("http://api.shop.example/api/v1/user/file/uploads", httpclient.getCanshuPaixu(keys, values), file, true, 1);
		} else {
			setData(null);

		}
	}

	/**
	 * A null img selects the two-field form; otherwise pics is added as a third field.
	 */
	private void setData(String img) {
		if (img == null) {
			String[] keys = {"refund_no", "remark"};
			String[] values = {refundid, shuomingEditText.getText().toString()};
			httpclient.httppost("http://api.shop.example/api/v1/supply/refund/Guestbook", httpclient.getCanshuPaixu(keys, values), true, 2);
		} else {
			String[] keys = {"refund_no", "remark", "pics"};
			String[] values = {refundid, shuomingEditText.getText().toString(), img};
			httpclient.httppost("http://api.shop.example/api/v1/supply/refund/Guestbook", httpclient.getCanshuPaixu(keys, values), true, 2);

		}

	}

	private void pop() {
		View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
		view.findViewById(R.id.btn1).setOnClickListener(this);
		view.findViewById(R.id.btn2).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		// The popup is created focusable and given a transparent background. The window is dimmed
		// to 0.5 while it shows, and its dismiss listener restores 1.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.dialogAnim);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00000000")));
		AllUtils.backgroundAlpha(0.5f,this.getWindow());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				AllUtils.backgroundAlpha(1f,StayWord.this.getWindow());
			}
		});

	}

}
