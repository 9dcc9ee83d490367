/*
 * Loads the signed-in merchant's store profile, lets the user edit the name, phone, description,
 * map position, a cropped logo and a set of banner images, and saves them. Saving runs as a chain
 * of asynchronous requests. A newly cropped logo is uploaded first (code 3), which sets logo_img
 * and continues into addImage. addImage uploads any local banner images (code 2) and joins the
 * returned URLs with the remote ones. EditShopData then posts the whole profile (code 4), and its
 * response closes the screen. Every network result arrives in OnMessageResponse, keyed by the code
 * passed with the request, and checkedItems is shared by the grid adapter, the gallery viewer and
 * the upload step.
 */
package com.quanovio.app.merchants;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.util.UriUtil;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.MapActivity;
import com.quanovio.app.merchants.beans.StoreSettingsBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.GalleryActivity;
import com.quanovio.app.my.adapter.PublishGridAdapter;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.my.view.CircularImage;
import com.quanovio.app.my.view.GetPhotoPop;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.PictureUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//店铺设置
public class StoreSettings extends BaseActivity implements View.OnClickListener, BusinessResponse {


    /**
     * Client for every request; created in initData and registered with this activity as its
     * response listener, so results come back through OnMessageResponse.
     */
    private OkHttps httpclient;

    private TitleBarView titleBarView;
    //选择图片
    private PublishGridAdapter adapter = null;
    /**
     * Request codes for startActivityForResult, which onActivityResult switches on. TAKE_PICTURES
     * and SHUAXIN feed the banner grid; TAKE_PICTURE, CHOOSE_PICTURE and CROP_SMALL_PICTURE feed
     * the logo; MAP and PHOTO handle the map and gallery screens.
     */
    private final int TAKE_PICTURES = 1;
    private final int SHUAXIN = 2;
    private final int TAKE_PICTURE = 3;
    private final int CHOOSE_PICTURE = 4;
    private final int CROP_SMALL_PICTURE = 5;
    private final int MAP = 6;
    private final int PHOTO = 7;
    private Intent intent;

    private PopupWindow popupWindow;

    private NoScrollGridView noScrollgridview;
    private CircularImage headCircularImage;
    private EditText nameEditText;//名称
    private TextView dizhiTextView;//地址
    private EditText phoneEditText;//电话
    private TextView hangyeTextView;//行业
    private EditText jieshaoEditText;//介绍
    private TextView dituTextView;//地图


