/*
 * Shows a user's feed of posts in a pull-to-refresh list with a profile header, and lets the
 * viewer change the header background or start a new post. With no "username" extra it shows the
 * viewer's own feed in edit mode; with one it shows that user's feed read-only. All server calls
 * go through one OkHttps client, and every reply comes back to OnMessageResponse tagged by a
 * request id. Ids chain for the background change: a cropped photo is uploaded (2), the uploaded
 * value is saved (3), and then the header info is fetched again (4). Videos in the list are
 * released when scrolling stops and on pause, back and destroy.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.util.UriUtil;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.adapter.FriendCircleAdapter;
import com.quanovio.app.my.beans.FriendCircleBean;
import com.quanovio.app.my.player.JCVideoPlayer;
import com.quanovio.app.my.recording.RecordVideo;
import com.quanovio.app.my.view.AllDialog;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人动态
 */
public class MyDynamic extends BaseActivity implements BusinessResponse, View.OnLayoutChangeListener, View.OnClickListener {

    private TitleBarView titleBarView;
    private PullToRefreshLayout ptrl;
    private LayoutInflater inflater;
    public ListView listview;
    private ImageView topbg, userimg;
    private TextView username;
    private FriendCircleAdapter adapter;
    private List<FriendCircleBean> alldata = new ArrayList<>();
    /**
     * Last page requested. It is 0 before the first load, so the first getdata asks for page 1.
     */
    private int page = 0;
    /**
     * Gate for the list request. It is cleared when a request is sent and set again when any id-1
     * reply arrives, so only one list request is in flight at a time.
     */
    private boolean pd = true;
    private View heandview, footview;
    private PopupWindow popupWindow;
    private OkHttps httpclient;
    private Intent intent;
    /**
     * Set in initData to a third of the screen height, e.g. 1920 / 3 = 640. onLayoutChange
     * compares the change in view bottom against it.
     */
    private int keyHeight = 0;//软件盘弹起后所占高度阀值
    private int screenHeight = 0;
    private String myuid,myusername;
    /**
     * Static, so it is shared by every instance. onDestroy sets it and the next onResume of any
     * instance uses it up to trigger one refresh.
     */
    public static boolean isRefresh = false;

