/*
 * Lets a merchant publish a new product or, when launched with a "data" extra, edit an existing
 * one. It gathers up to five images, a typed name, a category, spec, rich-text description, shop
 * classification, freight template and an optional recorded video. Most fields come back from
 * child screens started for a result and are stored in fields that onActivityResult fills; freight
 * is fetched from the server and chosen in a bottom dialog. Submitting runs a chain of
 * asynchronous posts linked by the numeric ids handled in OnMessageResponse: image upload (5),
 * video upload (9), config fetch (6), then insert (4) or update (7). Each step starts only from
 * the previous step's response, so the fields it reads must already be set.
 */
package com.quanovio.app.merchants;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.LogisticsCostAdapter;
import com.quanovio.app.merchants.beans.CommodityManagementFragmentDataBean;
import com.quanovio.app.merchants.beans.LogisticsCostBean;
import com.quanovio.app.merchants.beans.LogisticsCostListBean;
import com.quanovio.app.merchants.beans.ReleasesPeiZhiBean;
import com.quanovio.app.merchants.beans.ReleasesPeiZhiTypeBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.GalleryActivity;
import com.quanovio.app.my.adapter.PublishGridAdapter;
import com.quanovio.app.my.beans.VideoBean;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.my.recording.RecordVideo;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own click listener for the form rows and the popup buttons, and as the
 * BusinessResponse listener of its OkHttps client.
 */
