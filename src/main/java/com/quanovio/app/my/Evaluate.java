/*
 * Runs the order review screen, where the buyer writes one comment, sets four star ratings (each
 * starting at five), can mark the review private, and can attach up to nine pictures from the
 * camera or a local album. On start it reads the order id from the intent and fetches that order's
 * evaluation records through DataRepository. Submitting goes through checkInput, which needs those
 * records, then doEvalut. doEvalut uploads the pictures and sends one review entry per record. The
 * picture list tempSelectBitmap is shared with the grid adapter, and onActivityResult fills it
 * from the camera, album and gallery screens.
 */
package com.quanovio.app.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.EvaluateAdapters;
import com.quanovio.app.my.adapter.PublishGridAdapter;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.my.view.AllDialog;
import com.quanovio.app.my.view.Stars;
import com.quanovio.app.pojo.Evaluation;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.PictureUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Title：评价
 */

public class Evaluate extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass the order id; onCreate closes the screen when the
     * value is missing or empty.
     */
    public static String KEY_ORDERID_PARAM = "orderId";
    private EvaluateAdapters mEvaluateAdapters;
    private NoScrollGridView noScrollgridview;
    private PublishGridAdapter adapter = null;
    private EditText ganshoutext;
    private TextView text;
    private ImageView pImg;
    private TextView pPrice, title;
    private Intent intent;
    private PopupWindow popupWindow;
    /**
     * Request codes that onActivityResult matches: TAKE_PICTURE for the camera, TAKE_PICTURES for
     * the local album, and PHOTO for the gallery preview that can edit the selection.
     */
    private final int TAKE_PICTURE = 1;
    private final int TAKE_PICTURES = 2;
    private final int PHOTO = 6;
    private Stars wlstars1;
    private Stars msstars2;
    private Stars fhstars3;
    private Stars fwstars4;
    private List<Order.OrderProduct> data = new ArrayList<Order.OrderProduct>();
    private final String IS_SUPPLY = "0";//是否是商家

    private String orderId; //订单id
    private CheckBox is_private;
    private Order.OrderDetail mOrderDetail;

    private DataRepository mRepository = DataRepository.getInstance();
    private TitleBarView titleBarView;

    /**
     * The layout is set only when an order id is present; otherwise a message is shown and the
     * screen finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        if (TextUtils.isEmpty(orderId)) {
            showResult(getString(R.string.order_info_null));
            finish();
        } else {
            setView(R.layout.activity_evaluate);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ganshoutext = (EditText) findViewById(R.id.ganshoutext);
        text = (TextView) findViewById(R.id.text);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);//发布图片
        wlstars1 = (Stars) findViewById(R.id.stars1);
        msstars2 = (Stars) findViewById(R.id.stars2);
        fhstars3 = (Stars) findViewById(R.id.stars3);
        fwstars4 = (Stars) findViewById(R.id.stars4);
        is_private = (CheckBox) findViewById(R.id.is_private);
        findViewById(R.id.evaluatebtn).setOnClickListener(this);//评价提交
        // One progress dialog serves the fetch, the upload and the submit calls, so it must exist
        // before getData runs from initData.
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));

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

        // The counter is worked out only from the current length against 45, e.g. 12 typed
        // characters show "还可以输入33字".
        ganshoutext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                text.setText("还可以输入"
                        + String.valueOf(45 - s.length()) + "字");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter gets the same list object that onActivityResult changes, so calling
        // notifyDataSetChanged is enough to refresh the grid.
        adapter = new PublishGridAdapter(this, tempSelectBitmap);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // A position equal to the list size is the cell after the last picture, e.g.
                // position 3 with three pictures. For that cell the code asks for camera and
                // storage permission and opens the source chooser only when both are granted. A
                // denial does nothing.
                if (position == tempSelectBitmap.size()) {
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
                    // Tapping an existing picture opens GalleryActivity at that index with the
                    // whole list serialized; its PHOTO result replaces the selection.
                    Intent intent = new Intent(Evaluate.this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) tempSelectBitmap);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PHOTO);
                }
            }
        });
        // Every rating starts at five stars, so a review can be sent without touching them.
        wlstars1.setStarMark(5);
        msstars2.setStarMark(5);
        fhstars3.setStarMark(5);
        fwstars4.setStarMark(5);
        mEvaluateAdapters = new EvaluateAdapters(this, data);
        getData();
    }

    private void init(int index) {
    }

    /**
     * Shows progress and asks the repository for the order's evaluation records. On failure the
     * error is shown. On success the list is stored, and checkInput needs it to be non-empty
     * before anything can be submitted.
     */
    private void getData() {
        Progress.show();
        mRepository.getEvaluations(orderId, result -> {
            Progress.dismiss();
            if (result == null || !result.isSuccess()) {
                showErrorResult(result);
            } else {
                mEvaluationInfos = result.getData();
                if (mEvaluationInfos != null) {
                }
            }
        });
    }

    /**
     * Builds the list of file paths to upload. A picture whose recorded size parses below 2 * 1024
     * * 1024 = 2097152 bytes goes from its original path. A larger one, e.g. size "3000000", has
     * its bitmap compressed, saved under a time stamp plus its index, and sent from that .JPEG
     * path. The listener fires only when the upload succeeds, or at once with an empty list when
     * there are no pictures. A failed upload shows the error and stops the submission.
     */
    private void uploadImgs(final UploadListener listener) {
        List<String> imgs = new ArrayList<String>();
        if (tempSelectBitmap != null && tempSelectBitmap.size() > 0) {
            for (int i = 0; i < tempSelectBitmap.size(); i++) {
                LocalFile lf = tempSelectBitmap.get(i);
                if (lf != null && !TextUtils.isEmpty(lf.getSize()) && Integer.parseInt(lf.getSize()) < (2 * 1024 * 1024)) {
                    imgs.add(lf.getOriginalUri());
                } else {
                    // Adding the loop index keeps names distinct when several pictures are
                    // compressed within the same time stamp.
                    String fileName = AllUtils.getTime() + i;
                    FileUtils.saveBitmap(PictureUtil.compress(lf.getBitmap()), fileName);
                    imgs.add(FileUtils.SDPATH + fileName + ".JPEG");
                }

            }
        }
        // Declared final so the upload callback can fill it; it is passed to the listener empty if
        // the server returns no names.
        final List<String> pics = new ArrayList<String>();
        if (imgs.size() > 0) {
            Progress.show();
            mRepository.uploadFiles("evaluate", imgs, result -> {
                Progress.dismiss();
                if (result == null || !result.isSuccess()) {
                    showErrorResult(result);
                } else {
                    List<String> uploadFiles = result.getData();
                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        pics.addAll(uploadFiles);
                    }
                    listener.onSuccess(pics);
                }
            });
        } else {
            listener.onSuccess(pics);
        }
    }

    private Evaluation mEvaluation;

    /**
     * Depends on checkInput having just built mEvaluation. After the pictures upload, every review
     * entry gets the same list of returned picture names, and then the review is sent.
     */
    private void doEvalut() {
        uploadImgs(new UploadListener() {
            @Override
            public void onSuccess(List<String> pics) {
                if (pics != null) {
                    for (Evaluation.EvaluateContent content : mEvaluation.eva) {
                        content.img = pics;
                    }
                }
                Progress.show();
                // On success the screen reports RESULT_OK to its caller and finishes; on failure
                // it stays open so the user can retry.
                mRepository.addEvaluation(mEvaluation, result -> {
                    Progress.dismiss();
                    if (result == null || !result.isSuccess()) {
                        showErrorResult(result);
                    } else {
                        showResult(getString(R.string.evaluate_success));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }

    private List<Evaluation.EvaluationInfo> mEvaluationInfos;

    /**
     * Returns false with a message when the trimmed comment is empty or when no evaluation records
     * have arrived, e.g. because the fetch failed or is still running. Otherwise it builds a new
     * Evaluation on each call, with one entry per record sharing the comment, the four ratings and
     * the private flag. Two records give two identical entries that differ only in oeid.
     */
    private boolean checkInput() {
        boolean canDo = false;
        String comments = ganshoutext.getText().toString().trim();
        if (TextUtils.isEmpty(comments)) {
            showResult(getString(R.string.evaluate_check_null));
            return canDo;
        }
        if (mEvaluationInfos == null || mEvaluationInfos.size() == 0) {
            showResult(getString(R.string.evaluate_check_order));
            return canDo;
        }
        mEvaluation = new Evaluation();
        mEvaluation.eva = new ArrayList<>();
        mEvaluation.id = orderId;
        for (Evaluation.EvaluationInfo evaluationInfo : mEvaluationInfos) {
            Evaluation.EvaluateContent evaluateContent = new Evaluation.EvaluateContent();
            evaluateContent.oeid = evaluationInfo.id;
            evaluateContent.comments = comments;
            // The cast to int drops any fractional part of a star mark before it is sent as text.
            evaluateContent.wl_lev = String.valueOf((int) wlstars1.getStarMark());
            evaluateContent.ms_lev = String.valueOf((int) msstars2.getStarMark());
            evaluateContent.fh_lev = String.valueOf((int) fhstars3.getStarMark());
            evaluateContent.fw_lev = String.valueOf((int) fwstars4.getStarMark());
            // The server receives the private choice as the string "1" or "0".
            if (is_private.isChecked()) {
                evaluateContent.is_private = "1";
            } else {
                evaluateContent.is_private = "0";
            }
            mEvaluation.eva.add(evaluateContent);
        }
        canDo = true;
        return canDo;
    }

    /**
     * Camera results are kept only while fewer than nine pictures are held and the result is OK.
     * The returned thumbnail bitmap is saved under the current milliseconds, and its file length
     * is recorded as the size that uploadImgs checks against 2 MB.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bundle extras = data.getExtras();
                    Bitmap bm = (Bitmap) extras.get("data");
                    FileUtils.saveBitmap(bm, fileName);
                    LocalFile takePhoto = new LocalFile();
                    takePhoto.setBitmap(bm);
                    takePhoto.setOriginalUri(FileUtils.SDPATH + fileName + ".JPEG");
                    File file = new File(takePhoto.getOriginalUri());
                    long fileSize = file.length();
                    takePhoto.setSize(String.valueOf(fileSize));
                    tempSelectBitmap.add(takePhoto);
                    adapter.notifyDataSetChanged();
                }
                break;
            case TAKE_PICTURES: //从相册返回
                // Album picks are read from the shared LocalImageHelper selection without checking
                // resultCode. That selection is then cleared so the next album visit starts empty.
                tempSelectBitmap.addAll(LocalImageHelper.getInstance().getCheckedItems());
                LocalImageHelper.getInstance().getCheckedItems().clear();
                adapter.notifyDataSetChanged();
                break;
            case PHOTO:
                if (RESULT_OK == resultCode) {
                    tempSelectBitmap.clear();
                    // The gallery returns the whole edited list, so the local list is cleared and
                    // refilled rather than merged.
                    tempSelectBitmap.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Permissions requested before the picture source chooser opens; the camera needs the first,
     * and saving captured or compressed pictures needs the second.
     */
    private String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Shows the camera/album/cancel chooser at the bottom and dims the window to half alpha. The
     * dismiss listener restores full alpha, and the buttons are handled by onClick.
     */
    private void pop() {
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);

        view.findViewById(R.id.btn1).setOnClickListener(this);//拍照
        view.findViewById(R.id.btn2).setOnClickListener(this);//相册
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);//取消

        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00000000")));
        AllUtils.backgroundAlpha(0.5f, this.getWindow());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, Evaluate.this.getWindow());
            }
        });

    }

    /**
     * The album is told how many slots remain, 9 minus the current count, e.g. 4 chosen pictures
     * allow 5 more. The camera limit is applied in onActivityResult instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluatebtn:
                if (checkInput()) {//提交评论
                    doEvalut();
                }
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.btn1://拍照
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
                popupWindow.dismiss();
                break;
            case R.id.btn2://相册选择图片
                intent = new Intent(this, LocalAlbum.class);
                intent.putExtra("num", 9 - tempSelectBitmap.size());
                startActivityForResult(intent, TAKE_PICTURES);
                popupWindow.dismiss();
                break;
        }

    }

    private MyProgressDialog Progress;

    /**
     * Shows a dialog listing mEvaluateAdapters' items. Picking one calls init with its index and
     * closes the dialog.
     */
    private void myDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.yinhangkalist, null);
        final AllDialog mDialog = new AllDialog(this, view, "");
        mDialog.show();
        ListView listview = (ListView) view.findViewById(R.id.listview);
        mEvaluateAdapters.setNotice(new NoticeListener() {

            @Override
            public void setEdit(int index) {

            }

            @Override
            public void setDelete(int index) {

            }

            @Override
            public void setChecked(int index) {
                init(index);
                mDialog.dismiss();
            }
        });
        listview.setAdapter(mEvaluateAdapters);
    }

    /**
     * Callback from uploadImgs carrying the uploaded picture names. It is called only on the
     * success path.
     */
    interface UploadListener {
        public void onSuccess(List<String> pics);
    }

    /**
     * Pictures chosen for the review; the camera check and the album "num" extra keep it to at
     * most nine.
     */
    private List<LocalFile> tempSelectBitmap = new ArrayList<>();//选择的图片

}
