/*
 * Runs a store application form: it loads any earlier application, gathers text fields, an
 * industry, an area and town, and up to five images, checks them, uploads local images, then
 * submits the application. All requests go through one OkHttps client, and their replies return to
 * OnMessageResponse keyed by request id: 4 loads existing data, 1 uploads images, 2 submits, and 3
 * creates an order. The imgurl list is the shared image state. Each slot holds an empty string, a
 * local file path or an http URL, and only local paths are uploaded. When the fee panel is
 * visible, a successful submit chains into order creation and PaymentOptions before the activity
 * finishes; otherwise the activity finishes with RESULT_OK straight after the submit.
 */
package com.quanovio.app.merchants;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.PaymentOptions;
import com.quanovio.app.mall.bean.QuickOrderEntity;
import com.quanovio.app.merchants.beans.EnterInfoBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.AgreementWeb;
import com.quanovio.app.my.AreaSelectActivity;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.my.view.CircularImage;
import com.quanovio.app.my.view.GetPhotoPop;
import com.quanovio.app.pojo.Area;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.IdCardUtils;
import com.quanovio.app.utils.PictureUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApplicationStoreActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    /**
     * Both the camera and storage permission must be granted before the photo source dialog opens;
     * see showPicDialog.
     */
    private String[] VIDEO_PERMISSION = new String[]{Manifest.permission
            .CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private CircularImage shopicon;
    private Button approve;//提交入驻申请
    private EditText shangjiamingchengEditText;//商家名称
    private TextView hangyeTextView;
    private EditText xingmingEditText;//姓名
    private EditText shenfenzhengEditText;//身份证号
    private ImageView shenfenzhengImg;
    private ImageView shenfenzhengsImg;
    private TextView cityTextView;
    private TextView townTextView;
    private EditText addressEditText;//地址
    private ImageView yingyezhizhaoImg;
    private ImageView yingyezhizhaosImg;
    private LinearLayout feiyongLinearLayout;
    private TextView moneyTextView;
    private CheckBox okCheckBox;
    private Intent intent;
    private OkHttps httpclient;
    /**
     * Image slot chosen by the last image tap, from 0 to 4. It tells onActivityResult and
     * setImageToView which imgurl entry and view receive the picked picture, and slot 0 alone goes
     * through cropping.
     */
    private int imgId;
    private TitleBarView titleBarView;
    /**
     * Both stay null until the user picks them or setState rebuilds them from a loaded
     * application. isOK rejects null values, and Enter reads their names and ids without further
     * checks.
     */
    private AreaSelectActivity.SelectedArea mSelectedArea = null;
    private AreaSelectActivity.SelectedArea mSelectedTown = null;

    /**
     * Literal cases 1, 2 and 3 in onActivityResult match these three request codes, so renumbering
     * one means changing both places.
     */
    private final int TAKE_PICTURE = 1;
    private final int CHOOSE_PICTURE = 2;
    private final int CROP_SMALL_PICTURE = 3;
    private final int HANGYE = 4;

    private final int REQUEST_CODE_AREA = 5;
    private final int REQUEST_CODE_TOWN = 6;
    private final int REQUST_CODE_PAY = 7;
    /**
     * Set from the industry picker result or from setState; isOK treats an empty value as no
     * industry chosen.
     */
    private String hangyeID = "";
    /**
     * Five slots: 0 shop icon, 1 and 2 the shenfenzheng images, 3 and 4 the yingyezhizhao images.
     * Slot 4 is never checked by isOK, so it may stay empty at submit time.
     */
    private List<String> imgurl = new ArrayList<>(Arrays.asList("","","","",""));


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_applicationstore);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.hangye).setOnClickListener(this);
        findViewById(R.id.dizhi).setOnClickListener(this);
        shopicon = (CircularImage) findViewById(R.id.shopicon);
        shopicon.setOnClickListener(this);
        approve = (Button) findViewById(R.id.approve);
        approve.setOnClickListener(this);
        shangjiamingchengEditText = (EditText) findViewById(R.id.shangjiamingcheng);
        hangyeTextView = (TextView) findViewById(R.id.hangyeTextView);
        xingmingEditText = (EditText) findViewById(R.id.xingmingEditText);
        shenfenzhengEditText = (EditText) findViewById(R.id.shenfenzhengEditText);
        shenfenzhengImg = (ImageView) findViewById(R.id.shenfenzhengImg);
        shenfenzhengImg.setOnClickListener(this);
        shenfenzhengsImg = (ImageView) findViewById(R.id.shenfenzhengsImg);
        shenfenzhengsImg.setOnClickListener(this);
        cityTextView = (TextView) findViewById(R.id.cityTextView);
        addressEditText = (EditText) findViewById(R.id.addressEditText);
        yingyezhizhaoImg = (ImageView) findViewById(R.id.yingyezhizhaoImg);
        yingyezhizhaoImg.setOnClickListener(this);
        yingyezhizhaosImg = (ImageView) findViewById(R.id.yingyezhizhaosImg);
        yingyezhizhaosImg.setOnClickListener(this);
        findViewById(R.id.xieyiTextView).setOnClickListener(this);
        feiyongLinearLayout = (LinearLayout) findViewById(R.id.feiyongLinearLayout);
        moneyTextView = (TextView) findViewById(R.id.moneyTextView);
        okCheckBox = (CheckBox) findViewById(R.id.okCheckBox);
        townTextView = (TextView)findViewById(R.id.townTextView);
        townTextView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing extra
        // leaves the fee panel hidden. That visibility later decides whether a submit leads to
        // payment.
        if (Boolean.parseBoolean(intent.getStringExtra("is_enter_pay"))) {//是否展示支付
            feiyongLinearLayout.setVisibility(View.VISIBLE);
            moneyTextView.setText(intent.getStringExtra("enter_pay_number"));
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // The client must exist and have this listener before getData, because the EnterInfo reply
        // is delivered through OnMessageResponse with id 4.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        // Image targets only record their slot in imgId before opening the same dialog, so the
        // chosen slot decides where the later activity result is stored.
        switch (v.getId()) {
            case R.id.shopicon:
                imgId = 0;
                showPicDialog();
                break;
            case R.id.hangye:
                intent = new Intent(this, IndustryActivity.class);
                intent.putExtra("name",hangyeTextView.getText().toString().trim());
                startActivityForResult(intent, HANGYE);
                break;
            case R.id.shenfenzhengImg:
                imgId = 1;
                showPicDialog();
                break;
            case R.id.shenfenzhengsImg:
                imgId = 2;
                showPicDialog();
                break;
            case R.id.dizhi:
                intent = new Intent(this, AreaSelectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AREA);
                break;
            case R.id.townTextView:
                // The town picker is keyed by the chosen county id, so a town can only be picked
                // after an area. If an area exists but its county id is empty, the tap does
                // nothing.
                if (mSelectedArea != null) {
                    String countryId = mSelectedArea.country.getId();
                    if (!TextUtils.isEmpty(countryId)) {
                        intent = new Intent(this, AreaSelectActivity.class);
                        intent.putExtra("countryId", countryId);
                        startActivityForResult(intent, REQUEST_CODE_TOWN);
                    }
                } else {
                    showResult(getString(R.string.addr_set_town_suggest));
                }
                break;
            case R.id.yingyezhizhaoImg:
                imgId = 3;
                showPicDialog();
                break;
            case R.id.yingyezhizhaosImg:
                imgId = 4;
                showPicDialog();
                break;
            case R.id.xieyiTextView:
                intent = new Intent(this, AgreementWeb.class);
                intent.putExtra("title", "协议");
                intent.putExtra("type", "supply");
                startActivity(intent);
                break;
            case R.id.approve:
                // The form is checked before anything is uploaded, so a failed check sends no
                // request.
                if (isOK()) {
                    addImg();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnMessageResponse(int id, String jo) {
        if (jo != null) {
            switch (id) {
                case 1:
                    List<String> imgdata = httpclient.getGson().fromJson(jo,
                            new TypeToken<List<String>>() {
                            }.getType());
                    // Rebuilds the image list with uploaded URLs in place of local paths. Returned
                    // URLs are used in upload order, so the reply must list them in the order
                    // addImg sent the files. Example: [http logo, /sd/a.jpg, http back, /sd/c.jpg,
                    // ""] sends [a, c]; a reply of [U1, U2] gives [http logo, U1, http back, U2,
                    // "", ""].
                    List<String> newimgurl = new ArrayList<>(Arrays.asList("","","","","",""));
                    int a= imgurl.size();
                    int xiabiao = 0;
                    for(int i=0;i<a;i++){
                        if(TextUtils.isEmpty(imgurl.get(i))||imgurl.get(i).startsWith("http")){
                            newimgurl.set(i,imgurl.get(i));
                        }else{
                            newimgurl.set(i,imgdata.get(xiabiao));
                            xiabiao++;
                        }
                    }
                    Enter(newimgurl);
                    break;
                case 2:
                    // Only the exact body "true" counts as success. With the fee panel shown, the
                    // activity stays open until payment returns.
                    if ("true".equals(jo) && feiyongLinearLayout.getVisibility() == View.VISIBLE) {
                        KuaiSuMaiDan();//缴纳保证金
                    } else if ("true".equals(jo)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case 3:
                    // PaymentOptions is opened for result so that its RESULT_OK can close this
                    // screen through REQUST_CODE_PAY.
                    if (jo != null) {
                        QuickOrderEntity mEntity = httpclient.getGson().fromJson(jo,
                                new TypeToken<QuickOrderEntity>() {
                                }.getType());
                        Intent intent = new Intent(this, PaymentOptions.class);
                        intent.putExtra(PaymentOptions.KEY_PARAMS_ID, mEntity.getOrder_id());
                        intent.putExtra(PaymentOptions.KEY_PARAMS_ORDER_TYPE,
                                mEntity.getTable_name());
                        intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions
                                .FROM_PAGE_ORDERS);
                        intent.putExtra(PaymentOptions.KEY_PARAMS_MONEY, "money");
                        startActivityForResult(intent, REQUST_CODE_PAY);
                    }
                    break;
                case 4:
                    EnterInfoBean ruzhudata = httpclient.getGson().fromJson(jo,
                            new TypeToken<EnterInfoBean>() {
                            }.getType());
                    // The loaded application only fills the form; it starts no other request.
                    setState(ruzhudata);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the earlier image, area or industry stays as
        // it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://相机
                    // The camera returns only the small bitmap in the "data" extra, and it is
                    // saved to a file before use. The shop icon goes through the crop step, while
                    // the other slots are shown directly.
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    String path = FileUtils.saveBitmap(bm);
                    if (path != null) {
                        File f = new File(path);
                        if (f.exists()) {
                            if (imgId == 0) {
                                cutImage(Uri.fromFile(f));
                            } else {
                                setImageToView(path);
                            }
                        }
                    }
                    break;
                case 2://相册
                    if (imgId == 0) {
                        // For the shop icon the picked Uri goes straight to the crop step, with no
                        // lookup of the file path.
                        cutImage(data.getData());
                    } else {
                        Uri selectedImage = data.getData(); //获取系统返回的照片的Uri
                        // The file path and byte size are read from the media store so that large
                        // files can be shrunk before use. A missing cursor, an empty row or a
                        // missing path column leaves the slot unchanged.
                        String[] filePathColumns = {MediaStore.Images.Media.DATA,MediaStore.Images.Media.SIZE};// 从系统表中查询指定Uri对应的照片
                        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        if (c == null) {
                            break;
                        }
                        if (!c.moveToFirst()) {
                            c.close();
                            break;
                        }
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        if (columnIndex < 0) {
                            c.close();
                            break;
                        }
                        String imagePath = c.getString(columnIndex);// 获取照片路径
                        int sizeIndex = c.getColumnIndex(filePathColumns[1]);
                        // 2*1024*1024 is 2097152 bytes. A larger file is resized, compressed and
                        // saved again, and the new path replaces the original. If that throws
                        // IOException, the original path is kept.
                        if(c.getInt(sizeIndex)>2*1024*1024){
                            try {
                                Bitmap bitmap = LocalImageHelper.revitionImageSize(imagePath);
                                imagePath = FileUtils.saveBitmap(PictureUtil.compress(bitmap));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        c.close();
                        setImageToView(imagePath);
                    }

                    break;
                case 3://截取图片
                    // This is the crop result requested by cutImage; its bitmap comes back in the
                    // extras because return-data was set.
                    setIconView(data);
                    break;
                case HANGYE:
                    Bundle MoonBuddle = data.getExtras();
                    String MoonMessage = MoonBuddle.getString("name");
                    hangyeTextView.setText(MoonMessage);
                    // The industry picker returns both a display name and an id, and only the id
                    // is sent at submit.
                    hangyeID = MoonBuddle.getString("id");
                    break;
                case REQUEST_CODE_AREA:
                    if (data != null) {
                        mSelectedArea = data.getParcelableExtra("addressInfo");
                        String areaName = String.format("%s-%s-%s", mSelectedArea.province.getName(),
                                mSelectedArea.city.getName(),
                                mSelectedArea.country.getName());
                        cityTextView.setText(areaName);
                        // A new area clears the town, since the town list depended on the old
                        // county id. The user must pick the town again before isOK passes.
                        mSelectedTown = null;
                        townTextView.setText(R.string.addr_content_hint_town);
                    }
                    break;
                case REQUEST_CODE_TOWN:
                    if (data != null) {
                        mSelectedTown = data.getParcelableExtra("addressInfo");
                        String townName = String.format("%s",
                                mSelectedTown.town.getName());
                        townTextView.setText(townName);
                    }
                    break;
                case REQUST_CODE_PAY:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void setState(EnterInfoBean data) {
        // Only status 2 prefills the form, and any other number leaves it blank. A status that is
        // not a number throws NumberFormatException from Integer.parseInt.
        int type = Integer.parseInt(data.getApprove_supply().trim());
        if (type == 2) {//2驳回
            GlideUtil.showImg(this, data.getLogo(), shopicon);
            // Loaded images are stored as their server URLs, so addImg skips them and only newly
            // picked pictures are uploaded.
            imgurl.set(0,data.getLogo());
            shangjiamingchengEditText.setText(data.getSname());
            String hangyeStr = "";
            int a = data.getIndustry().size();
            // The visible industry name is the entry whose iid equals the saved industry id. When
            // several match the last one wins, and when none match the text is blank and hangyeID
            // keeps its earlier value.
            for(int i=0;i<a;i++){
                if(data.getIndustry_id().equals(data.getIndustry().get(i).getIid())){
                    hangyeStr = data.getIndustry().get(i).getIname();
                    hangyeID = data.getIndustry().get(i).getIid();
                }
            }
            hangyeTextView.setText(hangyeStr);
            xingmingEditText.setText(data.getTruename());
            shenfenzhengEditText.setText(data.getCard_no());
            // The loaded card image list is read at indexes 0 and 1, so it must hold at least two
            // entries.
            GlideUtil.showImg(this, data.getImg_card().get(0), shenfenzhengImg);
            imgurl.set(1,data.getImg_card().get(0));
            GlideUtil.showImg(this, data.getImg_card().get(1), shenfenzhengsImg);
            imgurl.set(2,data.getImg_card().get(1));
            // Area and town objects are rebuilt from the saved names and codes so that isOK passes
            // and Enter can send them without a new pick. The saved county code also lets the town
            // picker open.
            mSelectedArea = new AreaSelectActivity.SelectedArea();
            mSelectedTown = new AreaSelectActivity.SelectedArea();
            Area area = new Area();
            area.setName(data.getProvince());
            area.setId(data.getProvince_code());
            mSelectedArea.province = area;
            Area area1 = new Area();
            area1.setName(data.getCity());
            area1.setId(data.getCity_code());
            mSelectedArea.city = area1;
            Area area2 = new Area();
            area2.setName(data.getCounty());
            area2.setId(data.getCounty_code());
            mSelectedArea.country = area2;
            Area area3 = new Area();
            area3.setName(data.getTown());
            area3.setId(data.getTown_code());
            mSelectedTown.town = area3;
            String areaName = String.format("%s-%s-%s", mSelectedArea.province.getName(),
                    mSelectedArea.city.getName(),
                    mSelectedArea.country.getName());
            cityTextView.setText(areaName);
            String townName = String.format("%s",
                    mSelectedTown.town.getName());
            townTextView.setText(townName);
            addressEditText.setText(data.getDetail());
            GlideUtil.showImg(this, data.getImg_license(), yingyezhizhaoImg);
            imgurl.set(3,data.getImg_license());
            GlideUtil.showImg(this, data.getImg_zuzhi(), yingyezhizhaosImg);
            imgurl.set(4,data.getImg_zuzhi());
        }
    }

    private void addImg(){
        // Collects only local paths, that is non-empty entries that do not start with "http",
        // keeping slot order for the URL matching in OnMessageResponse.
        List<String> file = new ArrayList<String>();
        int a = imgurl.size();
        for(int i=0;i<a;i++){
            if(!TextUtils.isEmpty(imgurl.get(i))&&!imgurl.get(i).startsWith("http")){
                file.add(imgurl.get(i));
            }
        }
        // When nothing is local, the current list is submitted at once and the upload step is
        // skipped.
        if(file.size()>0){
            String[] a1 = {"formname", "type"};
            String[] b = {"file", "image"};
            httpclient.postAsynFile("http://api.example/api/v1/user/file/uploads", httpclient
                    .getCanshuPaixu(a1, b), file, true, 1);
        }else{
            Enter(imgurl);
        }
    }

    /**
     * Keys and values are parallel arrays, so an entry added to one must go at the same position
     * in the other. The two card images are joined with a comma into img_card, and agreement is
     * always sent as "1".
     */
    private void Enter(List<String> newimgurl) {
        String[] a = {"agreement", "name", "industry_id", "logo", "truename", "card_no",
                "img_card", "img_license", "img_zuzhi", "province", "city", "county", "town",
                "province_code", "city_code", "county_code", "town_code", "detail"};
        String[] b = {"1", shangjiamingchengEditText.getText().toString().trim(),
                hangyeID,
                newimgurl.get(0),
                xingmingEditText.getText().toString().trim(),
                shenfenzhengEditText.getText().toString().trim(),
                newimgurl.get(1) + "," + newimgurl.get(2), newimgurl.get(3), newimgurl.get(4),
                mSelectedArea.province.getName(),
                mSelectedArea.city.getName(),
                mSelectedArea.country.getName(),
                mSelectedTown.town.getName(),
                mSelectedArea.province.getId(),
                mSelectedArea.city.getId(),
                mSelectedArea.country.getId(),
                mSelectedTown.town.getId(),
                addressEditText.getText().toString().trim()};
        httpclient.httppost("http://api.example/api/v1/user/register/Enter", httpclient
                .getCanshuPaixu(a, b), true, 2);
    }

    /**
     * Creates the order for the fee with a fixed pay_type and empty name and total. The reply, id
     * 3, supplies the order id and table name for PaymentOptions.
     */
    private void KuaiSuMaiDan() {
        String[] a = {"pay_type", "supply_name", "pay_total"};
        String[] b = {"3980", "", ""};
        httpclient.httppost("http://api.example/api/v1/buyer/quickorder/CreateQuickOrder", httpclient
                .getCanshuPaixu(a, b), true, 3);
    }

    private void getData() {
        // Sends no parameters; the reply arrives as id 4 and is handled by setState.
        httpclient.httppost("http://api.example/api/v1/user/register/EnterInfo", httpclient
                .getCanshuPaixu(), true, 4);
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false. Slot
     * 4 and the town's own id are not checked.
     */
    private boolean isOK() {
        if (TextUtils.isEmpty(imgurl.get(0))) {
            toast("请添加头像！");
            return false;
        } else if (TextUtils.isEmpty(shangjiamingchengEditText.getText().toString().trim())) {
            toast("请输入商家名称！");
            return false;
        } else if (TextUtils.isEmpty(hangyeID)) {
            toast("请选择行业！");
            return false;
        } else if (TextUtils.isEmpty(xingmingEditText.getText().toString().trim())) {
            toast("请输入姓名！");
            return false;
        }
        String shenfenzhengStr = shenfenzhengEditText.getText().toString().trim();
        // Allows 15 or 18 characters: 14 or 17 digits and then one digit or letter. For example,
        // 17 digits followed by X matches the second alternative, while 16 digits match neither.
        // IdCardUtils then applies its own check.
        String p = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        Pattern num = Pattern.compile(p);
        Matcher m = num.matcher(shenfenzhengStr);
        if (!m.matches()) {
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        } else if (!IdCardUtils.isValidatedAllIdcard(shenfenzhengStr)) {
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        } else if (TextUtils.isEmpty(imgurl.get(1))) {
            toast("请添加身份证正面照片！");
            return false;
        } else if (TextUtils.isEmpty(imgurl.get(2))) {
            toast("请添加身份证背面照片！");
            return false;
        } else if (mSelectedArea == null) {
            toast("请选择营业省市！");
            return false;
        } else if(mSelectedTown == null){
            toast("请选择营业乡镇！");
            return false;
        } else if (TextUtils.isEmpty(addressEditText.getText().toString().trim())) {
            toast("请输入详情地址！");
            return false;
        } else if (TextUtils.isEmpty(imgurl.get(3))) {
            toast("请添加营业执照！");
            return false;
        } else if (!okCheckBox.isChecked()) {
            toast("请同意协议！");
            return false;
        }
        return true;
    }

    /**
     * 将本地图片显示到已经设置好的ImageView里面
     *
     * @param url 本地图片路径
     */
    protected void setImageToView(String url) {
        // An empty path, such as from a failed save, leaves the slot and view unchanged. Slot 0 is
        // stored here but not shown, since the icon is shown by setIconView.
        if (!TextUtils.isEmpty(url)) {
            imgurl.set(imgId,url);
            switch (imgId) {
                case 1:
                    GlideUtil.showImgSD(this, imgurl.get(1), shenfenzhengImg);
                    break;
                case 2:
                    GlideUtil.showImgSD(this, imgurl.get(2), shenfenzhengsImg);
                    break;
                case 3:
                    GlideUtil.showImgSD(this, imgurl.get(3), yingyezhizhaoImg);
                    break;
                case 4:
                    GlideUtil.showImgSD(this, imgurl.get(4), yingyezhizhaosImg);
                    break;
            }
        }
    }

    /**
     * 将进行剪裁后的图片显示到UI界面上
     */
    protected void setIconView(Intent picdata) {
        // Without extras nothing changes. Otherwise the cropped bitmap is saved and its path goes
        // into slot 0, which marks the icon as a local file to upload.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            imgurl.set(0,FileUtils.saveBitmap(bitmap));
            // 把得到的图片绑定在控件上显示
            GlideUtil.showImgSD(this, imgurl.get(0), shopicon);
        }
    }

    /**
     * 调用系统的裁剪功能
     */
    protected void cutImage(Uri uri) {
        if (uri == null) {
            Log.i("imagecrop", "The uri is not exist.");
        }
        // Asks for a square 150 by 150 crop. The result comes back as CROP_SMALL_PICTURE, which
        // onActivityResult handles as case 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 显示选择图片方式对话框
     */
    private void showPicDialog() {
        // The dialog opens only after both permissions are granted. A denial does nothing, and
        // imgId keeps the slot that was just chosen.
        requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                GetPhotoPop photo = new GetPhotoPop(ApplicationStoreActivity.this,
                        getWindow());
                photo.setOnClickPhoto(new GetPhotoPop.OnClickPhoto() {

                    @Override
                    public void OnClickGallery() {//调用相机
                        // The intent field is reused for each launch. The request code alone tells
                        // onActivityResult which branch handles the result.
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, TAKE_PICTURE);
                    }

                    @Override
                    public void OnClickPhotoGraph() {//选择相册
                        // Picking from EXTERNAL_CONTENT_URI returns a media store Uri, which is
                        // the Uri the CHOOSE_PICTURE branch queries for DATA and SIZE.
                        intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, CHOOSE_PICTURE);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });

    }

}