public class Releases extends BaseActivity implements View.OnClickListener,
        BusinessResponse {

    private TitleBarView titleBarView;
    private PublishGridAdapter adapter = null;

    /**
     * Request codes for startActivityForResult, read back in onActivityResult; they are separate
     * from the numeric ids given to httppost and postAsynFile, which return in OnMessageResponse,
     * so equal numbers in the two sets do not clash.
     */
    private final int TAKE_PICTURES = 1;
    private final int SHUAXIN = 2;
    private final int TAKE_LEIMU = 3;
    private final int TAKE_UIGE = 4;
    private final int TAKE_DESC = 5;

    private final int PHOTO = 6;
    private final int FENLEI = 7;
    private final int VOIDE = 8;
    private NoScrollGridView noScrollgridview;
    private PopupWindow popupWindow;
    /**
     * Shared by click handlers and result paths; each launcher overwrites it, and initData reads
     * the launching intent from it before any overwrite.
     */
    private Intent intent;
    private EditText nameEditText;
    private OkHttps httpclient;
    private TextView leimuTextView;
    private String category_id = "";
    /**
     * JSON array of image URLs sent as the "image" field; addImage rebuilds it on each submit with
     * the already-remote URLs, and the upload response then appends the new ones.
     */
    private JSONArray imglist = new JSONArray();
    private ImageView topimgImageView;
    /**
     * Set only by the config response (id 6), so the insert and update calls must run after that
     * step.
     */
    private String logistics_type;
    private String sell_type = "";
    private TextView guigeTextView;
    private TextView miaoshuTextView;
    private String desc = "";
    private String spec_price = "";
    /**
     * Empty until a template is picked in YunFeiPop or copied from the edited product; isOK blocks
     * submit while it is empty.
     */
    private String freight_id = "";
    private TextView yunfeiTextView;
    private TextView fenleiTextView;
    private String category_supply_id = "";
    /**
     * Empty for a new product; a non-empty value switches the final step from insert to update.
     */
    private String product_id = "";
    private TextView addvoide;
    /**
     * Holds the local recording path after RecordVideo returns, and is replaced by the server URL
     * once the video upload (id 9) responds.
     */
    private String voideUrl;
    /**
     * True once voideUrl holds the uploaded URL, so a repeated submit skips the video upload; a
     * new recording resets it to false.
     */
    private boolean videoUploaded;
    /**
     * Camera and external-storage permissions, requested before both photo picking and video
     * recording.
     */
    private String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Picked images, shared by the grid adapter, the top preview, GalleryActivity and addImage; an
     * entry with ishttp true holds a remote URL, otherwise a local file path in getOriginalUri.
     */
    private List<LocalFile> checkedItems = new ArrayList<LocalFile>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_releases);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        findViewById(R.id.leimu).setOnClickListener(this);
        findViewById(R.id.dianneifenlei).setOnClickListener(this);
        findViewById(R.id.yunfei).setOnClickListener(this);
        findViewById(R.id.shangpinmiaoshu).setOnClickListener(this);
        findViewById(R.id.guige).setOnClickListener(this);
        findViewById(R.id.imgRelativeLayout).setOnClickListener(this);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        findViewById(R.id.okButton).setOnClickListener(this);
        leimuTextView = (TextView) findViewById(R.id.leimuTextView);
        guigeTextView = (TextView) findViewById(R.id.guigeTextView);
        yunfeiTextView = (TextView) findViewById(R.id.yunfeiTextView);
        fenleiTextView = (TextView) findViewById(R.id.fenleiTextView);
        miaoshuTextView = (TextView) findViewById(R.id.miaoshuTextView);
        topimgImageView = (ImageView) findViewById(R.id.topimgImageView);
        addvoide = (TextView) findViewById(R.id.addvoide);
        addvoide.setOnClickListener(this);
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
        // The adapter is built on checkedItems itself, so each change to that list is followed by
        // notifyDataSetChanged.
        adapter = new PublishGridAdapter(this, checkedItems);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the cell past the last image, which opens
                // the photo source popup once permissions are granted; any other position opens
                // GalleryActivity at that index with the whole list, and the PHOTO result replaces
                // the list.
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
                    Intent intent = new Intent(Releases.this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) checkedItems);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PHOTO);
                }
            }
        });
        httpclient = new OkHttps(this);
        // Responses to every request made through this client arrive in OnMessageResponse, keyed
        // by the id passed with each request.
        httpclient.addResponseListener(this);

        intent = getIntent();
        CommodityManagementFragmentDataBean dataBean = (CommodityManagementFragmentDataBean) intent.getSerializableExtra("data");
        // A "data" extra means edit mode: setUI loads the existing product into the form.
        if (dataBean != null) {
            setUI(dataBean);
        }
    }

    /**
     * Fills the form from an existing product. The comma-separated image URLs become remote
     * LocalFile entries, with empty pieces skipped, and filled rows get a fixed done label instead
     * of their names. spec_price is left empty, so isOK asks for the spec screen again before
     * submit, while desc arrives later in getHtmlData's response (id 8).
     */
    private void setUI(CommodityManagementFragmentDataBean dataBean) {
        product_id = dataBean.getProduct_id();
        getHtmlData();
        if (!TextUtils.isEmpty(dataBean.getImage_list())) {
            String[] urls = dataBean.getImage_list().split(",");

            for (int i = 0; i < urls.length; i++) {
                if (urls[i].length() > 0) {
                    LocalFile localFile = new LocalFile();
                    localFile.setIshttp(true);
                    localFile.setOriginalUri(urls[i]);
                    checkedItems.add(localFile);
                }
            }

            adapter.notifyDataSetChanged();
            GlideUtil.showImg(Releases.this, checkedItems.get(0).getOriginalUri(), topimgImageView);

        }

        nameEditText.setText(dataBean.getProduct_name());

        leimuTextView.setText("已编辑");
        category_id = dataBean.getCategory_id();

        freight_id = dataBean.getFreight_id();
        yunfeiTextView.setText("已选择");

        category_supply_id = dataBean.getCategory_supply_id();
        fenleiTextView.setText("已选择");
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case SHUAXIN:
                // A camera shot is kept only while fewer than 5
                // images are picked. The bitmap is taken from the "data" extra and saved to SDPATH
                // so it can be uploaded as a file.
                if (resultCode == RESULT_OK) {
                    if (checkedItems.size() < 5) {
                        String name = String.valueOf(System.currentTimeMillis());
                        Bitmap bm = (Bitmap) data.getExtras().get("data");
                        FileUtils.saveBitmap(bm, name);
                        LocalFile localFile = new LocalFile();
                        localFile.setBitmap(bm);
                        localFile.setOriginalUri(FileUtils.SDPATH + name + ".JPEG");
                        long size = new File(localFile.getOriginalUri()).length();
                        localFile.setSize(String.valueOf(size));
                        checkedItems.add(localFile);
                        showTopImg();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case TAKE_PICTURES:
                // This path reads the selection from the LocalImageHelper singleton, not from the
                // result intent, so it runs whatever the resultCode; the singleton list is cleared
                // afterwards so the same items are not added again next time.
                checkedItems.addAll(LocalImageHelper.getInstance().getCheckedItems());
                if (checkedItems.size() > 0) {
                    GlideUtil.showImgSD(Releases.this, checkedItems.get(0).getOriginalUri(), topimgImageView);
                } else {
                    GlideUtil.showImg(Releases.this, R.mipmap.jianbianbeijing, topimgImageView);
                }
                LocalImageHelper.getInstance().getCheckedItems().clear();
                adapter.notifyDataSetChanged();
                break;
            case TAKE_LEIMU:
                if (resultCode == RESULT_OK) {
                    Bundle MoonBuddle = data.getExtras();
                    leimuTextView.setText("已编辑");
                    // Only the category id is kept; the row shows a fixed done text rather than
                    // the category name.
                    category_id = MoonBuddle.getString("id");
                }
                break;
            case TAKE_UIGE:
                if (resultCode == RESULT_OK) {
                    Bundle MoonBuddle = data.getExtras();
                    guigeTextView.setText("已编辑");
                    spec_price = MoonBuddle.getString("spec_price");
                }
                break;
            case TAKE_DESC:
                if (resultCode == RESULT_OK) {
                    desc = data.getExtras().getString("html");
                    // The description row's text view is shown only while some HTML has come back.
                    if (TextUtils.isEmpty(desc)) {
                        miaoshuTextView.setVisibility(View.GONE);
                    } else {
                        miaoshuTextView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case PHOTO:
                if (RESULT_OK == resultCode) {
                    // Clearing first lets removals made in GalleryActivity take effect, since the
                    // returned list is the full new selection.
                    checkedItems.clear();
                    checkedItems.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    showTopImg();
                    adapter.notifyDataSetChanged();
                }

                break;
            case FENLEI:
                if (RESULT_OK == resultCode) {
                    Bundle MoonBuddle = data.getExtras();
                    // The result's "parent_id" becomes category_supply_id and its "name" is shown
                    // on the row.
                    category_supply_id = MoonBuddle.getString("parent_id");
                    fenleiTextView.setText(MoonBuddle.getString("name"));
                }
                break;
            case VOIDE:
                if (resultCode == RESULT_OK) {
                    addvoide.setText("已编辑");
                    voideUrl = data.getStringExtra("path");
                    // A new recording must be uploaded even if an earlier one was already sent.
                    videoUploaded = false;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Handles both the form rows and the buttons of the popup from pop(), which registers this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.yunfei:
                // Freight templates are fetched on each tap; the response (id 1) opens YunFeiPop.
                getYunFeiData();
                break;
            case R.id.imgRelativeLayout:
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        pop();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }
                });

                break;
            case R.id.leimu:
                intent = new Intent(Releases.this, ProductCategory.class);
                startActivityForResult(intent, TAKE_LEIMU);
                break;
            case R.id.guige:
                // The spec screen needs the category id, so it stays blocked until a category has
                // been chosen.
                if (TextUtils.isEmpty(category_id)) {
                    toast("请先选择类目！");
                } else {
                    intent = new Intent(Releases.this, Specifications.class);
                    intent.putExtra("id", category_id);
                    startActivityForResult(intent, TAKE_UIGE);
                }
                break;
            case R.id.shangpinmiaoshu:
                intent = new Intent(Releases.this, RichEditorActivity.class);
                intent.putExtra("desc", desc);
                startActivityForResult(intent, TAKE_DESC);
                break;
            case R.id.addvoide:
                // Recording starts only when getFreeSpace reports at least 5 * 1024 * 1024
                // (5,242,880); otherwise a toast is shown and no permission is requested.
                if (AllUtils.getFreeSpace() >= 5 * 1024 * 1024) {
                    requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            intent = new Intent(Releases.this, RecordVideo.class);
                            startActivityForResult(intent, VOIDE);
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {

                        }
                    });
                } else {
                    toast("剩余空间不够充足！");
                }
                break;
            case R.id.dianneifenlei:
                intent = new Intent(Releases.this, Classification.class);
                intent.putExtra("pd", true);
                startActivityForResult(intent, FENLEI);
                break;
            case R.id.okButton:
                // isOK checks the fields in a fixed order and toasts only the first missing one;
                // addImage then starts the upload chain.
                if (isOK()) {
                    addImage();
                }
                break;
            // These three ids belong to the popup layout inflated in pop(), which stores the
            // window in popupWindow before it is shown.
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.btn1:
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent, SHUAXIN);
                popupWindow.dismiss();
                break;
            case R.id.btn2:
                intent = new Intent(Releases.this, LocalAlbum.class);
                // The album may add only as many images as slots remain under five; with 3 already
                // picked, num is 5 - 3 = 2.
                intent.putExtra("num", 5 - checkedItems.size());
                startActivityForResult(intent, TAKE_PICTURES);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when images, a trimmed name, category, spec, description and freight are
     * all present; shop classification and video are not checked.
     */
    private boolean isOK() {
        boolean is = false;
        if (checkedItems.size() == 0) {
            toast("请选择商品图片！");
        } else if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            toast("请输入商品名称！");
        } else if (TextUtils.isEmpty(category_id)) {
            toast("请选择类目！");
        } else if (TextUtils.isEmpty(spec_price)) {
            toast("请编辑产品规格！");
        } else if (TextUtils.isEmpty(desc)) {
            toast("请编辑产品描述！");
        } else if (TextUtils.isEmpty(freight_id)) {
            toast("请选择运费！");
        } else {
            is = true;
        }
        return is;
    }

    /**
     * Shows the camera/album/cancel sheet at the bottom and dims the activity window to 0.5 alpha;
     * the dismiss listener restores alpha 1, and each sheet button dismisses the popup after
     * acting.
     */
    private void pop() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00000000")));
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
     * Lists freight templates in a bottom dialog. The setEdit callback for a row stores that
     * template's id and shows its name. The new-template link opens AddLogisticsCost without a
     * result, so a new template shows up only after the freight row is tapped again and the list
     * is re-fetched.
     */
    private void YunFeiPop(final List<LogisticsCostListBean> listdata) {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.releasefenlei, null);
        ((TextView) layout.findViewById(R.id.titleTextView)).setText("运费选择");
        ((TextView) layout.findViewById(R.id.addTextView)).setText("新建分类");
        layout.findViewById(R.id.xinjian).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                intent = new Intent(Releases.this,
                        AddLogisticsCost.class);
                startActivity(intent);
            }
        });
        ListView listview = (ListView) layout.findViewById(R.id.listview);
        LogisticsCostAdapter yunfeiAdapter = new LogisticsCostAdapter(this, listdata);
        yunfeiAdapter.setNoticeListener(new NoticeListener() {

            @Override
            public void setEdit(int position) {
                freight_id = listdata.get(position).getId();
                yunfeiTextView.setText(listdata.get(position).getFreight_name());
                dialog.dismiss();
            }

            @Override
            public void setDelete(int position) {
            }

            @Override
            public void setChecked(int position) {

            }
        });
        listview.setAdapter(yunfeiAdapter);
        // Full-width dialog anchored to the bottom of the screen
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Comes after requestWindowFeature because a window feature must be requested before
        // content is added; the reverse order makes Android throw.
        dialog.setContentView(layout, layoutParams);
        Window win = dialog.getWindow();
        // Zero padding and a transparent decor view let the layout reach the screen edges and show
        // only its own background.
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        final WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialogAnim;
        win.setAttributes(lp);
        dialog.show();
        layout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    @Override
    public void OnMessageResponse(int id, String response) {
        // A null response is ignored, so the submit chain stops at whichever step produced it.
        if (response != null) {
            switch (id) {
                case 1:
                    LogisticsCostBean yunfeidata = httpclient.getGson().fromJson(response, new TypeToken<LogisticsCostBean>() {
                    }.getType());
                    YunFeiPop(yunfeidata.getList());
                    break;
                case 4:
                    toast("发布成功！");
                    finish();
                    break;
                case 5:
                    // The upload returns a list of URLs that is appended after the remote ones
                    // already in imglist; e.g. [remote A] plus uploads [B, C] gives [A, B, C]. The
                    // chain then uploads the video if one was recorded, else goes on to the config
                    // step.
                    List<String> imgdata = httpclient.getGson().fromJson(response, new TypeToken<List<String>>() {
                    }.getType());
                    for (int i = 0; i < imgdata.size(); i++) {
                        imglist.put(imgdata.get(i));
                    }
                    if (TextUtils.isEmpty(voideUrl)) {
                        getPeiZhi();
                    } else {
                        addVideo();
                    }
                    break;
                case 6:
                    ReleasesPeiZhiBean peizhidata = httpclient.getGson().fromJson(response, new TypeToken<ReleasesPeiZhiBean>() {
                    }.getType());
                    // Only the first logistics type and the first sell type from the config are
                    // used, and product_id then decides between insert (4) and update (7).
                    logistics_type = ((ReleasesPeiZhiTypeBean) peizhidata.getLogistics_type().get(0)).getId();
                    sell_type = ((ReleasesPeiZhiTypeBean) peizhidata.getSell_type().get(0)).getId();
                    if (TextUtils.isEmpty(product_id)) {
                        ReleaseShangPin();
                    } else {
                        EditShangPin();
                    }
                    break;
                case 7:
                    toast("编辑成功！");
                    finish();
                    break;
                case 8:
                    try {
                        // Edit mode only: takes product.desc from the detail response so an
                        // existing description passes isOK without reopening the editor; a parse
                        // failure is only logged and desc keeps its value.
                        desc = ((JSONObject) new JSONTokener(new String(response)).nextValue()).getJSONObject("product").getString("desc");
                        miaoshuTextView.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    VideoBean jsondata = httpclient.getGson().fromJson(response, new TypeToken<VideoBean>() {
                    }.getType());
                    // From here voideUrl is the server URL sent as "video", and videoUploaded
                    // prevents a second upload.
                    voideUrl = jsondata.getVideo();
                    videoUploaded = true;
                    getPeiZhi();
                    break;
            }
        }
    }

    /**
     * Previews the first image: the placeholder when the list is empty, otherwise it loads the
     * image as a URL or as a local file, according to ishttp.
     */
    private void showTopImg() {
        if (checkedItems.isEmpty()) {
            GlideUtil.showImg(Releases.this, R.mipmap.jianbianbeijing, topimgImageView);
        } else if (checkedItems.get(0).ishttp()) {
            GlideUtil.showImg(Releases.this, checkedItems.get(0).getOriginalUri(), topimgImageView);
        } else {
            GlideUtil.showImgSD(Releases.this, checkedItems.get(0).getOriginalUri(), topimgImageView);
        }
    }

    /**
     * Posts the product id to the same endpoint that getPeiZhi calls without parameters; this
     * response (id 8) supplies the stored description.
     */
    private void getHtmlData() {
        String[] names = new String[]{"id"};
        String[] values = new String[]{product_id};
        httpclient.httppost(
                "https://shop.example/api/v1/supply/product/Add",
                httpclient.getCanshuPaixu(names, values), true, 8);
    }

    /**
     * Only the first page of freight templates is requested.
     */
    private void getYunFeiData() {
        String[] names = new String[]{"page"};
        String[] values = new String[]{"1"};
        httpclient.httppost(
                "https://shop.example/api/v1/supply/freight/Lists",
                httpclient.getCanshuPaixu(names, values), true, 1);
    }

    /**
     * Final step for a new product. names and values are paired by index, so a field added to one
     * array needs its value at the same position in the other; logistics_type.toString() relies on
     * the config step having run first.
     */
    private void ReleaseShangPin() {
        String[] names = new String[]{"product_name", "desc", "image",
                "category_id", "category_supply_id", "sell_type",
                "logistics_type", "spec_price", "freight_id", "video"};
        String[] values = new String[]{nameEditText.getText().toString().trim(), desc, imglist.toString(),
                category_id, category_supply_id, sell_type, logistics_type.toString(), spec_price, freight_id, voideUrl};
        httpclient.httppost(
                "https://shop.example/api/v1/supply/product/Insert",
                httpclient.getCanshuPaixu(names, values), true, 4);
    }

    /**
     * Like ReleaseShangPin but led by the product id and posted to the update endpoint (id 7); no
     * video field is sent here.
     */
    private void EditShangPin() {
        String[] names = new String[]{"id", "product_name", "desc", "image",
                "category_id", "category_supply_id", "sell_type",
                "logistics_type", "spec_price", "freight_id"};
        String[] values = new String[]{product_id, nameEditText.getText().toString().trim(), desc, imglist.toString(),
                category_id, category_supply_id, sell_type, logistics_type.toString(), spec_price, freight_id};
        httpclient.httppost(
                "https://shop.example/api/v1/supply/product/Update",
                httpclient.getCanshuPaixu(names, values), true, 7);
    }

    /**
     * Splits checkedItems into remote URLs, put straight into imglist, and local files to upload.
     * A local file whose size is empty or at least 2 * 1024 * 1024 (2,097,152) is replaced by a
     * compressed copy of its bitmap, saved under the time plus its index; e.g. sizes "1200000" and
     * "3000000" send the first path as it is and a compressed copy of the second.
     */
    private void addImage() {
        imglist = new JSONArray();
        List<String> file = new ArrayList<String>();
        for (int i = 0; i < checkedItems.size(); i++) {
            if (!checkedItems.get(i).ishttp()) {
                LocalFile localFile = checkedItems.get(i);
                if (localFile == null || TextUtils.isEmpty(localFile.getSize()) || Integer.parseInt(localFile.getSize()) >= 2 * 1024 * 1024) {
                    String name = AllUtils.getTime() + i;
                    FileUtils.saveBitmap(PictureUtil.compress(localFile.getBitmap()), name);
                    file.add(FileUtils.SDPATH + name + ".JPEG");
                } else {
                    file.add(localFile.getOriginalUri());
                }
            } else {
                imglist.put(checkedItems.get(i).getOriginalUri());
            }
        }
        if (file.size() > 0) {
            String[] names = new String[]{"formname", "type"};
            String[] values = new String[]{"file", "image"};
            httpclient.postAsynFile(
                    "https://shop.example/api/v1/user/file/uploads",
                    httpclient.getCanshuPaixu(names, values), file, true, 5);
        } else {
            // With nothing to upload, the chain skips straight to the video upload or the config
            // step.
            if (TextUtils.isEmpty(voideUrl)) {
                getPeiZhi();
            } else {
                addVideo();
            }
        }
    }

    /**
     * voideUrl must still be the local file path from RecordVideo at this point, unless the video
     * was already uploaded, in which case the chain continues at the config step.
     */
    private void addVideo() {
        if (videoUploaded) {
            getPeiZhi();
            return;
        }
        // The recording is sent with postAsynFile; its response (id 9) swaps voideUrl for the
        // server URL and moves on to getPeiZhi.
        File file = new File(voideUrl);
        String[] names = new String[]{"formname", "type"};
        String[] values = new String[]{"file", "video"};
        httpclient.setProgressDialogTitle("视频上传中...");
        httpclient.postAsynFile(
                "https://shop.example/api/v1/user/file/UploadVideo",
                httpclient.getCanshuPaixu(names, values), file, true, 9);
    }

    /**
     * Fetches the sell and logistics types with no parameters; its response (id 6) picks them and
     * issues the insert or update, so every submit passes through here last before saving.
     */
    private void getPeiZhi() {
        httpclient.httppost(
                "https://shop.example/api/v1/supply/product/Add",
                httpclient.getCanshuPaixu(), true, 6);
    }
}
