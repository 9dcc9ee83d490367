/*
 * Lets the logged-in user view and edit their profile, and manage the avatar, binding status,
 * cache and logout. initData fills the views from the application's cached Account and registers
 * an OkHttps listener, and onResume then posts a user-info request whose id-1 reply sets the two
 * binding labels. Each edit builds a new Account carrying only the changed field and passes it to
 * update(), which calls DataRepository.updateUserInfo and, on success, redraws the views through
 * getPerson. An avatar change runs through a permission check, a bottom popup, the camera or
 * gallery, a crop intent and then setImageToView, which uploads the image and saves the returned
 * string as the icon.
 */
package com.quanovio.app.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.util.UriUtil;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.beans.UserInfos;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.view.CircularImage;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.my.view.SettingDialog;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.Acache;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.EmojiUtil;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.GlideUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料
 *
 */
public class PersonalData extends BaseActivity implements View.OnClickListener, BusinessResponse {

    // 更改头像
    private final int TAKE_PICTURE = 1;// 相机拍照请求码
    /**
     * Request codes that onActivityResult uses to tell results apart: camera and gallery results
     * both go on to a crop, and the crop result goes to setImageToView.
     */
    private final int CHOOSE_PICTURE = 2;// 相册选择请求码
    private final int CROP_SMALL_PICTURE = 3; // 相册裁剪照片
    /**
     * getPerson and setGender use the literals "0" and "1", which match these two values.
     */
    private final String MAN_VALUE = "0";// 男
    private final String WOWAN_VALUE = "1";// 女

    /**
     * The result for this code must carry an "addressInfo" parcelable with province, city, country
     * and town parts, each giving a name and an id.
     */
    private final int REQUEST_CODE_AREA = 100;
    private AreaSelectActivity.SelectedArea mSelectedArea = null;
    private String areaName;
    /**
     * Both permissions must be granted before the avatar popup is shown.
     */
    private String[] VIDEO_PERMISSION = {// 视频权限
            Manifest.permission.CAMERA,// 相机权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,// 存储权限
    };
    private DataRepository mRepository = DataRepository.getInstance();
    /**
     * Size passed to the crop intent; together with the 1:1 aspect extras this gives a square 1080
     * by 1080 output.
     */
    private final int CROP_IMG_WIDTH = 1080;
    private final int CROP_IMG_HEIGHT = 1080;
    private TextView select_address;// 选择地址
    private TextView addressdetil;
    private CircularImage head;
    private TextView nick;
    private RadioGroup sex_rg;
    private TextView mobile;
    private TextView birthdaynum;


    private OkHttps httpclient;
    private MyProgressDialog mLoading;
    /**
     * Shared by several onClick branches; the head branch declares its own local intent instead.
     */
    private Intent intent;