    /**
     * Requested before the logo dialog opens; only the logo picker is gated by these permissions,
     * not the banner popup.
     */
    private String[] VIDEO_PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Remote logo URL sent as logo_img on save; filled from the loaded profile and replaced by the
     * upload result when a new logo was cropped.
     */
    private String logo_img = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_storesettings);
    }

    /**
     * Only the logo and the map label get click listeners here; the banner grid gets its listener
     * in initData.
     */
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        headCircularImage = (CircularImage) findViewById(R.id.headCircularImage);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        dizhiTextView = (TextView) findViewById(R.id.dizhiTextView);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        jieshaoEditText = (EditText) findViewById(R.id.jieshaoEditText);

        headCircularImage.setOnClickListener(this);
        dituTextView = (TextView) findViewById(R.id.dituTextView);
        dituTextView.setOnClickListener(this);
        hangyeTextView = (TextView) findViewById(R.id.hangyeTextView);
    }


    /**
     * The grid adapter holds checkedItems itself, so later changes to that list show only after
     * notifyDataSetChanged.
     */
    protected void initData() {
        super.initData();

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                //保存
                if (isOk()) {
                    if (!TextUtils.isEmpty(logo_img_sd)) {
                        //修改头像图片
                        addHeadImage();

                    } else {
                        addImage();//店铺图片
                    }
                }
            }
        });
        adapter = new PublishGridAdapter(this, checkedItems);

        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The adapter shows one extra cell after the images. Tapping it (position equal to
                // the list size, e.g. 2 with two images) opens the add-image popup; any other
                // position opens the gallery viewer on that image.
                if (position == checkedItems.size()) {
                    pop();
                } else {
                    Intent intent = new Intent(StoreSettings.this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);

                    Bundle bundle = new Bundle();
                    // The whole list goes to GalleryActivity, and the list it returns replaces
                    // checkedItems under PHOTO.
                    bundle.putSerializable("list", (Serializable) checkedItems);
                    intent.putExtras(bundle);

                    startActivityForResult(intent, PHOTO);
                }
            }
        });

        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);

        // Loading uses request code 1, whose response is handled by setUI.
        getShopData();
    }


    /**
     * Fills the form from the loaded profile. banner_wap is a comma-separated URL list, and each
     * non-empty piece becomes a LocalFile marked ishttp, so addImage sends it back unchanged
     * instead of uploading it. For "a.jpg,,b.jpg" two items are added, appended to whatever the
     * list already holds.
     */
    private void setUI(StoreSettingsBean data) {

        logo_img = data.getLogo();
        GlideUtil.showImg(this, data.getLogo(), headCircularImage);
        if (!TextUtils.isEmpty(data.getBanner_wap())) {
            String[] imglist = data.getBanner_wap().split(",");
            for (String img : imglist) {
                if (img.length() > 0) {
                    LocalFile img1 = new LocalFile();
                    img1.setIshttp(true);
                    img1.setOriginalUri(img);

                    checkedItems.add(img1);
                }
            }
            adapter.notifyDataSetChanged();
        }


        nameEditText.setText(data.getName());
        // The address joins four parts with spaces; it is only displayed and is not sent on save.
        dizhiTextView.setText(data.getProvince() + " " + data.getCity() + " " + data.getCounty() + " " + data.getTown());
        phoneEditText.setText(data.getMobile());
        hangyeTextView.setText(data.getIname());
        jieshaoEditText.setText(data.getDesc());
        // Coordinates are kept as the server's strings and sent back unchanged unless the map
        // screen returns new ones. The map label is replaced with fixed text, which isOk compares
        // against its placeholder message.
        latitude = data.getLatitude();
        longitude = data.getLongitude();
        dituTextView.setText("已编辑");
    }


    /**
     * Handles the logo image, the map label and the three buttons of the banner popup; the popup
     * cases rely on popupWindow having been created by pop().
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headCircularImage:
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        showPicDialog();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                    }
                });
                break;
            case R.id.dituTextView:
                intent = new Intent(this, MapActivity.class);
                startActivityForResult(intent, MAP);
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.btn1:
                // The camera returns a small bitmap in the "data" extra, handled under SHUAXIN.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, SHUAXIN);
                popupWindow.dismiss();
                break;
            case R.id.btn2:
                intent = new Intent(this, LocalAlbum.class);
                // Caps the album selection so the grid holds at most five images; with three
                // already chosen, the album allows two more.
                intent.putExtra("num", 5 - checkedItems.size());
                startActivityForResult(intent, TAKE_PICTURES);
                popupWindow.dismiss();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Most branches check RESULT_OK. The album branch merges whatever LocalImageHelper has
        // checked, then clears the helper's list so the same picks are not added again.
        switch (requestCode) {
            case TAKE_PICTURES://图库
                checkedItems.addAll(LocalImageHelper.getInstance().getCheckedItems());
                LocalImageHelper.getInstance().getCheckedItems().clear();
                adapter.notifyDataSetChanged();
                break;
            case SHUAXIN://相机
                if (resultCode == RESULT_OK && checkedItems.size() < 9) {
                    if (resultCode == RESULT_OK) {
                        // The photo is saved under a millisecond timestamp name, and the path is
                        // rebuilt from that same name plus FileUtils.SDPATH and ".JPEG". The
                        // recorded size is the file length in bytes, which addImage compares
                        // against 2 MB to decide whether to recompress.
                        String fileName = String.valueOf(System.currentTimeMillis());
                        Bitmap bm = (Bitmap) data.getExtras().get("data");
                        FileUtils.saveBitmap(bm, fileName);

                        LocalFile takePhoto = new LocalFile();
                        takePhoto.setBitmap(bm);
                        takePhoto.setOriginalUri(FileUtils.SDPATH + fileName + ".JPEG");
                        long size = new File(takePhoto.getOriginalUri()).length();
                        takePhoto.setSize(String.valueOf(size));
                        checkedItems.add(takePhoto);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // Logo path: the camera bitmap is saved, then handed to the crop screen
                    // through a file Uri; the cropped result arrives as CROP_SMALL_PICTURE.
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    String path = FileUtils.saveBitmap(bm);
                    if (path != null) {
                        File f = new File(path);
                        if (f.exists()) {
                            cutImage(UriUtil.getFileUri(this, f));
                        }
                    }
                }
                break;
            case CHOOSE_PICTURE:
                if (resultCode == RESULT_OK) {
                    cutImage(data.getData());
                }
                break;
            case CROP_SMALL_PICTURE:
                if (resultCode == RESULT_OK) {
                    setImageToView(data);
                }
                break;
            case MAP://地图页返回
                if (resultCode == RESULT_OK) {
                    // The map returns doubles that are turned into strings by concatenation, so a
                    // missing extra gives "0.0" rather than an empty string; the returned address
                    // replaces the map label.
                    latitude = data.getDoubleExtra("latitude", 0.0) + "";
                    longitude = data.getDoubleExtra("longitude", 0.0) + "";
                    dituTextView.setText(data.getStringExtra("address"));
                }
                break;
            case PHOTO://浏览图片返回
                if (RESULT_OK == resultCode) {
                    // The gallery viewer's edited list replaces checkedItems wholesale.
                    checkedItems.clear();
                    checkedItems.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    // 请求网络数据调用
    public void OnMessageResponse(int responseCode, String responseJson) {
        // Each case matches the code sent with the request: 1 loads the profile, 2 is the banner
        // upload, 3 the logo upload, 4 the save. A null body is ignored, which stops the save
        // chain at that step.
        switch (responseCode) {
            case 1:
                if (responseJson != null) {
                    StoreSettingsBean dianpudata = httpclient.getGson().fromJson(responseJson, new TypeToken<StoreSettingsBean>() {
                    }.getType());
                    setUI(dianpudata);
                }
                break;
            case 2:
                if (responseJson != null) {
                    List<String> imgdata = httpclient.getGson().fromJson(responseJson, new TypeToken<List<String>>() {
                    }.getType());
                    // Uploaded URLs are appended after the remote URLs that addImage already put
                    // in shophome_images, each followed by a comma, and the last comma is then
                    // trimmed. Existing "a," plus uploads [b, c] gives "a,b,c,", trimmed to
                    // "a,b,c".
                    for (int i = 0; i < imgdata.size(); i++) {
                        shophome_images += imgdata.get(i) + ",";
                    }
                    if (shophome_images.length() > 0) {
                        shophome_images = shophome_images.substring(0, shophome_images.length() - 1);
                    }
                    EditShopData();
                }
                break;
            case 3:
                if (responseJson != null) {
                    List<String> headimgdata = httpclient.getGson().fromJson(responseJson, new TypeToken<List<String>>() {
                    }.getType());
                    // Only the first returned URL is used, since a single file was uploaded.
                    logo_img = headimgdata.get(0);
                    addImage();
                }
                break;
            case 4:
                if (responseJson != null) {
                    // The save succeeded, so the screen closes and a success message is shown.
                    finish();
                    toast(getResources().getString(R.string.reset_pwd_success));
                }
                break;
            default:
                break;
        }
    }

    //读取店铺信息
    private void getShopData() {
        // Names and values are paired by index; both arrays go to getCanshuPaixu.
        String[] canshuname1 = {"uid"};
        String[] canshuzhi1 = {AppApplication.getInstance().getAccount().getInnerAccount()};
        httpclient.httppost("https://shop.example/api/v1/supply/supply/GetSupplyInfo", httpclient.getCanshuPaixu(canshuname1, canshuzhi1), true, 1);
    }

    //编辑店铺
    private void EditShopData() {
        // The value order must match the name order; shophome_images is sent under the key
        // mobileshophome_images.
        String[] canshuname1 = {"shop_name", "logo_img", "mobileshophome_images", "longitude", "latitude", "tel", "desc"};
        String[] canshuzhi1 = {nameEditText.getText().toString().trim(),
                logo_img, shophome_images, longitude, latitude, phoneEditText.getText().toString().trim(),
                jieshaoEditText.getText().toString().trim()
        };
        httpclient.httppost("https://shop.example/api/v1/supply/supply/SetSupplyInfo", httpclient.getCanshuPaixu(canshuname1, canshuzhi1), true, 4);
    }


    /**
     * Checks the fields in a fixed order and shows a message for the first failure only: name,
     * description, at least one banner image, phone, then the map. The map fails if its label
     * equals the placeholder message or longitude is empty.
     */
    private boolean isOk() {
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            toast(getResources().getString(R.string.storesettings_dianpufeikong));
            return false;
        } else if (TextUtils.isEmpty(jieshaoEditText.getText().toString().trim())) {
            toast(getResources().getString(R.string.storesettings_dianpujieshaofeikong));
            return false;
        } else if (checkedItems.size() == 0) {
            toast(getResources().getString(R.string.storesettings_dianpuhuandengpian));
            return false;
        } else if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
            toast(getResources().getString(R.string.storesettings_dianhuano));
            return false;
        } else if (getResources().getString(R.string.storesettings_jieshaono).equals(dituTextView.getText().toString().trim())) {
            toast(getResources().getString(R.string.storesettings_jieshaono));
            return false;
        } else if (TextUtils.isEmpty(longitude)) {
            toast(getResources().getString(R.string.storesettings_jieshaono));
            return false;
        }
        return true;
    }

    /**
     * Comma-joined banner URLs sent on save; addImage resets it at the start of every save.
     */
    private String shophome_images = "";
    private String latitude = "";
    private String longitude = "";


    //店铺编辑
    private void addImage() {
        // Remote items add their URL straight to shophome_images, and local ones are queued for
        // upload. A local item with no recorded size, or a size of 2097152 bytes (2 MB) or more,
        // is compressed from its bitmap and saved under a time-plus-index name. Smaller ones
        // upload from their original path. With no local items, the trailing comma is trimmed and
        // the save goes out at once; otherwise saving waits for response code 2.
        List<String> file = new ArrayList<String>();
        shophome_images = "";
        for (int i = 0; i < checkedItems.size(); i++) {
            if (!checkedItems.get(i).ishttp()) {

                LocalFile item = checkedItems.get(i);
                if (item == null || TextUtils.isEmpty(item.getSize()) || Integer.parseInt(item.getSize()) >= 2097152) {
                    String fileName = AllUtils.getTime() + i;
                    FileUtils.saveBitmap(PictureUtil.compress(item.getBitmap()), fileName);
                    file.add(FileUtils.SDPATH + fileName + ".JPEG");
                } else {
                    file.add(item.getOriginalUri());
                }

            } else {
                shophome_images += checkedItems.get(i).getOriginalUri() + ",";
            }
        }
        if (file.size() > 0) {
            String[] canshuname1 = {"formname", "type"};
            String[] canshuzhi1 = {"file", "image"};
            httpclient.postAsynFile("https://shop.example/api/v1/user/file/uploads", httpclient.getCanshuPaixu(canshuname1, canshuzhi1), file, true, 2);
        } else {
            if (shophome_images.length() > 0) {
                shophome_images = shophome_images.substring(0, shophome_images.length() - 1);
            }
            EditShopData();
        }
    }

    //头像上传
    private void addHeadImage() {
        // Uploads the single cropped logo file held in logo_img_sd, with request code 3.
        List<String> file = new ArrayList<String>();
        file.add(logo_img_sd);
        String[] canshuname1 = {"formname", "type"};
        String[] canshuzhi1 = {"file", "image"};

        httpclient.postAsynFile("https://shop.example/api/v1/user/file/uploads", httpclient.getCanshuPaixu(canshuname1, canshuzhi1), file, true, 3);
    }


    private void showPicDialog() {
        // One dialog callback opens the camera (TAKE_PICTURE) and the other the system image
        // picker (CHOOSE_PICTURE); both results pass through cutImage.
        GetPhotoPop photo = new GetPhotoPop(this, getWindow());
        photo.setOnClickPhoto(new GetPhotoPop.OnClickPhoto() {
            @Override
            public void OnClickGallery() {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, TAKE_PICTURE);
            }

            @Override
            public void OnClickPhotoGraph() {
                intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, CHOOSE_PICTURE);
            }
        });
    }


    protected void cutImage(Uri uri) {
        if (uri == null) {
            Log.i("imagecrop", "The uri is not exist.");
        }
        // Asks a crop activity for a 1:1 square scaled to 150 by 150 pixels, returned as a bitmap
        // in the result extras rather than as a file. The read grant lets the crop app open the
        // file Uri built from the camera photo.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * Local path of the freshly cropped logo; a non-empty value means a logo upload must precede
     * the banner upload on save.
     */
    private String logo_img_sd = "";

    /**
     * Saves the cropped bitmap locally, keeps its path in logo_img_sd and previews it in the round
     * logo view.
     */
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            logo_img_sd = FileUtils.saveBitmap(bitmap);
            GlideUtil.showImgSD(this, logo_img_sd, headCircularImage);
        }

    }

    private void pop() {
        // Builds the bottom popup for adding banner images, whose buttons route to onClick.
        View view = LayoutInflater.from(this).inflate(
                R.layout.personaldata_pop, null);

        View btn1 = view.findViewById(R.id.btn1);
        View btn2 = view.findViewById(R.id.btn2);
        View btn5 = view.findViewById(R.id.btn_cancel);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn5.setOnClickListener(this);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        // 设置背景颜色变暗
        AllUtils.backgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });

    }

    /**
     * Banner images in grid order, mixing remote items (ishttp) loaded from the server with local
     * ones from the camera or album; shared by the adapter, the gallery viewer and addImage.
     */
    private List<LocalFile> checkedItems = new ArrayList<>();
}