    /**
     * Asked for both before the background photo menu opens and before video recording starts.
     */
    private String[] VIDEO_PERMISSION = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mydynamic);
        // Switches the window pixel format to translucent right after the layout is set.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initView() {
        super.initView();
        inflater = LayoutInflater.from(this);
        titleBarView = findViewById(R.id.title_bar);
        ptrl = findViewById(R.id.refresh_view);
        listview = findViewById(R.id.list_view);

        // The header and footer are inflated with no parent. Header widgets are looked up inside
        // heandview, not in the activity layout, because they only reach the screen as a ListView
        // header.
        heandview = inflater.inflate(R.layout.mydynamic_head, null);
        footview = inflater.inflate(R.layout.friendcircle_foot_layout, null);

        userimg = heandview.findViewById(R.id.userimg);
        username = heandview.findViewById(R.id.username);
        topbg = heandview.findViewById(R.id.topbg);

    }

    @Override
    public void startActivity(Intent intent) {
        // Every start from this activity, including the avatar tap, opens with no animation.
        // publishDialog sets its own animation afterwards, and that one replaces this.
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initData() {
        super.initData();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        intent = getIntent();
        myuid = intent.getStringExtra("uid");
        myusername = intent.getStringExtra("username");

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                publishDialog();

            }
        });

        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down resets to page 0 and reopens the gate, so getdata asks for page 1,
                // and the reply replaces the list instead of adding to it.
                pd = true;
                page = 0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // A load-more call is skipped if a list request is still pending, because pd is
                // false.
                getdata();
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);

        // The header is added before setAdapter. The adapter wraps the same alldata list that
        // OnMessageResponse fills, so notifyDataSetChanged is enough to show new items.
        listview.addHeaderView(heandview);
        listview.setHeaderDividersEnabled(false);
        adapter = new FriendCircleAdapter(this, alldata);
        listview.setAdapter(adapter);
        getTopBg();

        ptrl.autoRefresh();

    }

    private void getTopBg() {
        // A username means someone's profile: their info is fetched and the page is read-only.
        // Otherwise the viewer's own info is fetched with edit mode on.
        if (!TextUtils.isEmpty(myusername)) {
            String keys[] = {"username",};
            String values[] = {myusername};
            httpclient.httppost("http://api.example/api/v1/user/user/GetOtherInfo", httpclient.getCanshuPaixu(keys, values), false, 4);
            setEdit(false);
        } else {
            httpclient.httppost("http://api.example/api/v1/user/user/GetUserInfo", httpclient.getCanshuPaixu(), false, 4);
            setEdit(true);
            // In edit mode, tapping the avatar opens a new MyDynamic with the viewer's own uid and
            // username, so it opens in the read-only personal layout.
            userimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyDynamic.this, MyDynamic.class);
                    intent.putExtra("uid", AppApplication.getInstance().getAccount().getInnerAccount());
                    intent.putExtra("username", AppApplication.getInstance().getAccount().getUserName());
                    startActivity(intent);
                }
            });
        }
    }

    private void setEdit(boolean isedit) {
        if (isedit) {
            // Only the edit layout makes the header background clickable. That click is the entry
            // to the photo menu.
            topbg.setOnClickListener(this);
            titleBarView.setText("朋友圈");
            adapter.setEdit(true);
        } else {
            titleBarView.setText("个人动态");
            titleBarView.setRightImgVisable(false);
            adapter.setEdit(false);
        }
    }

    private void getdata() {
        if (pd) {
            // The page is incremented before sending. If the request fails, OnMessageResponse
            // steps it back.
            page++;
            // Without a uid the request sends only the page number.
            if (!TextUtils.isEmpty(myuid)) {
                String keys[] = {"page", "uid"};
                String values[] = {page + "", myuid};
                httpclient.httppost("http://api.example/api/v1/user/fandom/Lists", httpclient.getCanshuPaixu(keys, values), false, 1);
            } else {
                String keys[] = {"page"};
                String values[] = {page + ""};
                httpclient.httppost("http://api.example/api/v1/user/fandom/Lists", httpclient.getCanshuPaixu(keys, values), false, 1);
            }
            pd = false;
        }
    }

    @Override
    public void OnMessageResponse(int id, String jsonstrings) {
        switch (id) {
            case 1:
                // Any list reply, success or failure, reopens the gate for the next request.
                pd = true;
                if (jsonstrings == null) {
                    // A failed page is rolled back, e.g. page 3 fails -> 2, so the next load-more
                    // asks for page 3 again. Both refresh and load-more indicators are finished,
                    // since it is not tracked which one started the request.
                    page--;
                    // 加载失败
                    ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                    ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                } else {
                    List<FriendCircleBean> jsondata = httpclient.getGson().fromJson(jsonstrings, new TypeToken<List<FriendCircleBean>>() {
                    }.getType());

                    // 加载成功
                    if (page == 1) {
                        ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                        alldata.clear();
                    } else {
                        ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                    if (jsondata.size() > 0) {
                        alldata.addAll(jsondata);
                        adapter.notifyDataSetChanged();
                    }

                    // The footer is always removed first so it is never added twice. It is shown
                    // again only when the whole list is empty.
                    listview.removeFooterView(footview);
                    if (alldata.size() == 0) {
                        listview.addFooterView(footview);
                    }
                }
                break;
            case 2:
                // The reply to the image upload is sent as the new logo_fandom_bg value.
                if (jsonstrings != null) {
                    String keys[] = {"logo_fandom_bg",};
                    String values[] = {jsonstrings};
                    httpclient.httppost("http://api.example/api/v1/user/fandom/EditFandomInfo", httpclient.getCanshuPaixu(keys, values), true, 3);
                }
                break;
            case 3:
                if (jsonstrings != null) {
                    // After the background is saved, the header info is fetched again so the new
                    // image is shown.
                    getTopBg();
                }
                break;
            case 4:
                if (jsonstrings != null) {
                    UserInfo jsondata = httpclient.getGson().fromJson(jsonstrings, new TypeToken<UserInfo>() {
                    }.getType());
                    if (jsondata != null) {
                        String icon = jsondata.getLogo();
                        GlideUtil.showImg(this, icon, userimg);
                        username.setText(jsondata.getNickname());
                        // A blank background value leaves whatever image the header already shows.
                        if (!TextUtils.isEmpty(jsondata.getLogo_fandom_bg()))
                            GlideUtil.showImg(this, jsondata.getLogo_fandom_bg(), topbg);

                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes once if some instance was destroyed since the last check, then clears the
        // shared flag.
        if (isRefresh) {
            ptrl.autoRefresh();
            isRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRefresh = true;
        JCVideoPlayer.releaseAllVideos();
        // Unregisters so later network replies are not delivered to this finished activity.
        httpclient.removeResponseListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Both bottoms must be non-zero, so a first layout is ignored. A drop smaller than the
        // threshold is ignored. Growth beyond it clears the adapter's pop-up. Example: keyHeight
        // 640, bottom goes from 1100 to 1800 (700 > 640), so setClearChatPop runs.
        if (oldBottom != 0 && bottom != 0 &&
                (oldBottom - bottom) <= keyHeight) {
            // 高度未缩小超过阈值时不处理
        } else if (oldBottom != 0 && bottom != 0 &&
                (bottom - oldBottom) > keyHeight) {
            adapter.setClearChatPop();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.topbg:
                // The photo menu opens only after all three permissions are granted. A denial does
                // nothing.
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
            case R.id.btn1:
                // A new timestamped file is chosen for each photo. fileName is kept in the field
                // because onActivityResult rebuilds the same Uri from it.
                fileName = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
                Uri imageUri = UriUtil.getFileUri(this, new File(fileName));

                // 启动拍照,并保存到临时文件
                popupWindow.dismiss();
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openCameraIntent
                        .putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent,
                        TAKE_PICTURE);
                break;
            case R.id.btn2:
                // 选择图片
                Intent openAlbumIntent = new Intent(
                        Intent.ACTION_PICK);
                openAlbumIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(openAlbumIntent,
                        CHOOSE_PICTURE);
                popupWindow.dismiss();
                break;
            default:
                break;
        }

    }

    private final int TAKE_PICTURE = 1;
    private final int CHOOSE_PICTURE = 2;
    private final int CROP_SMALL_PICTURE = 3;
    private final int VOIDE = 4;
    private String fileName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // The camera result carries no data here. The photo is read back from the file
                    // whose name was stored before launch.
                    Uri imageUri = UriUtil.getFileUri(this, new File(fileName));
                    cutImage(imageUri);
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
            case VOIDE:
                if (resultCode == RESULT_OK) {
                    // The recorder returns the video path, which is passed on to Publish.
                    intent = new Intent(this, Publish.class);
                    intent.putExtra("path", data.getStringExtra("path"));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Upload the cropped image.
     */

    protected void setImageToView(Intent data) {
        // The cropper writes to its output file and may answer without an intent.
        if (new File(fileName).exists()) {

            // The file is read from fileName, which cutImage has pointed at the crop output. Its
            // reply comes back as id 2.
            File file = new File(fileName);
            String keys[] = {"formname", "type",};
            String values[] = {"file", "image"};

            httpclient.postAsynFile("http://api.example/api/v1/user/file/upload", httpclient.getCanshuPaixu(keys, values), file, true, 2);

        }
    }


    /**
     * Clip the picture
     */
    protected void cutImage(Uri uri) {
        if (uri == null) {
            Log.i("MyDynamic", "The uri is not exist.");
        }

        // fileName is replaced with the crop output path, so the camera file name is no longer
        // kept once cropping starts.
        fileName = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        Uri imageUri = Uri.fromFile(new File(fileName));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 3:2 aspect matches the 600x400 output size.
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 400);
        // With return-data false, the crop is taken from the output file and not from the result
        // intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }


    private void pop() {
        View popView = inflater.inflate(
                R.layout.personaldata_pop, null);
        popView.findViewById(R.id.btn1).setOnClickListener(this);
        popView.findViewById(R.id.btn2).setOnClickListener(this);
        popView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // The focusable pop-up is kept in a field so onClick can dismiss it from any of its three
        // buttons.
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow
                .setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        // 设置背景颜色变暗
        AllUtils.backgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });

    }

    private void publishDialog() {
        View view = inflater.inflate(R.layout.header_nav_layout, null);
        AllDialog dialog = new AllDialog(this, view, "");
        view.findViewById(R.id.fabiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MyDynamic.this, Publish.class);
                // An empty path opens Publish without media. The VOIDE result opens it with the
                // recorded path instead.
                intent.putExtra("path", "");
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.shipin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //音视频
                if (AllUtils.getFreeSpace() >= 5 * 1024 * 1024) {
                    requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // The dialog closes only when permissions are granted. On denial it
                            // stays open.
                            dialog.dismiss();
                            intent = new Intent(MyDynamic.this, RecordVideo.class);
                            startActivityForResult(intent, VOIDE);
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {

                        }
                    });
                } else {
                    toast("剩余空间不够充足！");
                }

            }
        });
        dialog.show();
    }

}