    // 相册裁剪
    private Uri cropImageUri;
    /**
     * Set when the camera is launched and read again when the TAKE_PICTURE result arrives, because
     * the camera writes to this Uri rather than returning the image in the result intent.
     */
    private Uri takePicUri;
    /**
     * pop() builds the view and the window once and reuses them on every later call.
     */
    private View popView;
    PopupWindow popupWindow;
    /**
     * Stays null until the first id-1 response is parsed, so zfbbind clicks do nothing before
     * then.
     */
    private UserInfos alldata;
    private TitleBarView titleBarView;
    private TextView weixinTextView;
    private TextView zfbTextView;
    private TextView sizeTextView;

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_personaldata);
    }

    @Override
    protected void initView() {
        super.initView();
        // These views are kept in fields because getPerson, the dialogs and the activity results
        // update them later.
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.nicheng).setOnClickListener(this);
        addressdetil = (TextView) findViewById(R.id.addressdetil);
        select_address = (TextView) findViewById(R.id.select_address);
        head = (CircularImage) findViewById(R.id.head);
        head.setOnClickListener(this);
        nick = (TextView) findViewById(R.id.nick);
        sex_rg = (RadioGroup) findViewById(R.id.sex_rg);
        mobile = (TextView) findViewById(R.id.mobile);
        birthdaynum = (TextView) findViewById(R.id.birthdaynum);
        findViewById(R.id.shouhuodizhi).setOnClickListener(this);
        mLoading = new MyProgressDialog(this, getString(R.string.hold_on));
        addressdetil.setOnClickListener(this);
        birthdaynum.setOnClickListener(this);
        findViewById(R.id.gerenziliao).setOnClickListener(this);
        findViewById(R.id.denglumimaxiugai).setOnClickListener(this);
        findViewById(R.id.qingchuhuancun).setOnClickListener(this);
        sizeTextView = (TextView) findViewById(R.id.sizeTextView);
        findViewById(R.id.app_logout).setOnClickListener(this);
        findViewById(R.id.weixinbind).setOnClickListener(this);
        weixinTextView = (TextView) findViewById(R.id.weixinTextView);
        findViewById(R.id.zfbbind).setOnClickListener(this);
        zfbTextView = (TextView) findViewById(R.id.zfbTextView);
    }

    @Override
    protected void initData() {
        super.initData();
        // The left title action closes the screen and the right action does nothing.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // getPerson runs before the gender listener is attached at the next step, so its
        // sex_rg.check call does not fire an update. The cache size is measured here on the main
        // thread by walking the whole cache directory.
        getPerson();
        sizeTextView.setText(getTotalCacheSize());
        // Later getPerson calls, after a successful update, do run with this listener attached.
        // RadioGroup.check sends no notice when the id is already checked, so only a real change
        // of gender triggers another update.
        sex_rg.setOnCheckedChangeListener((group, checkedId) -> {
            setGender(checkedId);
        });
        // getData in onResume uses httpclient, so initData must have run before the first
        // onResume.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
    }


    /**
     * 更新绑定信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the binding labels are refreshed after the bind
        // screens close.
        getData();
    }

    /**
     * 获取网络数据
     *
     * @param id
     * @param operationResult
     */
    @Override
    public void OnMessageResponse(int id, String operationResult) {
        // Only id 1 is handled; it matches the request id that getData passes.
        switch (id) {
            case 1:
                if (!TextUtils.isEmpty(operationResult)) {
                    // An empty reply leaves alldata and both labels as they were. Each label shows
                    // one of two fixed texts, chosen by whether its flag is zero.
                    alldata = httpclient.getGson().fromJson(operationResult,
                            new TypeToken<UserInfos>() {
                            }.getType());
                    zfbTextView.setText(alldata.getZfb_bind() == 0 ? "未绑定" : "已绑定");
                    weixinTextView.setText(alldata.getWx_bind() == 0 ? "未绑定" : "已绑定");
                }
                break;
        }
    }


    /**
     * 获取用户信息
     */
    private void getData() {
        // The final argument, 1, is the id that routes the reply to OnMessageResponse.
        httpclient.httppost("http://api.example/api/v1/user/user/GetUserInfo",
                httpclient.getCanshuPaixu(), false, 1);
    }

    private void getPerson() {
        Account account = AppApplication.getInstance().getAccount();
        String icon = account.getIco();
        GlideUtil.showIconImg(this, icon, head);
        nick.setText(account.getNickName());
        // getGender must not be null here. A value other than "0" or "1" leaves the radio group as
        // it is.
        if (account.getGender().equals("0")) {
            sex_rg.check(R.id.man_rb);
        } else if (account.getGender().equals("1")) {
            sex_rg.check(R.id.woman_rb);
        }
        mobile.setText(account.getAccount());
        // The address and region labels are only overwritten when the stored values are non-empty,
        // so the layout's default text stays otherwise. The region is formatted as
        // "province-city-county-town".
        if (account.getAddress() != null && !"".equals(account.getAddress())) {
            addressdetil.setText(account.getAddress());
        }
        if (account.getProvince() != null && !"".equals(account.getProvince())) {
            select_address.setText(String.format("%s-%s-%s-%s", account.getProvince(), account.getCity(), account.getCounty(), account.getTown()));// 选择地址
        }
        birthdaynum.setText(account.getBirthday());
    }


    private void setNick() {
        // The dialog is prefilled with the nickname currently shown, so the user edits the
        // existing value.
        SettingDialog mDialog = new SettingDialog(PersonalData.this, "");
        String nowNic = nick.getText().toString();
        if (!TextUtils.isEmpty(nowNic)) {
            mDialog.setMsg(nowNic);
        }
        mDialog.setPositiveListnner(v -> {
            String newNick = mDialog.getMsg();
            // Empty input just closes the dialog. Input containing emoji shows a message and
            // returns before dismiss, so the dialog stays open for correction.
            if (!TextUtils.isEmpty(newNick)) {
                if (EmojiUtil.containsEmoji(newNick)) {
                    showResult(getString(R.string.nicename_emoji));
                    return;
                }
                // A fresh Account carries only the new nickname into update().
                Account account = new Account();
                account.setNickName(newNick);
                update(account);
            }
            mDialog.dismiss();
        });
        mDialog.show();
    }

    /**
     * Maps the checked radio id to "0" or "1"; any other id sends nothing.
     */
    private void setGender(int id) {
        Account account = new Account();
        switch (id) {
            case R.id.man_rb:
                account.setGender("0");
                update(account);
                break;
            case R.id.woman_rb:
                account.setGender("1");
                update(account);
                break;
            default:
                break;
        }
    }

    /**
     * 保存裁剪的头像
     *
     * @param picdata
     */
    protected void setImageToView(Intent picdata) {
        // Accepts a null intent. The crop was requested with return-data false, so there is
        // usually no "data" bitmap in the extras, and the image is read from cropImageUri instead.
        // A failed read leaves bitmap null and nothing is uploaded.
        Bundle extras = picdata == null ? null : picdata.getExtras();
        if (extras != null || cropImageUri != null) {
            Bitmap bitmap = extras == null ? null : extras.getParcelable("data");
            if (bitmap == null) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null) {
                // The bitmap is written to a file by FileUtils.saveBitmap, and that path is
                // uploaded under the "avatar" key. The string returned by the server becomes the
                // account's ico through update().
                String path = FileUtils.saveBitmap(bitmap);
                DataRepository repository = DataRepository.getInstance();
                Consumer<Result<String>> consumer = result -> {
                    mLoading.dismiss();
                    if (result != null) {
                        if (result.isSuccess()) {
                            String uploadResult = result.getData();
                            if (!TextUtils.isEmpty(uploadResult)) {
                                Account account = new Account();
                                account.setIco(uploadResult);
                                update(account);
                            }
                        } else {
                            showResult(result.getInfo());
                        }
                    }
                };
                // The loading dialog is shown before the upload starts and dismissed first thing
                // in the consumer. A null result only dismisses it.
                mLoading.show();
                repository.uploadFile("avatar", path, consumer);
            }
        }
    }

    private void update(Account account) {
        // The loading dialog stays up until the consumer runs. On success a message is shown and
        // the views are redrawn from the application account. On failure the server's info text is
        // shown. A null result only hides the dialog.
        mLoading.show();
        DataRepository repository = DataRepository.getInstance();
        Consumer<Result> consumer = result -> {
            mLoading.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    showResult(getString(R.string.person_info_update_success));
                    getPerson();
                } else {
                    showResult(result.getInfo());
                }
            }
        };
        repository.updateUserInfo(account, consumer);
    }

    @Override
    public void onClick(View v) {
        // Popup buttons btn1, btn2 and btn_cancel also arrive here, because pop() registers this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.app_logout://退出登录
                logout();
                break;
            case R.id.denglumimaxiugai://登录密码修改
                intent = new Intent(this, LoginPassword.class);
                startActivity(intent);
                break;
            case R.id.head: //显示头像
                Account account = AppApplication.getInstance().getAccount();
                // A missing account or an empty icon URL opens nothing.
                String url = account == null ? "" : account.ico;
                if (!TextUtils.isEmpty(url)) {
                    List<LocalFile> logoImg = new ArrayList<LocalFile>();
                    LocalFile imgFile = new LocalFile();
                    imgFile.setIshttp(true);
                    imgFile.setOriginalUri(url);
                    logoImg.add(imgFile);
                    Intent intent = new Intent(this, GalleryActivity.class);
                    // The gallery receives a one-item list holding the remote icon, flagged as
                    // http, with position passed as the string "1" and the delete button hidden.
                    intent.putExtra("position", "1");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) logoImg);
                    intent.putExtras(bundle);
                    intent.putExtra("showDelBtn", false);//参数：是否显示删除按钮
                    startActivity(intent);
                }
                break;
            case R.id.gerenziliao:
                // The popup opens only after the permissions are granted. A denial does nothing.
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        pop();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                });
                break;
            case R.id.nicheng://修改昵称
                setNick();
                break;
            case R.id.zfbbind:
                // Sends "" when the zfb flag is 0 and otherwise the flag as text; for example, a
                // flag of 5 sends "5".
                if (alldata != null) {
                    intent = new Intent(PersonalData.this, ZfuBind.class);
                    intent.putExtra("id", alldata.getZfb_bind() == 0 ? "" : alldata.getZfb_bind() + "");
                    startActivity(intent);
                }
                break;
            case R.id.weixinbind://微信绑定信息
                intent = new Intent(this, BindAccount.class);
                startActivity(intent);
                break;
            case R.id.qingchuhuancun://清除缓存
                showCleanAlert();
                break;
            case R.id.birthdaynum://修改生日
                SettingDialog birthDialog = new SettingDialog(this, "生日");
                birthDialog.setPositiveListnner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The birthday is sent as typed. The only check is the emoji check, and it
                        // reuses the nickname emoji message.
                        String addressdetil = birthDialog.getMsg();
                        if (!TextUtils.isEmpty(addressdetil)) {
                            if (EmojiUtil.containsEmoji(addressdetil)) {
                                showResult(getString(R.string.nicename_emoji));
                                return;
                            }
                            Account account = new Account();
                            account.setBirthday(addressdetil);
                            update(account);
                        }
                        birthDialog.dismiss();
                    }
                });
                birthDialog.show();
                break;
            case R.id.shouhuodizhi:
                intent = new Intent(this, Address.class);
                startActivity(intent);
                break;
            case R.id.addressdetil: //修改详细地址
                SettingDialog mDialog = new SettingDialog(this, "详细地址");
                mDialog.setPositiveListnner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String addressdetil = mDialog.getMsg();
                        if (!TextUtils.isEmpty(addressdetil)) {
                            if (EmojiUtil.containsEmoji(addressdetil)) {
                                showResult(getString(R.string.nicename_emoji));
                                return;
                            }
                            Account account = new Account();
                            account.setAddress(addressdetil);
                            update(account);
                        }
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;
            case R.id.btn_cancel://取消
                popupWindow.dismiss();
                break;
            case R.id.btn1: // 拍照上传
                popupWindow.dismiss();
                // The photo file is named from the current time in milliseconds under
                // FileUtils.SDPATH. Its Uri, from UriUtil.getFileUri, is passed as EXTRA_OUTPUT so
                // the camera writes the image there.
                String fileName = FileUtils.SDPATH
                        + String.valueOf(System.currentTimeMillis()) + ".jpg";
                takePicUri = UriUtil.getFileUri(this, new File(fileName));
                popupWindow.dismiss();
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
                break;
            case R.id.btn2: // 选择头像上传
                // Picks an image from external media. The chosen Uri comes back through
                // data.getData() in onActivityResult.
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                openAlbumIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                popupWindow.dismiss();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the stored Uris are left as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    if (takePicUri != null) {
                        // The camera result is taken from takePicUri, not from the result intent.
                        cropImageUri(takePicUri, CROP_IMG_WIDTH,
                                CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                    }
                    break;
                case CHOOSE_PICTURE:
                    // Needs a non-null data intent carrying the picked Uri.
                    cropImageUri(data.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT,
                            CROP_SMALL_PICTURE);
                    break;
                case CROP_SMALL_PICTURE:    //设置了图片头像
                    setImageToView(data);
                    break;
                case REQUEST_CODE_AREA:
                    // The four level names are joined for display, and every name and code is sent
                    // in one update.
                    mSelectedArea = data.getParcelableExtra("addressInfo");
                    areaName = String.format("%s-%s-%s-%s", mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName(), mSelectedArea.town.getName());
                    select_address.setText(areaName);
                    Account account = new Account();
                    account.setProvince(mSelectedArea.province.getName());
                    account.setProvince_code(mSelectedArea.province.getId());
                    account.setCity(mSelectedArea.city.getName());
                    account.setCity_code(mSelectedArea.city.getId());
                    account.setCounty(mSelectedArea.country.getName());
                    account.setCounty_code(mSelectedArea.country.getId());
                    account.setTown(mSelectedArea.town.getName());
                    account.setTown_code(mSelectedArea.town.getId());
                    update(account);
                    break;
                default:
                    break;
            }
        }
    }

    private void logout() {
        MyProgressDialog dialog = new MyProgressDialog(this, getString(R.string.logout_loading));
        dialog.show();
        // On success an RxNotice(3) is posted on RxBus, the login screen is opened and this screen
        // finishes. On failure the info text is shown. A null result only closes the progress
        // dialog.
        mRepository.logout(result -> {
            dialog.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    RxBus.getInstance().post(new RxNotice(3));
                    Intent intent = LoginFragment.getIntent(PersonalData.this);
                    startActivity(intent);
                    finish();
                } else {
                    showResult(result.getInfo());
                }
            }
        });
    }

    /**
     * Yes starts the cleanup and closes the dialog at once. The size label and the toast arrive
     * later, when the background work emits.
     */
    private void showCleanAlert() {
        final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.clear_cache_confirm));
        dialog.setonclick(new MyAlertDialog.Onclick() {

            @Override
            public void Yes() {
                cleanCache();
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        // doCleanCache runs on an io thread. Its single true value is observed on the main thread,
        // which re-measures the cache and shows a toast. The onError handler is empty, so a failed
        // cleanup shows neither.
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                doCleanCache();
                e.onNext(true);
                e.onComplete();
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean value) {
                sizeTextView.setText(getTotalCacheSize());
                toast(getString(R.string.clean_cache_result));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取缓存大小
     */
    public String getTotalCacheSize() {
        // Returns "" if measuring or formatting throws.
        String cacheSize = "";
        try {
            long fileSize = getFolderSize(getCacheDir());
            cacheSize = getFormatSize(fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    public static String getFormatSize(double size) {
        // Each unit is 1024 times the previous one. Under 1024 bytes the result is "0K". For
        // example, 1536 bytes is 1.5 KB and gives "1.50KB", and 3145728 bytes is 3.0 MB and gives
        // "3.00MB". Values are rounded half-up to two places, and Double.toString feeds BigDecimal
        // the short decimal form.
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024.0;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 计算文件夹大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    public long getFolderSize(File file) throws Exception {
        // Adds file lengths, recursing into subdirectories. Any exception inside is caught and the
        // sum so far is returned; for example, if listFiles returns null, that folder counts as 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private void doCleanCache() {
        // Empties the app cache directory, clears Acache, and deletes an "app_<package>.apk" file
        // at the external storage root if one exists.
        FileUtils.deleteAllFiles(getCacheDir());
        Acache.get(this).clear();
        //清除更新缓存
        String apkName = "app_" + getPackageName() + ".apk";
        String tmpApk = Environment.getExternalStorageDirectory() + "/" + apkName;
        File file = new File(tmpApk);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * On the first call this inflates the popup, wires its buttons and creates a focusable,
     * full-width window at the bottom of the screen. Every show dims the activity window to alpha
     * 0.5, and the dismiss listener restores it to 1.
     */
    private void pop() {
        if (popupWindow == null) {
            if (popView == null) {
                popView = LayoutInflater.from(this).inflate(
                        R.layout.personaldata_pop, null);
                popView.findViewById(R.id.btn1).setOnClickListener(this);
                popView.findViewById(R.id.btn2).setOnClickListener(this);
                popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }

            popupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color
                    .parseColor("#00000000")));
            // Dims the window before showing the popup, so the screen is already darkened when it
            // appears.
            AllUtils.backgroundAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AllUtils.backgroundAlpha(1f, getWindow());
                }
            });
        } else {
            AllUtils.backgroundAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }

    }


    /**
     * 裁剪
     *
     * @param uri
     * @param outputX        输出尺寸宽高
     * @param requestCode
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Each crop gets a new output Uri, stored in the field so that setImageToView can read the
        // cropped file. The crop asks for a 1:1 JPEG of the given size, written to that Uri rather
        // than returned as data.
        cropImageUri = getSomeUri();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, requestCode);
    }

    private Uri getSomeUri() {
        // Named from the current time in milliseconds under FileUtils.SDPATH, the same pattern as
        // the camera file. The Uri is built with Uri.fromFile.
        String fileName = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        Uri imageUri = Uri.fromFile(new File(fileName));
        return imageUri;
    }

}
