/*
 * Collects a follow-up review (text plus optional images) for each product of an order, uploads
 * each product's images, then submits the review items. The product list comes from the Intent,
 * and an adapter fills one row per product. A row asking for images triggers a permission request
 * and a camera/album popup; results return through onActivityResult to the row listener saved
 * earlier. On submit, doSubmit builds items keyed by eval_id in mReEvluateItemsMap and queues
 * image groups in redayToUpload. The handler uploads the groups one by one, writing zhui_img into
 * the matching items, and submit then sends them. Both collections are shared state across these
 * steps.
 */
package com.quanovio.app.my.reevaluate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.base.mvp.BaseMvpActivity;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.my.reevaluate.adapter.ReEvaluationAdapter;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.pojo.ReEvaluationData;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 追加评价
 */
public class ReEvaluationActivity extends BaseMvpActivity<ReEvaluationContract.Presenter> implements ReEvaluationContract.View {
    /**
     * Intent extra key under which the caller passes the order's products as a parcelable array
     * list; initViews reads it.
     */
    public static String KEY_ORDER_PRODUCTS = "orderProducts";
    @BindView(R.id.listview)
    ListView mListview;

    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;

    /**
     * The keys of the adapter's evaluation map are positions into this list, which is how doSubmit
     * finds each row's eval_id.
     */
    public List<Order.OrderProduct> mOrderProducts;

