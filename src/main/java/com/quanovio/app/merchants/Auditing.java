/*
 * Shows one refund request to the seller and offers the actions that fit its current state.
 * initData reads the "refundid" extra and calls getData; the response with id 1 is parsed into
 * data and drawn by setUI. setUI rebuilds the action row through addBt. Each button either opens
 * another screen for a result, which reloads the request through getData on return, or confirms
 * and posts a request whose response (id 3, 4 or 5) shows a toast and closes the screen. Evidence
 * images collect in checkedItems, which the grid adapter shows and addImage uploads before the
 * evidence is posted.
 */
package com.quanovio.app.merchants;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.beans.AuditingBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.GalleryActivity;
import com.quanovio.app.my.Logistics;
import com.quanovio.app.my.adapter.PublishGridAdapter;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.ui.view.TitleBarView.TitleBarClickListener;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.GlideUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 审核
public class Auditing extends BaseActivity implements OnClickListener,
		BusinessResponse {

	private TitleBarView titleBarView;
	private TextView titleTextView;
	private TextView moneyTextView;
	private TextView numTextView;
	private TextView maijiaTextView;
	private TextView dingdanbianhaoTextView;
	private TextView chengjiaoshijianTextView;
	private LinearLayout lianximaijiaLinearLayout;
	private LinearLayout dianhuaLinearLayout;
	private ImageView imgImageView;
	/**
	 * Evidence upload area, made visible only in the states where the seller is asked to provide
	 * proof.
	 */
	private View imgview;
	/**
	 * Action row; setUI empties it and refills it through addBt on every render.
	 */
	private LinearLayout btLinearLayout;
	private TextView biaotiTextView;
	private TextView alltimeTextView;
	private TextView tishiTextView;
	private TextView tuikuanbianhaoTextView;
	private TextView tuikuanleixingTextView;
	private TextView huowuzhuangtaiTextView;
	private TextView tuikuanxianjinTextView;
	private TextView shenqingshijianTextView;
	private TextView tuikuanyuanyinTextView;
	private TextView tuikuanshuomingTextView;
	private EditText miaoshuEditText;
	private LinearLayout tuihuoLinearLayout;
	private LinearLayout tuikuanLinearLayout;
	private LinearLayout timeLinearLayout;
	private NoScrollGridView noScrollgridview = null;
	/**
	 * Operation area; it is hidden for a closed request that has no close reason.
	 */
	private LinearLayout caozuoLinearLayout;
	private ImageView shizhongImageView;
	private TextView descTextView;
	private TextView tuikuanjineTextView;
	private TextView kuaidiTextView;
	private PublishGridAdapter adapter = null;

	/**
	 * Shared list behind adapter: album and camera results append to it, a gallery result replaces
	 * it, and addImage reads each item's original URI from it for upload.
	 */
	private List<LocalFile> checkedItems = new ArrayList<LocalFile>();
	private final int PHOTO = 6;// 图片预览请求码

	private final int SHUAXIN = 4;// 拍照请求码

	private final int TAKE_PICTURES = 2;// 相册选图请求码
	/**
	 * Used for every screen opened from an action button; onActivityResult reloads through getData
	 * for any result code, including a cancel.
	 */
	private final int TAKE_TIAOZHUAN = 3;// 跳转返回后刷新
	/**
	 * Requested before the picker popup is shown when the add cell is tapped; if they are denied,
	 * nothing happens.
	 */
	private String[] VIDEO_PERMISSION = { Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private PopupWindow popupWindow;
	private View v;
	/**
	 * Holds getIntent() only until refundid is copied out; onClick and addBt then reuse the field
	 * for navigation intents, which does not change refundid.
	 */
	private Intent intent;
	private String refundid;
	private OkHttps httpclient;
	/**
	 * Stays null until the first id 1 response is parsed; until then onClick ignores every click,
	 * including the popup buttons.
	 */
	private AuditingBean data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_auditing);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		titleBarView.setOnTitleBarClickListener(new TitleBarClickListener() {
			@Override
			public void leftClick() {
				Auditing.this.finish();
			}

			@Override
			public void rightClick() {

			}
		});

		noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
		findViewById(R.id.lishiLinearLayout).setOnClickListener(this);
		biaotiTextView = (TextView) findViewById(R.id.biaotiTextView);
		alltimeTextView = (TextView) findViewById(R.id.alltimeTextView);
		imgImageView = (ImageView) findViewById(R.id.imgImageView);
		titleTextView = (TextView) findViewById(R.id.titleTextView);
		moneyTextView = (TextView) findViewById(R.id.moneyTextView);
		numTextView = (TextView) findViewById(R.id.numTextView);
		maijiaTextView = (TextView) findViewById(R.id.maijiaTextView);
		dingdanbianhaoTextView = (TextView) findViewById(R.id.dingdanbianhaoTextView);
		chengjiaoshijianTextView = (TextView) findViewById(R.id.chengjiaoshijianTextView);
		timeLinearLayout = (LinearLayout) findViewById(R.id.timeLinearLayout);
		lianximaijiaLinearLayout = (LinearLayout) findViewById(R.id.lianximaijiaLinearLayout);
		lianximaijiaLinearLayout.setOnClickListener(this);
		dianhuaLinearLayout = (LinearLayout) findViewById(R.id.dianhuaLinearLayout);
		dianhuaLinearLayout.setOnClickListener(this);
		imgview = findViewById(R.id.imgview);
		btLinearLayout = (LinearLayout) findViewById(R.id.btLinearLayout);
		tishiTextView = (TextView) findViewById(R.id.tishiTextView);
		tuikuanbianhaoTextView = (TextView) findViewById(R.id.tuikuanbianhaoTextView);
		tuikuanleixingTextView = (TextView) findViewById(R.id.tuikuanleixingTextView);
		huowuzhuangtaiTextView = (TextView) findViewById(R.id.huowuzhuangtaiTextView);
		tuikuanxianjinTextView = (TextView) findViewById(R.id.tuikuanxianjinTextView);
		shenqingshijianTextView = (TextView) findViewById(R.id.shenqingshijianTextView);
		tuikuanyuanyinTextView = (TextView) findViewById(R.id.tuikuanyuanyinTextView);
		tuikuanshuomingTextView = (TextView) findViewById(R.id.tuikuanshuomingTextView);
		descTextView = (TextView) findViewById(R.id.descTextView);
		findViewById(R.id.fuzhiTextView1).setOnClickListener(this);
		findViewById(R.id.fuzhiTextView2).setOnClickListener(this);
		miaoshuEditText = (EditText) findViewById(R.id.miaoshuEditText);
		tuihuoLinearLayout = (LinearLayout) findViewById(R.id.tuihuoLinearLayout);
		tuikuanLinearLayout = (LinearLayout) findViewById(R.id.tuikuanLinearLayout);
		caozuoLinearLayout = (LinearLayout) findViewById(R.id.caozuoLinearLayout);
		shizhongImageView = (ImageView) findViewById(R.id.shizhongImageView);
		tuikuanjineTextView = (TextView) findViewById(R.id.tuikuanjineTextView);
		kuaidiTextView = (TextView) findViewById(R.id.kuaidiTextView);
	}

	@Override
	protected void initData() {
		super.initData();
		intent = getIntent();
		refundid = intent.getStringExtra("refundid");
		// With no refund id there is nothing to load, so the screen closes without creating the
		// adapter, the grid listener or the HTTP client.
		if (TextUtils.isEmpty(refundid)) {
			finish();
		} else {
			adapter = new PublishGridAdapter(Auditing.this, checkedItems);
			noScrollgridview.setAdapter(adapter);
			// 点击图片GirdView
			noScrollgridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {
							// Positions 0 to size-1 are existing images, and a position equal to
							// checkedItems.size() is treated as the add cell. For example, with
							// two images, position 2 asks for camera and storage permission and
							// then shows the picker.
							if (position == checkedItems.size()) {
								requestRuntimePermisssions(VIDEO_PERMISSION,
										new PermissionListener() {
											@Override
											public void onGranted() {
												pop();
											}

											@Override
											public void onDenied(
													List<String> deniedList) {
											}
										});
							} else {
								// 点击已有图片，打开图片浏览
								Intent intent = new Intent(Auditing.this,
										GalleryActivity.class);
								// The gallery gets a start index under "ID" and the serialized
								// list, and returns the edited list under "list", which the PHOTO
								// case reads.
								intent.putExtra("position", "1");
								intent.putExtra("ID", position);
								Bundle bundle = new Bundle();
								// The cast works because checkedItems is an ArrayList, which
								// implements Serializable; its LocalFile elements must also be
								// serializable when the bundle is written.
								bundle.putSerializable("list",
										(Serializable) checkedItems);
								intent.putExtras(bundle);
								startActivityForResult(intent, PHOTO);
							}
						}
					});
			// The client is created and registered before getData runs, because every response
			// comes back through OnMessageResponse tagged with the id passed as the request's last
			// argument.
			httpclient = new OkHttps(this);
			httpclient.addResponseListener(this);
			getData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the PHOTO and SHUAXIN branches check resultCode; album picks and sub-screen returns
		// are handled even on cancel.
		switch (requestCode) {
			// 相册选图
			case TAKE_PICTURES:
				// The album selection lives in the LocalImageHelper singleton. It is appended here
				// and then cleared, so the next album session starts empty and the same items are
				// not appended twice.
				checkedItems.addAll(LocalImageHelper.getInstance()
						.getCheckedItems());
				LocalImageHelper.getInstance().getCheckedItems()
						.clear();
				adapter.notifyDataSetChanged();
				break;
			case PHOTO:
				// The gallery returns the whole list, so the local list
				// is replaced rather than appended to.
				if (RESULT_OK == resultCode) {
					checkedItems.clear();
					checkedItems.addAll(((List<LocalFile>) data
							.getSerializableExtra("list")));
					adapter.notifyDataSetChanged();
				}
				break;
			case TAKE_TIAOZHUAN:
				getData();
				break;
			case SHUAXIN:
				// A camera result is kept only while fewer than 9 images are held; at 9 the
				// captured photo is dropped.
				if (checkedItems.size() < 9) {
					if (resultCode == RESULT_OK) {
						// The file name is the current time in milliseconds; FileUtils.saveBitmap
						// writes it, and the path is rebuilt as SDPATH + name + ".JPEG", so a name
						// of 12345 gives SDPATH + "12345.JPEG".
						String fileName = String
								.valueOf(System.currentTimeMillis());
						// Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns a small thumbnail
						// bitmap in the "data" extra, and that thumbnail is what gets saved.
						Bitmap bm = (Bitmap) data.getExtras().get("data");
						FileUtils.saveBitmap(bm, fileName);
						LocalFile takePhoto = new LocalFile();
						takePhoto.setBitmap(bm);
						takePhoto.setOriginalUri(FileUtils.SDPATH + fileName
								+ ".JPEG");
						takePhoto.setIshttp(false);
						File file = new File(takePhoto.getOriginalUri());
						// The size is read back from the saved file; File.length() returns 0 if
						// the file was not written.
						long size = file.length();
						takePhoto.setSize(String.valueOf(size));
						checkedItems.add(takePhoto);
						adapter.notifyDataSetChanged();
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (data != null) {
			switch (v.getId()) {
				case R.id.lishiLinearLayout:// 历史
					intent = new Intent(this, RetreatHistory.class);
					intent.putExtra("id", refundid);
					startActivity(intent);
					break;
				case R.id.fuzhiTextView1:// 复制订单
					ClipboardManager clipboard1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clipboard1.setText(dingdanbianhaoTextView.getText()
							.toString());
					toast("订单编号已复制");
					break;
				case R.id.fuzhiTextView2:// 复制
					ClipboardManager clipboard2 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clipboard2.setText(tuikuanbianhaoTextView.getText()
							.toString());
					toast("退款编号已复制");
					break;
				case R.id.lianximaijiaLinearLayout: {// 联系买家
					// Opens a conversation with the buyer, built from the buyer id and name in
					// data.
					Intent intent =ConversionFragment.getBusinessIntent(this,data.getBuyer_id(),data.getBuyer_name());
					startActivity(intent);
				}
					break;
				case R.id.dianhuaLinearLayout: {
					// ACTION_DIAL only opens the dialer with the number filled in, so no
					// call-phone permission is needed.
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + data.getBuyer_tel()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
					break;
				case R.id.btn_cancel:// 取消
					// The popup buttons are wired to this listener in pop(), so popupWindow is set
					// whenever these cases run.
					popupWindow.dismiss();
					break;
				case R.id.btn1:// 拍照
					Intent openCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(openCameraIntent, SHUAXIN);
					popupWindow.dismiss();
					break;
				case R.id.btn2:// 相册
					popupWindow.dismiss();
					intent = new Intent(this, LocalAlbum.class);
					// The album limit is 3 minus the images already held; for example, one
					// existing image lets the album pick 2 more.
					intent.putExtra("num", 3 - checkedItems.size());
					startActivityForResult(intent, TAKE_PICTURES);
					break;
				default:
					break;
			}
		}
	}

	/**
	 *
	 * @Title: setUI
	 * @Description: 绑定数据
	 */
	private void setUI() {
		// setUI runs again after every reload, so the old buttons are removed first; otherwise
		// each refresh would add a duplicate row.
		btLinearLayout.removeAllViews();
		// Added before the state buttons, so the message button appears leftmost in the row.
		if ("1".equals(data.getCan_guestbook())) {
			addBt("给买家留言", 7);
		}
		String refund_status_en = data.getRefund_status_en();
		String order_status_en = data.getOrder_status_en();
		boolean has_goods_return = data.getHas_goods_return();
		// refund_status_en must be non-null, because switching on a null String throws
		// NullPointerException. An unlisted value matches no case, and only the common fields
		// below are bound.
		switch (refund_status_en) {
			case "waitAgree": {
				caozuoLinearLayout.setVisibility(View.VISIBLE);
				timeLinearLayout.setVisibility(View.VISIBLE);
				// The countdown text is the prefix followed by the server-formatted remaining
				// time.
				alltimeTextView.setText("剩" + data.getFormat_remain_time());
				biaotiTextView.setText("请处理退款申请");
				// waitSend offers agree-refund (0) and ship (1). waitConfirm or success offers
				// agree-return (5) if the goods must come back, otherwise agree-refund (0), plus
				// refuse (2). Any other order status adds no state button.
				if ("waitSend".equals(order_status_en)) {
					tishiTextView
							.setText(Html
									.fromHtml("*如果未发货，请点击同意退款给买家<br/>*如果实际已发货，请主动与买家联系<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动退款给买家"));
					addBt("同意退款", 0);
					addBt("发货", 1);
				} else if ("waitConfirm"
						.equals(order_status_en)
						|| "success"
						.equals(order_status_en)) {
					if (has_goods_return) {
						tishiTextView
								.setText(Html
										.fromHtml("*如果您同意，请点击\'同意退货\'，将正确退货地址给买家<br/>*如果您拒绝，买家可以申请客服介入处理<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动将当期交易的退货地址发给买家"));
						addBt("同意退货", 5);
					} else {
						// 订单已发货，且商品无需退货
						tishiTextView
								.setText(Html
										.fromHtml("*如果您同意，将直接退款给买家<br/>*如果您拒绝，买家可以申请客服介入处理<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动退款给买家"));
						addBt("同意退款", 0);
					}
					addBt("拒绝申请", 2);
				}
				break;
			}
			case "refuseApply": {// 已拒绝退款申请
				timeLinearLayout.setVisibility(View.VISIBLE);
				caozuoLinearLayout.setVisibility(View.VISIBLE);
				alltimeTextView.setText("剩" + data.getFormat_remain_time());
				// Branches on the customer-service status: waiting for seller evidence shows the
				// upload area and the submit button (3); waiting for a ruling hides the countdown;
				// anything else waits on the buyer. Each branch offers return or refund depending
				// on has_goods_return.
				if ("cs_wait_seller_say".equals(data.getCs_status_en())) {
					// 买家已申请客服介入，等待卖家举证
					imgview.setVisibility(View.VISIBLE);
					biaotiTextView.setText("买家已申请客服介入，请提供凭证");
					tishiTextView
							.setText(Html
									.fromHtml("*请上传凭证：【商品影响完好的实物图片聊天或记录截图】<br/>*上传完成后，请点击\'举证并提交\'，客服将根据您的凭证做出处理<br/>*逾期未提交，淘宝将作出退货退款处理"));
					if (has_goods_return) {
						addBt("同意退货", 5);
					} else {
						addBt("同意退款", 0);
					}
					// 买家已申请客服介入，请提供凭证
					addBt("举证并提交", 3);
				} else if ("cs_wait_judge".equals(data.getCs_status_en())) {
					// 买家已申请客服介入，等待客服处理
					timeLinearLayout.setVisibility(View.GONE);
					biaotiTextView.setText("买家已申请客服介入，请等待客服处理！");
					tishiTextView
							.setText(Html
									.fromHtml("*客服正在审核凭证，大约在4-6个工作日内给出处理意见，请耐心等待"));
					if (has_goods_return) {
						addBt("同意退货", 5);
					} else {
						addBt("同意退款", 0);
					}
				} else {
					// 买家未申请客服介入
					biaotiTextView.setText("已拒绝退款申请，请等待买家响应！");
					tishiTextView
							.setText(Html
									.fromHtml("*如果买家超时未响应，退款申请将自动关闭"));
					if (has_goods_return) {
						addBt("同意退货", 5);
					} else {
						addBt("同意退款", 0);
					}
				}
				break;
			}
			case "waitBack":
				// 卖家已同意退货，等待买家退货
				caozuoLinearLayout.setVisibility(View.VISIBLE);
				biaotiTextView.setText("请等待买家退货");
				timeLinearLayout.setVisibility(View.VISIBLE);
				alltimeTextView.setText("剩" + data.getFormat_remain_time());
				tishiTextView.setText(Html.fromHtml("*收到买家退货时，请验货后同意退款"
						+ "<br/>*如果买家在超时结束前未退货，退货申请将自动关闭"));
				addBt("收货并退款", 6);
				break;
			case "waitConfirm":
				// 买家已退货，等待卖家确认收货
				caozuoLinearLayout.setVisibility(View.VISIBLE);
				biaotiTextView.setText("请确认收货");
				tishiTextView
						.setText(Html
								.fromHtml("*买家已退货，收到买家退货时，请验收后同意退款<br/>*如果拒绝退款，买家可以申请客服介入处理<br/>*如果您逾期未处理，将自动退款给买家<br/>*同意退款后退款将立即返还买家账户"));
				timeLinearLayout.setVisibility(View.VISIBLE);
				alltimeTextView.setText("剩" + data.getFormat_remain_time());
				tuihuoLinearLayout.setVisibility(View.VISIBLE);
				// Needs a non-null logistics object; the text is the company followed by the
				// tracking number in parentheses, for example "X(123)".
				kuaidiTextView.setText(data.getLogistics()
						.getLogistics_com()
						+ "("
						+ data.getLogistics().getLogistics_no()
						+ ")");
				addBt("查看物流", 4);
				addBt("收货并退款", 6);
				addBt("拒绝退款", 2);
				break;
			case "refuseConfirm":
				caozuoLinearLayout.setVisibility(View.VISIBLE);
				String cs_status_en = data.getCs_status_en();
				// Maps cs_status_en to a small type code. An unlisted value leaves -1, so the next
				// switch runs no case and only the operation area shows. A null status would throw
				// here.
				int type = -1;
				switch (cs_status_en) {
					case "cs_wait_seller_say":
						type = 0;
						break;
					case "cs_not_need":
						type = 2;
						break;
					case "cs_wait_judge":
						type = 1;
						break;
				}
				switch (type) {
					case 0:
						biaotiTextView.setText("买家已申请客服介入，请提供凭证");
						timeLinearLayout.setVisibility(View.VISIBLE);
						alltimeTextView.setText("剩"
								+ data.getFormat_remain_time());
						imgview.setVisibility(View.VISIBLE);
						biaotiTextView.setText("买家已申请客服介入，请提供凭证");
						tishiTextView
								.setText(Html
										.fromHtml("*请上传凭证：【商品影响完好的实物图片聊天或记录截图】<br/>*上传完成后，请点击\'举证并提交\'，客服将根据您的凭证做出处理<br/>*逾期未提交，淘宝将作出退货退款处理"));
						// In this state, receive-and-refund (6) is offered only when the goods are
						// being returned.
						if (has_goods_return) {
							addBt("收货并退款", 6);
						}
						// 买家已申请客服介入，请提供凭证
						addBt("举证并提交", 3);
						break;
					case 1:
						// 买家已申请客服介入，等待客服处理
						timeLinearLayout.setVisibility(View.GONE);
						biaotiTextView.setText("买家已申请客服介入，请等待客服处理！");
						tishiTextView
								.setText(Html
										.fromHtml("*客服正在审核凭证，大约在4-6个工作日内给出处理意见，请耐心等待"));
						if (has_goods_return) {
							addBt("收货并退款", 6);
						}
						break;
					case 2: {

						biaotiTextView.setText("请等待买家响应");
						timeLinearLayout.setVisibility(View.VISIBLE);
						alltimeTextView.setText("剩"
								+ data.getFormat_remain_time());
						tuihuoLinearLayout.setVisibility(View.VISIBLE);
						kuaidiTextView.setText(data.getLogistics()
								.getLogistics_com()
								+ "("
								+ data.getLogistics().getLogistics_no()
								+ ")");
						tishiTextView
								.setText(Html
										.fromHtml("*如果买家超时未响应，退款申请将自动关闭"));
						addBt("查看物流", 4);
						addBt("同意退款", 0);
						break;
					}
				}
				break;
			case "closed":// 退款已关闭
				biaotiTextView.setText("退款关闭");
				timeLinearLayout.setVisibility(View.VISIBLE);
				// For a closed request the clock icon is hidden and the countdown slot shows the
				// close time instead.
				shizhongImageView.setVisibility(View.GONE);
				alltimeTextView.setText(data.getClose_time());
				if (!TextUtils.isEmpty(data.getClose_reason_en())) {
					// With a close reason, the whole button row is hidden, including any message
					// button added above. An unlisted reason leaves the hint text unchanged.
					btLinearLayout.setVisibility(View.GONE);
					switch (data.getClose_reason_en()) {
						case "closed_by_cancel":
							// 买家撤销了退款申请
							tishiTextView.setText(Html
									.fromHtml("*买家撤销了退款申请"));
							break;
						case "closed_by_timeout":// 因为买家超时未处理，退款申请关闭
							tishiTextView
									.setText(Html
											.fromHtml("*因为买家超时未处理，退款申请关闭"));
							break;
						case "closed_by_send":
							// 因为卖家发货，退款申请关闭
							tishiTextView.setText(Html
									.fromHtml("*因为卖家发货，退款申请关闭"));
							break;
						case "closed_by_confirm":
							// 买家确认收货；退款申请关闭
							tishiTextView.setText(Html
									.fromHtml("*买家确认收货，退款申请关闭"));
							break;
						case "closed_by_cs":
							// 客服审核关闭了买家的退款申请
							tishiTextView.setText(Html
									.fromHtml("*客服审核关闭了买家的退款申请"));
							break;
						case "closed_by_pay":// 买家支付预售商品订单的尾款，退款申请关闭
							tishiTextView
									.setText(Html
											.fromHtml("*买家支付预售商品订单的尾款，退款申请关闭"));
							break;
					}
				} else {
					// 无关闭原因时隐藏操作区，不再绑定其余数据
					caozuoLinearLayout.setVisibility(View.GONE);
					return;
				}
				break;
			case "success":// 退款成功
				biaotiTextView.setText("退款成功");
				tuikuanLinearLayout.setVisibility(View.VISIBLE);
				// The refund-amount row is filled with sell_price, not with refund_fee.
				tuikuanjineTextView.setText(data.getSell_price());
				break;
		}

		// Common fields are bound for every status except a closed request with no close reason,
		// which returns early.
		GlideUtil.showImg(this, data.getImage(), imgImageView);
		titleTextView.setText(data.getProduct_name());
		moneyTextView.setText("￥" + data.getSell_price());
		numTextView.setText("x" + data.getProduct_num());
		descTextView.setText(data.getSpec_name());
		maijiaTextView.setText(data.getBuyer_name());
		dingdanbianhaoTextView.setText(data.getOrder_no());
		chengjiaoshijianTextView.setText(data.getPay_time());
		tuikuanbianhaoTextView.setText(data.getRefund_no());
		tuikuanleixingTextView.setText(data.getRefund_type());
		huowuzhuangtaiTextView.setText(data.getGoods_status_cn());
		// Takes the amount from the first refund_fee element; the list must have at least one
		// entry, or get(0) throws IndexOutOfBoundsException.
		tuikuanxianjinTextView.setText(((AuditingBean.RefundFee) data.getRefund_fee().get(0)).getAmount());
		shenqingshijianTextView.setText(data.getW_time());
		tuikuanyuanyinTextView.setText(data.getRefund_reason_cn());
		tuikuanshuomingTextView.setText(data.getRefund_reason_desc());
	}

	@Override
	public void OnMessageResponse(int id, String json) {
		// Ids match each request's last argument: 1 for detail, 2 for image upload, 3 for
		// evidence, 4 for agree-refund, 5 for receive-and-refund. An empty reply is ignored and
		// the screen stays open.
		switch (id) {
			case 1:
				if (!TextUtils.isEmpty(json)) {
					// The anonymous TypeToken subclass captures AuditingBean as the target type;
					// the screen is redrawn only after a successful parse.
					data = httpclient.getGson().fromJson(json,
							new TypeToken<AuditingBean>() {
							}.getType());
					setUI();
				}
				break;
			case 2:// 举证
				if (!TextUtils.isEmpty(json)) {
					// The raw upload reply is passed on unchanged as the "pics" value, so the
					// evidence post always follows the upload.
					addPingZheng(json);
				}
				break;
			case 3:
				if (!TextUtils.isEmpty(json)) {
					toast("操作成功！");
					finish();
				}
				break;
			case 4://同意退款
				if (!TextUtils.isEmpty(json)) {
					toast("操作成功！");
					finish();
				}
				break;
			case 5:
				if (!TextUtils.isEmpty(json)) {
					toast("操作成功！");
					finish();
				}
				break;
		}
	}

	private void getData() {
		// Keys and values are parallel arrays paired by index and combined by getCanshuPaixu; both
		// must have the same length.
		String[] key = new String[] { "refund_id" };
		String[] value = new String[] { refundid };
		httpclient.httppost("http://api.example/api/v1/basic/refund/View",
				httpclient.getCanshuPaixu(key, value), true, 1);
	}

	private void addImage() {
		final MyAlertDialog dialog = new MyAlertDialog(Auditing.this, "确定提交？");
		dialog.setonclick(new MyAlertDialog.Onclick() {
			@Override
			public void Yes() {
				dialog.dismiss();
				// Collects each image's original URI; for camera shots this is the JPEG path saved
				// in onActivityResult.
				List<String> file = new ArrayList<>();
				for (int i = 0; i < checkedItems.size(); i++) {
					LocalFile fi = checkedItems.get(i);
					file.add(fi.getOriginalUri());
				}
				// With no images, the upload is skipped and the evidence is posted with an empty
				// "pics" value, so the text remark is still submitted.
				if (file.size() > 0) {
					String[] key = new String[] { "formname", "type" };
					String[] value = new String[] { "file", "image" };
					httpclient.postAsynFile("http://api.example/api/v1/user/file/uploads",
							httpclient.getCanshuPaixu(key, value), file, true,
							2);
				} else {
					addPingZheng("");
				}
			}

			@Override
			public void No() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void addPingZheng(String status) {
		String[] key = new String[] { "refund_id", "pics", "remark" };
		String[] value = new String[] { refundid, status,
				miaoshuEditText.getText().toString().trim() };
		httpclient.httppost("http://api.example/api/v1/supply/refund/SellerSay",
				httpclient.getCanshuPaixu(key, value), true, 3);
	}

	private void setTuiKuan() {
		final MyAlertDialog dialog = new MyAlertDialog(Auditing.this, "确定退款？");
		dialog.setonclick(new MyAlertDialog.Onclick() {
			@Override
			public void Yes() {
				dialog.dismiss();
				String[] key = new String[] { "refund_id" };
				String[] value = new String[] { refundid };
				// Only refund_id is sent; the id 4 reply shows a toast and closes the screen.
				httpclient.httppost("http://api.example/api/v1/supply/refund/AgreeOnlyRefund",
						httpclient.getCanshuPaixu(key, value), true, 4);
			}

			@Override
			public void No() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	//收货并退款
	private void setTuiKuan1() {
		final MyAlertDialog dialog = new MyAlertDialog(Auditing.this, "确定收货并退款？");
		dialog.setonclick(new MyAlertDialog.Onclick() {
			@Override
			public void Yes() {
				dialog.dismiss();
				String[] key = new String[] { "refund_id" };
				String[] value = new String[] { refundid };
				// The id 5 reply shows a toast and closes the screen, as the other action posts
				// do.
				httpclient.httppost("http://api.example/api/v1/supply/refund/Confirm",
						httpclient.getCanshuPaixu(key, value), true, 5);
			}

			@Override
			public void No() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Builds a 75 by 25 dp text button with a 10 dp right margin and appends it to the action row;
	 * id selects what a click does.
	 */
	private TextView addBt(String title, final int id) {
		TextView bt = new TextView(this);
		bt.setText(title);
		bt.setGravity(Gravity.CENTER);
		bt.setTextColor(getResources().getColor(R.color.texts));
		bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		bt.setBackgroundResource(R.drawable.r_hui_xian_bg);
		// The button is added before its layout params are read, because the parent LinearLayout
		// creates LinearLayout.LayoutParams during addView; before that, getLayoutParams() would
		// return null.
		btLinearLayout.addView(bt);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bt
				.getLayoutParams();
		linearParams.setMargins(0, 0, AllUtils.dp2px(this, 10), 0);
		linearParams.width = AllUtils.dp2px(this, 75);
		linearParams.height = AllUtils.dp2px(this, 25);
		bt.setLayoutParams(linearParams);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ids: 0 agree-refund dialog, 1 ship screen with order id, 2 refuse, 3 evidence
				// upload, 4 logistics, 5 return, 6 receive-and-refund dialog, 7 message. Screens
				// started with TAKE_TIAOZHUAN reload on return.
				switch (id) {
					case 0:
						setTuiKuan();
						break;
					case 1:
						intent = new Intent(Auditing.this,
								DeliverGoods.class);
						intent.putExtra("id", data.getOrder_id());
						startActivityForResult(intent, TAKE_TIAOZHUAN);
						break;
					case 2:
						intent = new Intent(Auditing.this, Refuse.class);
						intent.putExtra("refundid", refundid);
						startActivityForResult(intent, TAKE_TIAOZHUAN);
						break;
					case 3:
						addImage();
						break;
					case 4:
						intent = new Intent(Auditing.this, Logistics.class);
						// The logistics screen receives refundid under its order-id key, together
						// with the product count and image.
						intent.putExtra(Logistics.KEY_ORDERID_PARAM, refundid);
						intent.putExtra(Logistics.KEY_PRODUCT_NUMBER, data.getProduct_num());
						intent.putExtra(Logistics.KEY_PRODUCT_IMG, data.getImage());
						startActivityForResult(intent, TAKE_TIAOZHUAN);
						break;
					case 5:
						intent = new Intent(Auditing.this, Return.class);
						intent.putExtra("refundid", refundid);
						startActivityForResult(intent, TAKE_TIAOZHUAN);
						break;
					case 6:
						setTuiKuan1();
						break;
					case 7:
						intent = new Intent(Auditing.this, StayWord.class);
						intent.putExtra("refundid", refundid);
						startActivityForResult(intent, TAKE_TIAOZHUAN);
						break;
				}
			}
		});
		return bt;
	}

	private void pop() {
		// A new view and popup are created on every call, and all three buttons route to this
		// activity's onClick.
		v = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
		v.findViewById(R.id.btn1).setOnClickListener(Auditing.this);
		v.findViewById(R.id.btn2).setOnClickListener(Auditing.this);
		v.findViewById(R.id.btn_cancel).setOnClickListener(Auditing.this);
		// The popup is focusable, so the back key and outside taps can dismiss it; the transparent
		// background drawable set below is what PopupWindow uses to handle outside-touch
		// dismissal.
		popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.dialogAnim);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00000000")));
		// The window is dimmed to half opacity while the popup shows. The dismiss listener
		// restores full opacity on every dismissal path: cancel, camera, album or an outside tap.
		AllUtils.backgroundAlpha(0.5f,getWindow());
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				AllUtils.backgroundAlpha(1f,getWindow());
			}
		});
	}

}
