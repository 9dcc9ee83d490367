/*
 * Collects a written problem description and at least one photo, then sends them to a server in
 * two chained requests. Photos come from the camera or a local album picker, reached only after a
 * runtime permission request. They collect in tempSelectBitmap, which the grid adapter also
 * receives, so each change to it is followed by notifyDataSetChanged. Submitting checks the text
 * and uploads the image files as request 1. When OnMessageResponse gets that result, it posts the
 * description with the returned image strings as request 2, and a "true" reply closes the screen.
 * Leaving by back or the title bar's left button first asks for confirmation.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.adapter.BugSubmitImgAdapter;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.PictureUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Bug提交
 */
public class BugSubmitActivity extends BaseActivity implements BusinessResponse {
    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.note_ev)
    EditText mNoteEv;
    @BindView(R.id.note_num_tv)
    TextView mNoteNumTv;
    @BindView(R.id.img_gv)
    NoScrollGridView mImgGv;
    @BindView(R.id.img_num_tv)
    TextView mImgNumTv;
    @BindView(R.id.app_logout)
    Button app_logout;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * camera return from an album return.
     */
    private static final int TAKE_CAMERA = 100;
    private static final int TAKE_PICTURES = 200;
    /**
     * Photo cap: a camera result is dropped once the list holds this many, and the album is told
     * how many slots remain.
     */
    private final int MAX_IMG_COUNT=4;
    private Unbinder mUnbinder;
    private BugSubmitImgAdapter mImgAdapter;
    private PopupWindow mPicPopWin;
    /**
     * Both permissions must be granted before the photo source popup is shown; a denial leaves the
     * screen unchanged.
     */
    private String[] PIC_STORAGE_PERMISSION = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The same list instance is handed to the adapter constructor, and removals use the grid
     * position as the index.
     */
    private List<LocalFile> tempSelectBitmap = new ArrayList<>();//用来存放当前从相册和照相获得的图片数据
    private OkHttps httpclient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bug_submit);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must come first, because every view field used by the listeners below stays null
        // until it runs.
        mUnbinder = ButterKnife.bind(this);
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                showCancleAlert();
            }

            @Override
            public void rightClick() {

            }
        });
        app_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitQuestion();
            }
        });
        mNoteEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against a fixed 100; this counter only displays the
                // number and does not limit input.
                mNoteNumTv.setText(String.format(getString(R.string.skill_exchange_num), String.valueOf(editable.toString().length()), String.valueOf(100)));
            }
        });
        // The remove callback drops the item at the clicked grid position, then refreshes both the
        // grid and the count label.
        mImgAdapter=new BugSubmitImgAdapter(this,new BugSubmitImgAdapter.RemoveListener() {
            @Override
            public void onRemove(int pos) {
                tempSelectBitmap.remove(pos);
                mImgAdapter.notifyDataSetChanged();
                updateImgCount();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRuntimePermisssions(PIC_STORAGE_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        showPicPop();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                });
            }
        },MAX_IMG_COUNT,tempSelectBitmap);
        mImgGv.setAdapter(mImgAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers this activity for responses, so request ids 1 and 2 come back through
        // OnMessageResponse.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
    }

    private void updateImgCount(){
        if (tempSelectBitmap!=null){
            int count=tempSelectBitmap.size();
            // The displayed maximum is the literal "4", so it must be kept in step with
            // MAX_IMG_COUNT by hand.
            mImgNumTv.setText(String.format(getString(R.string.bug_submit_img_count),""+count,"4"));
        }
    }
    /**
     * The checks run in order: empty text, text shorter than 10 characters after trimming, then no
     * photo. Only when all pass does the upload start; the text itself is sent later by addDesc.
     */
    private void submitQuestion() {
        String question = mNoteEv.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            showResult(getString(R.string.question_no_null));
        } else if (question.length() < 10) {
            showResult(getString(R.string.question_length_low));
        } else if (tempSelectBitmap.size() > 0) {
            addImg();
        } else {
            toast("请添加相关照片！");
        }
    }

    private void showCancleAlert() {
        final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.exchange_cancel_alert));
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

    @Override
    public void onBackPressed() {
        showCancleAlert();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera branch checks resultCode; the album branch merges whatever the helper
        // holds as checked.
        switch (requestCode) {
            case TAKE_CAMERA: //拍照返回
                //判断是否有拍照返回的图片
                if (resultCode == RESULT_OK) {
                    if (tempSelectBitmap.size() < MAX_IMG_COUNT) {

                        String fileName = String.valueOf(System
                                .currentTimeMillis());
                        // The camera returns its image in the "data" extra. It is saved under a
                        // timestamp name so it has a file path to upload, and its on-disk length
                        // is stored as a string size.
                        Bitmap bm = (Bitmap) data.getExtras().get("data");
                        FileUtils.saveBitmap(bm, fileName);
                        LocalFile takePhoto = new LocalFile();
                        takePhoto.setBitmap(bm);
                        takePhoto
                                .setOriginalUri(FileUtils.SDPATH
                                        + fileName + ".JPEG");
                        takePhoto.setIshttp(false);
                        long size = new File(takePhoto.getOriginalUri()).length();
                        takePhoto.setSize(String.valueOf(size));
                        tempSelectBitmap.add(takePhoto);
                        mImgAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Returning here skips updateImgCount when the camera was cancelled.
                    return;
                }
                break;
            case TAKE_PICTURES:

                tempSelectBitmap.addAll(LocalImageHelper.getInstance()
                        .getCheckedItems());

                // Clearing the helper's checked list after copying keeps the next album visit from
                // adding the same items again.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                mImgAdapter.notifyDataSetChanged();
                break;

        }
        updateImgCount();
    }

    private void showPicPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        contentView.findViewById(R.id.btn1).setOnClickListener((View v) -> {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(openCameraIntent, TAKE_CAMERA);
            mPicPopWin.dismiss();
        });
        contentView.findViewById(R.id.btn2).setOnClickListener((View v) -> {
            Intent intent = new Intent(this, LocalAlbum.class);
            // Passes the free slots, for example 4 minus 1 photo already held gives 3.
            intent.putExtra("num", MAX_IMG_COUNT - tempSelectBitmap.size());
            startActivityForResult(intent, TAKE_PICTURES);
            mPicPopWin.dismiss();
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener((View v) ->
                mPicPopWin.dismiss()
        );
        // Passing true makes the popup focusable, so touches go to it while it is open.
        mPicPopWin = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPicPopWin.setAnimationStyle(R.style.dialogAnim);
        mPicPopWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Dims the window to half opacity; the dismiss listener below restores full opacity
        // however the popup closes.
        AllUtils.backgroundAlpha(.5f, getWindow());
        mPicPopWin.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        mPicPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    @Override
    public void OnMessageResponse(int id, String jo) {
        switch (id) {
            case 1: // 图片上传结果
                // A null result means nothing further is sent.
                if (jo!=null) {
                    List<String> imgdata = httpclient.getGson().fromJson(jo,
                            new TypeToken<List<String>>() {
                            }.getType());
                    String imglist = "";
                    // Joins the returned strings with commas and then strips the last one. For
                    // example, ["a","b"] builds "a,b," and becomes "a,b".
                    for (int i = 0; i < imgdata.size(); i++) {
                        imglist = imglist + imgdata.get(i) + ",";
                    }
                    String imgsstr = imglist.substring(0, imglist.length() - 1);

                    addDesc(imgsstr);
                }
                break;
            case 2: // 反馈提交结果
                // Only the exact reply "true" counts as success and closes the screen.
                if (!TextUtils.isEmpty(jo) && "true".equals(jo)) {
                    toast("反馈成功！");
                    finish();
                }
                break;
        }
    }

    /**
     * 提交用户反馈问题
     */
    private void addImg() {
        // 文件参数
        List<String> file = new ArrayList<>();
        // Files whose recorded size is under 2 MiB (2,097,152 bytes) are sent by their original
        // path. Others are compressed and saved under the time plus the index, which keeps names
        // distinct within one submit.
        for (int i = 0; i < tempSelectBitmap.size(); i++) {
            LocalFile item = tempSelectBitmap.get(i);
            if (item != null && !TextUtils.isEmpty(item.getSize())
                    && Integer.parseInt(item.getSize()) < 1024 * 1024 * 2) {
                file.add(item.getOriginalUri());
            } else {
                String fileName = AllUtils.getTime() + i;
                FileUtils.saveBitmap(
                        PictureUtil.compress(item.getBitmap()), fileName);
                file.add(FileUtils.SDPATH + fileName + ".JPEG");
            }
        }
        // The upload uses request id 1, which OnMessageResponse chains into addDesc.
        if (file.size() > 0) {
            String[] a = {"formname", "type"};
            String[] b = {"file", "image"};
            httpclient.postAsynFile("http://app.example/api/v1/user/file/uploads",
                    httpclient.getCanshuPaixu(a, b), file, true, 1);
        }
    }
    /**
     * Sends the trimmed note text and the comma-joined image string as request id 2.
     */
    private void addDesc(String img) {
        String[] a = {"desc","img"};
        String[] b = {mNoteEv.getText().toString().trim(),img};
        httpclient.httppost("http://app.example/api/v1/basic/problem/Add",httpclient.getCanshuPaixu(a,b),true,2);
    }
}