    /**
     * Rebuilt on every submit and keyed by eval_id, so rows sharing an eval_id overwrite each
     * other and the last one wins; upload callbacks write zhui_img into these entries.
     */
    private Map<String, ReEvaluationData.ReEvluateItem> mReEvluateItemsMap = new HashMap<>();
    /**
     * FIFO queue whose head is removed only after its upload succeeds; while it is non-empty a run
     * is in progress.
     */
    List<SyneUploadUtils> redayToUpload = new ArrayList<>();
    private final int MSG_UPLOAD_NEXTIMG = 100;
    // Uploads the pending image groups one after another, then submits
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_NEXTIMG:
                    if (redayToUpload != null && redayToUpload.size() > 0) {
                        LogUtil.d("xucc", "handMSG_UPLOAD_NEXTIMG" + redayToUpload.size());
                        // Only the head uploads; its success callback removes it and posts the
                        // next message. With groups A and B this runs: upload A, remove, post,
                        // upload B, remove, post, then the empty queue reaches submit.
                        redayToUpload.get(0).upload(() -> {
                            redayToUpload.remove(0);
                            // Drops any already pending step before posting, so only one upload
                            // message is queued at a time.
                            mHandler.removeMessages(MSG_UPLOAD_NEXTIMG);
                            mHandler.sendEmptyMessage(MSG_UPLOAD_NEXTIMG);
                        });
                    } else {
                        LogUtil.d("xucc", "handMSG_UPLOAD_NEXTIMG 0");
                        // Reached only with an empty queue, so every group's zhui_img is already
                        // set.
                        submit();
                    }
                    break;
            }
        }
    };

    private ReEvaluationAdapter mReEvaluationAdapter;

    private String[] PIC_STORAGE_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The adapter calls this when a row wants images; itemImgCount reaches the album screen as its
     * num extra, and a denied permission does nothing.
     */
    public ReEvaluationAdapter.SelectImgCallBack mSelectImgCallBack = new ReEvaluationAdapter.SelectImgCallBack() {
        @Override
        public void getImg(int position, int itemImgCount, ReEvaluationAdapter.OnGetImgsListner listner) {
            // Kept before the permission request because the images arrive later in
            // onActivityResult; each new request replaces the previous row's listener.
            mOnGetImgsListner = listner;
            requestRuntimePermisssions(PIC_STORAGE_PERMISSION, new PermissionListener() {
                public void onGranted() {
                    showPicPop(itemImgCount);
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                }
            });
        }
    };
    ReEvaluationAdapter.OnGetImgsListner mOnGetImgsListner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_order_reevaluation);
    }

    @Override
    public void initViews() {
        // A missing or empty list closes the screen before views are bound or the presenter is
        // created.
        mOrderProducts = getIntent().getParcelableArrayListExtra(KEY_ORDER_PRODUCTS);
        if (mOrderProducts == null || mOrderProducts.size() == 0) {
            showMsg(getString(R.string.order_info_null));
            finish();
            return;
        }

        mUnbinder = ButterKnife.bind(this);
        mPresenter = new ReEvaluationPresenter(this);
    }

    @Override
    public void initEvents() {
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                showCancleAlert();
            }

            @Override
            public void rightClick() {
                doSubmit();
            }
        });

        mReEvaluationAdapter = new ReEvaluationAdapter(this, mOrderProducts);
        mReEvaluationAdapter.setSelectImgCallBack(mSelectImgCallBack);
        mListview.setAdapter(mReEvaluationAdapter);
    }

    /**
     * Any row with empty text aborts the whole submit. Otherwise it either starts the handler's
     * upload run or, with no images anywhere, submits at once.
     */
    private void doSubmit() {
        if (mReEvaluationAdapter == null) return;
        @SuppressLint("UseSparseArrays")
        Map<Integer, ReEvaluationAdapter.EvluateContent> evluateMap = mReEvaluationAdapter.getEvluateMap();
        if (evluateMap == null || evluateMap.size() == 0) {
            showMsg("请填入评价内容");
            return;
        }
        // While image groups are still uploading, a repeated submit is ignored.
        if (redayToUpload.size() > 0) return;
        mReEvluateItemsMap.clear();
        // Groups are added to the shared queue only after every row passes validation, so an early
        // return leaves the queue empty.
        List<SyneUploadUtils> pendingUploads = new ArrayList<>();
        for (Map.Entry<Integer, ReEvaluationAdapter.EvluateContent> entry : evluateMap.entrySet()) {
            int position = entry.getKey();
            ReEvaluationAdapter.EvluateContent content = entry.getValue();
            // A null row is skipped and sends nothing.
            if (content != null) {
                if (TextUtils.isEmpty(content.content)) {
                    showMsg("请填入评价内容");
                    return;
                }
                String eval_id = mOrderProducts.get(position).eval_id;

                ReEvaluationData.ReEvluateItem item = new ReEvaluationData.ReEvluateItem();
                item.eval_id = eval_id;
                item.zhui_content = content.content;
                mReEvluateItemsMap.put(eval_id, item);
                // Rows without images get no upload group, so zhui_img is not set for them here.
                if (content.imgs != null && content.imgs.size() > 0) {
                    pendingUploads.add(new SyneUploadUtils(eval_id, content.imgs));
                }
            }
        }

        redayToUpload.addAll(pendingUploads);
        if (redayToUpload != null && redayToUpload.size() > 0) {
            mHandler.sendEmptyMessage(MSG_UPLOAD_NEXTIMG);
        } else {
            submit();
        }
    }

    /**
     * One item goes to doSubmitOneEvluate and two or more go to doSubmitAllEvluates, in HashMap
     * order rather than list order; an empty map sends nothing.
     */
    final void submit() {
        if (mReEvluateItemsMap.size() > 0) {
            List<ReEvaluationData.ReEvluateItem> items = new ArrayList<>();
            for (Map.Entry<String, ReEvaluationData.ReEvluateItem> entry : mReEvluateItemsMap.entrySet()) {
                items.add(entry.getValue());
            }
            //单个评价用别的接口
            if (items.size() == 1) {
                mPresenter.doSubmitOneEvluate(items.get(0));
            } else {
                mPresenter.doSubmitAllEvluates(items);
            }
        }
    }

    @Override
    public void showReEvluateProducts() {

    }

    @Override
    public void submitSuccess() {
        showMsg("追加评价成功");
        // Tells the calling screen that the follow-up review was submitted.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showErrorResult(Result result, String defaultMessage) {
        // A failed upload ends the run, so the next submit queues the image groups again.
        redayToUpload.clear();
        super.showErrorResult(result, defaultMessage);
    }

    @Override
    public void onBackPressed() {
        showCancleAlert();
    }

    /**
     * Used by both the title bar's left button and the back key; Yes leaves without submitting, No
     * only closes the dialog.
     */
    private void showCancleAlert() {
        MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.exchange_cancel_alert));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private final int TAKE_CAMERA = 100;
    private final int TAKE_PICTURES = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_CAMERA:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The time in milliseconds names the file, and the path is rebuilt from it: a
                    // name of 12345 gives SDPATH + "12345.JPEG".
                    String fileName = String.valueOf(System.currentTimeMillis());
                    // With no output URI set, the capture intent returns only a thumbnail Bitmap
                    // in the data extra.
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(bm, fileName);
                    String imgPath = FileUtils.SDPATH + fileName + ".JPEG";
                    List<String> imgs = new ArrayList<>();
                    imgs.add(imgPath);
                    if (mOnGetImgsListner != null) {
                        mOnGetImgsListner.onGetImgs(imgs);
                    }
                }

                break;
            case TAKE_PICTURES:
                // The album's picks are read from the LocalImageHelper singleton rather than from
                // the returned Intent.
                LogUtil.d("xucc", "local img:" + LocalImageHelper.getInstance().getCheckedItems().size());
                if (LocalImageHelper.getInstance() != null && LocalImageHelper.getInstance().getCheckedItems() != null && LocalImageHelper.getInstance().getCheckedItems().size() > 0) {
                    List<String> imgs = new ArrayList<>();
                    for (int i = 0; i < LocalImageHelper.getInstance().getCheckedItems().size(); i++) {
                        imgs.add(LocalImageHelper.getInstance().getCheckedItems().get(i).getOriginalUri());
                    }
                    if (mOnGetImgsListner != null && imgs.size() > 0) {
                        mOnGetImgsListner.onGetImgs(imgs);
                    }
                }
                break;
        }
    }

    private PopupWindow mPicPopWin;

    @SuppressLint("WrongConstant")
    private void showPicPop(int itemImgCount) {
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(v -> {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(openCameraIntent, TAKE_CAMERA);
            mPicPopWin.dismiss();
        });
        view.findViewById(R.id.btn2).setOnClickListener(v -> {
            // Clears the shared selection so picks from an earlier album visit are not returned
            // again.
            if (LocalImageHelper.getInstance() != null && LocalImageHelper.getInstance().getCheckedItems() != null) {
                LocalImageHelper.getInstance().getCheckedItems().clear();
            }

            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("num", itemImgCount);
            startActivityForResult(intent, TAKE_PICTURES);
            mPicPopWin.dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            mPicPopWin.dismiss();
        });
        mPicPopWin = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPicPopWin.setAnimationStyle(R.style.dialogAnim);
        mPicPopWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        AllUtils.backgroundAlpha(0.5f, getWindow());
        mPicPopWin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPicPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }

    /**
     * Holds one row's eval_id and local image paths. upload joins the returned strings with commas
     * into that row's zhui_img, so [a, b] becomes "a,b". This relies on doSubmit having already
     * put the item for eval_id.
     */
    public class SyneUploadUtils {
        public String eval_id;
        public List<String> imgs;
        public int next;

        public SyneUploadUtils(String eval_id, List<String> imgs) {
            this.eval_id = eval_id;
            this.imgs = imgs;
        }

        public void upload(UploadResult uploadResult) {
            mPresenter.uploadImgs(imgs, uploadImgs -> {
                mReEvluateItemsMap.get(eval_id).zhui_img = TextUtils.join(",", uploadImgs);
                uploadResult.onSuccess();

            });
        }


    }

    /**
     * Tells the handler that one group finished so the next can start.
     */
    public interface UploadResult {
        void onSuccess();
    }

}
