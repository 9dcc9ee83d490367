/*
 * Composes and posts a feed entry in one of three modes chosen from the launching intent: a shared
 * link card when sharetext is given, a recorded video when path is given, and otherwise text with
 * an image grid. Side screens started for a result supply the location, visibility, reminder list
 * and photos, and onActivityResult stores these in string fields that are sent with the post. On
 * submit, any media is uploaded first through the OkHttps client; its reply in OnMessageResponse
 * (id 1 for video, 3 for images) then calls Publish. The final insert replies under id 2 and
 * closes the screen on "true". Leaving by back or by the title bar asks for confirmation first.
 */
package com.quanovio.app.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.MapActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.adapter.PublishGridAdapter;
import com.quanovio.app.my.beans.VideoBean;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.my.recording.VideoPreviewActivity;
import com.quanovio.app.my.view.EmojiEditText;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.EmojiHandler;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.PictureUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Publish extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private TitleBarView titleBarView;

    private NoScrollGridView noScrollgridview;
    private PublishGridAdapter adapter = null;

    private Intent intent;
    private OkHttps httpclient;
    private RelativeLayout voidview;
    private PopupWindow popupWindow;
    private ImageView imageViewShow, shareimg;
    private EmojiEditText content;
    private TextView weizhi, tixing, who, xuanxiang, sharetext;
    private RelativeLayout shareview;

    /**
     * Request codes for startActivityForResult. They are separate from the OkHttps response ids 1
     * to 3 handled in OnMessageResponse.
     */
    private final int SHUAXIN = 4;
    private final int TAKE_PICTURES = 2;
    private final int MAP = 1;
    private final int TIXING = 3;
    private final int WHO = 5;
    private final int PHOTO = 6;
    private String path = "";
    private String sharestr = "", shareurl;
    /**
     * Sent as permit: "0" public, "1" private, "2" only the listed users, "3" everyone except the
     * listed users, as set by the WHO result.
     */
    private String whostr = "0";
    /**
     * Address text returned by the map screen, or "0" when nothing was chosen or the screen was
     * cancelled.
     */
    private String weizhistr = "0"; //位置
    /**
     * Comma-separated user ids from the friend picker, or "0" after a cancel.
     */
    private String tixingstr = "0"; //提醒
    /**
     * Comma-separated ids from the WHO screen's options 3 and 4.
     */
    private String users_ids = ""; //发表时用

    /**
     * Video to upload. It is set only in video mode.
     */
    private File file;
    private String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Photos chosen for the post. The grid adapter renders this list, so it is changed in place
     * and then notified.
     */
    private List<LocalFile> checkedItems = new ArrayList<>();
    /**
     * In share mode this holds the card image path without the host prefix. After an image upload
     * it is rebuilt as the comma-joined paths the server returns.
     */
    private String imglist = "";
    private List<String> shareimglist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_publishs);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        findViewById(R.id.shuikeyikan).setOnClickListener(this);
        findViewById(R.id.suozaiweizhi).setOnClickListener(this);
        findViewById(R.id.tixingshuikan).setOnClickListener(this);
        voidview = (RelativeLayout) findViewById(R.id.voidview);
        imageViewShow = (ImageView) findViewById(R.id.imageView_show);
        content = (EmojiEditText) findViewById(R.id.content);
        weizhi = (TextView) findViewById(R.id.weizhi);
        tixing = (TextView) findViewById(R.id.tixing);
        who = (TextView) findViewById(R.id.who);
        xuanxiang = (TextView) findViewById(R.id.xuanxiang);
        shareview = (RelativeLayout) findViewById(R.id.shareview);
        shareimg = (ImageView) findViewById(R.id.shareimg);
        sharetext = (TextView) findViewById(R.id.sharetext);

    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        if (intent != null) {
            path = intent.getExtras().getString("path", "");
            sharestr = intent.getExtras().getString("sharetext", "");
            shareurl = intent.getExtras().getString("shareurl", "");
            // The image list is used only in share mode, where setData shows the card.
            shareimglist = intent.getStringArrayListExtra("imglist");
        }

        // Share text takes priority over a video path, and the image grid appears only when
        // neither is given.
        if ("".equals(sharestr)) {
            if ("".equals(path)) {
                noScrollgridview.setVisibility(View.VISIBLE);
                adapter = new PublishGridAdapter(this, checkedItems);
                noScrollgridview.setAdapter(adapter);
                noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // A position equal to the item count is the cell after the last photo. It
                        // asks for camera and storage permission before offering the camera or the
                        // album.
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
                            // Tapping an existing photo opens the gallery with the whole list. The
                            // PHOTO result replaces checkedItems with the list the gallery
                            // returns, so changes made there carry back.
                            Intent intent = new Intent(Publish.this, GalleryActivity.class);
                            intent.putExtra("position", "1");
                            intent.putExtra("ID", position);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", (Serializable) checkedItems);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, PHOTO);
                        }
                    }
                });
            } else {
                voidview.setVisibility(View.VISIBLE);
                // The video's first decoded frame serves as its preview. release is wrapped so
                // that a failure there does not stop the preview from being set.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(path);
                Bitmap bitmap = media.getFrameAtTime();
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageViewShow.setImageBitmap(bitmap);
                imageViewShow.setOnClickListener(this);
                file = new File(path);
            }
        } else {
            shareview.setVisibility(View.VISIBLE);
            setData(sharestr, shareimglist);
        }

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                showCancleAlert();
            }

            @Override
            public void rightClick() {
                // Submission follows the same priority as the mode choice: share, then video, then
                // images, then text only.
                if (!"".equals(sharestr)) {
                    // The card is sent as a JSON string with image_url, head and url. A JSON error
                    // only skips fields, and the post is still sent.
                    JSONObject shareAllData = new JSONObject();
                    try {
                        shareAllData.put("image_url", imglist);
                        shareAllData.put("head", sharestr);
                        shareAllData.put("url", shareurl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Every submit path converts emoji with EmojiHandler before sending the text.
                    SharePublish(EmojiHandler.getEmojisText(content.getText().toString()), "", "", shareAllData.toString());
                } else if (!"".equals(path)) {
                    addVideo();
                } else if (checkedItems.size() > 0) {
                    addImage();
                } else {
                    Publish(EmojiHandler.getEmojisText(content.getText().toString()), "", null);
                }
            }
        });

        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
    }

    private void setData(String context, List<String> imgs) {
        sharetext.setText(context);
        // Only the first image is used for the card. With no images, imglist stays empty.
        if (imgs.size() > 0) {
            GlideUtil.showImg(this, imgs.get(0), shareimg);
            imglist = imgs.get(0);
        }
        // Removes the host prefix so that only the path after it is sent in image_url.
        imglist = imglist.replace("http://app.example/", "");
        shareview.setOnClickListener(this);
    }

    /**
     * Plain post with is_share "0". With a VideoBean, videos carries its video value and
     * videos_img carries its image passed through GlideUtil.getMyUrl; without one, both are empty.
     * The reply arrives as id 2.
     */
    private void Publish(String content, String imgs, VideoBean videos) {
        String[] canshu_name = {"is_share", "content", "imgs", "videos", "videos_img", "position", "permit", "user_ids", "user_ids_remind"};
        String[] canshu_value = {"0", content, imgs, videos == null ? "" : videos.getVideo(), videos == null ? "" : GlideUtil.getMyUrl(videos.getImage()), weizhistr, whostr, users_ids, tixingstr};
        httpclient.httppost("http://app.example/api/v1/user/fandom/Insert", httpclient.getCanshuPaixu(canshu_name, canshu_value), true, 2);
    }


    /**
     * Share post with is_share "1". It carries the card JSON in share_info instead of the video
     * image field, uses the same insert endpoint and also replies as id 2.
     */
    private void SharePublish(String content, String imgs, String videos, String share_info) {
        String[] canshu_name = {"is_share", "content", "imgs", "videos", "share_info", "position", "permit", "user_ids", "user_ids_remind"};
        String[] canshu_value = {"1", content, imgs, videos, share_info, weizhistr, whostr, users_ids, tixingstr};
        httpclient.httppost("http://app.example/api/v1/user/fandom/Insert", httpclient.getCanshuPaixu(canshu_name, canshu_value), true, 2);
    }

    //上传视频
    private void addVideo() {
        String[] canshu_name = {"formname", "type"};
        String[] canshu_value = {"file", "video"};
        // The progress dialog title is set before the call so that it shows during this upload.
        httpclient.setProgressDialogTitle("视频上传中...");
        // The reply comes back as id 1 with the stored video, which then feeds Publish.
        httpclient.postAsynFile("http://app.example/api/v1/user/file/UploadVideo", httpclient.getCanshuPaixu(canshu_name, canshu_value), file, true, 1);
    }

    //上传图片地址
    private void addImage() {
        List<String> file = new ArrayList<>();
        for (int i = 0; i < checkedItems.size(); i++) {
            LocalFile item = checkedItems.get(i);
            // Photos with a known size under 2 MiB (2 * 1024 * 1024 = 2097152 bytes) are sent as
            // they are. A size of "3000000" fails this test, so that bitmap is compressed and
            // saved instead.
            if (null != item && !TextUtils.isEmpty(item.getSize()) && Integer.parseInt(item.getSize()) < 2 * 1024 * 1024) {
                file.add(item.getOriginalUri());
            } else {
                // Time plus the loop index keeps names distinct within one pass. For example, the
                // third photo gets the time with 2 appended.
                String fileName = AllUtils.getTime() + i;
                FileUtils.saveBitmap(PictureUtil.compress(item.getBitmap()), fileName);
                file.add(FileUtils.SDPATH + fileName + ".JPEG");
            }
        }
        if (file.size() > 0) {
            String[] canshu_name = {"formname", "type"};
            String[] canshu_value = {"file", "image"};
            // The reply arrives as id 3 with the stored paths, which are then passed to Publish.
            httpclient.postAsynFile("http://app.example/api/v1/user/file/uploads", httpclient.getCanshuPaixu(canshu_name, canshu_value), file, true, 3);
        }
    }

    @Override
    public void OnMessageResponse(int id, String str) {
        switch (id) {
            case 1://视频上传
                if (str != null) {
                    VideoBean jsondata = httpclient.getGson().fromJson(str, new TypeToken<VideoBean>() {
                    }.getType());
                    // The post is sent only after the upload returns the stored video. A null
                    // reply stops here and nothing is posted.
                    Publish(EmojiHandler.getEmojisText(content.getText().toString()), "", jsondata);
                }
                break;
            case 2://发表接口
                // Only an exact "true" counts as success. It flags MyDynamic to refresh and closes
                // this screen.
                if ("true".equals(str)) {
                    toast("发表成功！");
                    MyDynamic.isRefresh = true;
                    finish();
                }
                break;
            case 3://图片上传
                if (str != null) {
                    List<String> imgdata = httpclient.getGson().fromJson(str, new TypeToken<List<String>>() {
                    }.getType());
                    imglist = "";
                    // Joins the returned paths with commas and then drops the last comma, so
                    // ["a.jpg","b.jpg"] gives "a.jpg,b.jpg".
                    for (int i = 0; i < imgdata.size(); i++) {
                        imglist += imgdata.get(i) + ",";
                    }
                    String imgsstr = imglist.substring(0, imglist.length() - 1);
                    Publish(EmojiHandler.getEmojisText(content.getText().toString()), imgsstr, null);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case MAP:
                if (RESULT_OK == resultCode) {
                    // The chosen address becomes the position value sent with the post.
                    weizhistr = data.getStringExtra("address");
                    weizhi.setText(weizhistr);
                } else {
                    // Any result other than OK resets the location to "0" and clears the label.
                    weizhistr = "0";
                    weizhi.setText("");
                }
                break;
            case TAKE_PICTURES:
                // The album fills a shared LocalImageHelper selection, which is copied in and then
                // cleared so the next album visit starts empty. This step runs for any result
                // code.
                checkedItems.addAll(LocalImageHelper.getInstance().getCheckedItems());
                LocalImageHelper.getInstance().getCheckedItems().clear();
                adapter.notifyDataSetChanged();
                break;
            case TIXING:
                if (RESULT_OK == resultCode) {
                    if (data.getStringExtra("data").length() > 0) {
                        // The picker returns comma-separated ids, so the count shown is the number
                        // of parts. For example, "7,9,12" shows 3.
                        String[] sourceStrArray = data.getStringExtra("data").split(",");
                        tixing.setText("提醒" + sourceStrArray.length + "人");
                        tixingstr = data.getStringExtra("data");
                    }
                } else {
                    tixing.setText("");
                    tixingstr = "0";
                }
                break;
            case SHUAXIN:
                // A camera photo is added only while fewer than 9 are held and a thumbnail came
                // back in the extras under "data".
                if (checkedItems.size() < 9 && data != null && data.getExtras() != null) {
                    // 用时间戳给图片命名
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    // 存储到sdcard照片路径
                    FileUtils.saveBitmap(bm, fileName);
                    LocalFile takePhoto = new LocalFile();
                    takePhoto.setBitmap(bm);
                    takePhoto.setOriginalUri(FileUtils.SDPATH + fileName + ".JPEG");
                    takePhoto.setIshttp(false);
                    // The saved file's byte length is stored as the size, so addImage can later
                    // decide whether this photo needs compressing.
                    long size = new File(takePhoto.getOriginalUri()).length();
                    takePhoto.setSize(String.valueOf(size));
                    checkedItems.add(takePhoto);
                    adapter.notifyDataSetChanged();
                }
                break;
            case WHO:
                if (RESULT_OK == resultCode) {
                    // A missing pd defaults to 1, which means public.
                    switch (data.getIntExtra("pd", 1)) {
                        case 1:
                            xuanxiang.setText("谁可以看");
                            who.setText("公开");
                            whostr = "0";
                            break;
                        case 2:
                            xuanxiang.setText("谁可以看");
                            who.setText("私密");
                            whostr = "1";
                            break;
                        case 3:
                            whostr = "2";
                            // For options 3 and 4, the ids and labels change only when a non-empty
                            // list comes back, but whostr is set in either case.
                            if (data.getStringExtra("data").length() > 0) {
                                String[] sourceStrArray = data.getStringExtra("data").split(",");
                                who.setText(sourceStrArray.length + "人");
                                xuanxiang.setText("谁可以看");
                                users_ids = data.getStringExtra("data");
                            }
                            break;
                        case 4:
                            whostr = "3";
                            if (data.getStringExtra("data").length() > 0) {
                                String[] sourceStrArray = data.getStringExtra("data").split(",");
                                who.setText(sourceStrArray.length + "人");
                                xuanxiang.setText("谁不可看");
                                users_ids = data.getStringExtra("data");
                            }
                            break;
                    }
                } else {
                    // Cancelling the WHO screen sets the visibility back to public.
                    who.setText("公开");
                    whostr = "0";
                }
                break;
            case PHOTO:
                if (RESULT_OK == resultCode) {
                    checkedItems.clear();
                    // Replaces the selection with the list the gallery sends back.
                    checkedItems.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shuikeyikan://谁可已看
                intent = new Intent(this, Whosee.class);
                startActivityForResult(intent, WHO);
                break;
            case R.id.suozaiweizhi://所在位置
                intent = new Intent(this, MapActivity.class);
                startActivityForResult(intent, MAP);
                break;
            case R.id.tixingshuikan://提醒谁看
                intent = new Intent(this, FriendData.class);
                startActivityForResult(intent, TIXING);
                break;
            case R.id.btn1: //拍照
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(openCameraIntent, SHUAXIN);
                // Dismissing the popup also restores the window alpha through the listener set in
                // pop.
                popupWindow.dismiss();
                break;
            case R.id.btn2: //从相册选择
                popupWindow.dismiss();
                intent = new Intent(this, LocalAlbum.class);
                // The album is limited to the slots left out of 5. With 2 photos held, 3 more can
                // be picked.
                intent.putExtra("num", (5 - checkedItems.size()));
                startActivityForResult(intent, TAKE_PICTURES);
                break;
            case R.id.btn_cancel: //取消按钮
                popupWindow.dismiss();
                break;
            case R.id.imageView_show://前端预览页面
                intent = new Intent(this, VideoPreviewActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
                break;
            case R.id.shareview:
                QrCodeUtils qr = QrCodeUtils.createInstance(this);
                // Tapping the share card passes shareurl to QrCodeUtils.parseQrCode.
                qr.parseQrCode(shareurl);
                break;

        }
    }

    /**
     * Bottom sheet offering camera, album or cancel, with all three buttons handled in onClick.
     * The window is dimmed to half alpha while the sheet shows and set back to full when it is
     * dismissed.
     */
    private void pop() {
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        AllUtils.backgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the title bar's left button, so leaving
        // always asks first.
        showCancleAlert();
    }

    /**
     * Yes closes the dialog and then the screen. No only closes the dialog.
     */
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
    protected void onDestroy() {
        super.onDestroy();
    }

}
