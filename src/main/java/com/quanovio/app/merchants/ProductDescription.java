/*
 * Edits a product description as rich text and sends it on as HTML. The OK button returns it to
 * the caller, and the title bar's right button opens ProductWeb to preview it. Both paths pull the
 * img tags out of the HTML and upload every tag whose src is not already an http or https address,
 * all in one request. When OnMessageResponse receives the uploaded paths, it swaps each local tag
 * for one carrying the server URL and then sends the HTML on. The pd flag records which
 * destination is pending. diarysText, UIdiarysText and imgSrcList carry state from addImage to the
 * asynchronous reply, and each button press overwrites them.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.beans.ImgSrc;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductDescription extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private final int SHUAXIN = 2;
    /**
     * This is the request code used when LocalAlbum is opened from btn2.
     */
    private final int TAKE_PICTURES = 1;
    private TitleBarView titleBarView;
    private OkHttps httpclient;
    private PopupWindow popupWindow;

    private RTEditText mRTMessageField;
    private RTManager mRTManager;
    private String message = null;
    private Intent intent;
    private String diarysText, UIdiarysText;
    private List<ImgSrc> imgSrcList;
    /**
     * true means the HTML goes back to the caller; false means it opens in ProductWeb. It is set
     * before every addImage call and read wherever the HTML is finally sent.
     */
    private boolean pd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_productdescription);
        // The editor is set up after the layout. setReichtext reads the intent field, which is
        // assigned only in initData, onClick and the send steps, so initData must have run by this
        // point.
        setReichtext(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);

        findViewById(R.id.addimg).setOnClickListener(this);
        findViewById(R.id.okTextView).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();

        intent = getIntent();

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void rightClick() {

                // The preview path does not refresh UIdiarysText, so it keeps the value from the
                // last OK press.
                pd = false;

                diarysText = mRTMessageField.getText(RTFormat.HTML);

                imgSrcList = getImgsFormHtml(diarysText);

                addImage(imgSrcList);

            }

            @Override
            public void leftClick() {
                finish();
            }
        });

        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mRTManager != null) {
            // Releases the editor manager along with the activity; the null check covers an
            // activity destroyed before setReichtext ran.
            mRTManager.onDestroy(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.okTextView:

                pd = true;

                diarysText = mRTMessageField.getText(RTFormat.HTML);

                // Both fields start from the same HTML. diarysText is later rewritten with server
                // URLs, while UIdiarysText keeps the local sources, and both are returned to the
                // caller.
                UIdiarysText = mRTMessageField.getText(RTFormat.HTML);

                imgSrcList = getImgsFormHtml(diarysText);

                addImage(imgSrcList);

                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();

                break;
            case R.id.btn1:

                popupWindow.dismiss();

                break;
            case R.id.btn2:

                // The intent field is reused to open the local album with the TAKE_PICTURES
                // request code.
                intent = new Intent(this, LocalAlbum.class);
                startActivityForResult(intent, TAKE_PICTURES);

                popupWindow.dismiss();

                break;
        }
    }

    private void setReichtext(Bundle savedInstanceState) {
        mRTMessageField = (RTEditText) findViewById(R.id.rtEditText);

        // create a rich text editing API
        RTApi rtApi = new RTApi(this, new RTProxyImpl(this), new RTMediaFactoryImpl(this, true));

        // create RTManager
        mRTManager = new RTManager(rtApi, savedInstanceState);

        // register toolbar
        ViewGroup toolbarContainer = (ViewGroup) findViewById(R.id.rte_toolbar_container);
        RTToolbar rtToolbar1 = (RTToolbar) findViewById(R.id.rte_toolbar_character);

        // The toolbar is registered only if the layout contains it; the editor is registered
        // either way.
        if (rtToolbar1 != null) {
            mRTManager.registerToolbar(toolbarContainer, rtToolbar1);
        }

        // register editor
        mRTManager.registerEditor(mRTMessageField, true);

        if (message != null) {
            mRTMessageField.setRichTextEditing(true, message);
        }

        // A non-empty "desc" extra loads the existing description HTML into the editor.
        if (!TextUtils.isEmpty(intent.getStringExtra("desc"))) {

            mRTMessageField.setRichTextEditing(true, intent.getStringExtra("desc"));
        }

    }

    /**
     * Uploads the localSrc of every img tag not already on the web in one request. With no such
     * images there is no network call, and the unchanged HTML goes straight to its destination.
     */
    private void addImage(List<ImgSrc> imgSrcList) {

        List<String> imgfiles = new ArrayList<>();

        // Walks backwards so removing at i does not shift entries not yet visited. For [local,
        // http, local], i=2 stays, i=1 is removed and i=0 stays, leaving two entries. This changes
        // the caller's list, which is the imgSrcList field that OnMessageResponse indexes later.
        for (int i = imgSrcList.size() - 1; i >= 0; i--) {
            String src = imgSrcList.get(i).localSrc;
            if (src.startsWith("http://") || src.startsWith("https://")) {
                imgSrcList.remove(i);
            }
        }

        int count = imgSrcList.size();

        for (int i = 0; i < count; i++) {
            imgfiles.add(imgSrcList.get(i).localSrc);
        }

        // Files are sent in list order, and id 1 sends the reply to case 1 of OnMessageResponse.
        if (imgfiles.size() > 0) {

            String url = "http://api.shop.example/api/v1/user/file/uploads";

            String[] key = new String[]{"formname", "type"};
            String[] value = new String[]{"file", "image"};

            httpclient.postAsynFile(url, httpclient.getCanshuPaixu(key, value), imgfiles, true, 1);

        } else {

            // With nothing to upload, diarysText has no local src to rewrite, so it is sent as it
            // is.
            if (pd) {
                intent = new Intent(this, Releases.class);

                Bundle bundle = new Bundle();
                bundle.putString("html", diarysText);
                bundle.putString("uihtml", UIdiarysText);

                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
                finish();
            } else {

                intent = new Intent(this, ProductWeb.class);

                Bundle bundle = new Bundle();

                bundle.putString("diary", diarysText);

                intent.putExtras(bundle);
                startActivity(intent);

            }
        }

    }

    @Override
    public void OnMessageResponse(int id, String response) {
        switch (id) {
            case 1:

                if (response != null) {

                    // The reply is parsed as a JSON array of path strings. The i-th string is
                    // paired with the i-th remaining ImgSrc, so the server must answer in upload
                    // order and with no more entries than files sent.
                    List<String> list = httpclient.getGson().fromJson(response, new TypeToken<List<String>>() {
                    }.getType());

                    int length = list.size();

                    for (int i = 0; i < length; i++) {

                        String imgurl = list.get(i);

                        // A relative path gets the API host put in front of it; anything already
                        // starting with "http" is kept unchanged.
                        if (!imgurl.startsWith("http")) {

                            imgurl = "http://api.shop.example/" + imgurl;
                        }

                        imgSrcList.get(i).setUrlSrc(imgurl);
                    }

                    // The tags are rewritten only after every URL is set, so each ImgSrc has its
                    // server URL before replaceHtmlImg runs.
                    diarysText = replaceHtmlImg(diarysText, imgSrcList);

                    if (pd) {
                        intent = new Intent(this, Releases.class);

                        Bundle bundle = new Bundle();
                        bundle.putString("html", diarysText);
                        bundle.putString("uihtml", UIdiarysText);

                        intent.putExtras(bundle);

                        setResult(RESULT_OK, intent);
                        finish();
                    } else {

                        intent = new Intent(this, ProductWeb.class);

                        Bundle bundle = new Bundle();

                        bundle.putString("diary", diarysText);

                        intent.putExtras(bundle);
                        startActivity(intent);

                    }

                }

                break;
        }
    }

    private List<ImgSrc> getImgsFormHtml(String content) {
        // Group 5 is the src value between the quotes: <img src="a/b.png"/> gives the whole tag as
        // group() and "a/b.png" as group 5. The tag and attribute names match only all-lowercase
        // or all-uppercase, so "Img" is not found. The lazy groups make each match stop at the
        // first closing quote and the first tag end.
        String rgm = "<(img|IMG)(.*?)(src|SRC)=(\\\"|\\')(.*?)(\\\"|\\')(/>|></img>|>)";
        Pattern pattern = Pattern.compile(rgm);
        Matcher m = pattern.matcher(content);
        List<ImgSrc> list = new ArrayList<>();
        while (m.find()) {
            String img = m.group();
            String src = m.group(5);
            list.add(new ImgSrc(img, src));
        }
        return list;
    }

    private String replaceHtmlImg(String content, List<ImgSrc> list) {
        if (list != null && list.size() > 0) {
            for (ImgSrc imgSrc : list) {
                // String.replace swaps every occurrence, so identical tags are all rewritten at
                // once. A null or empty list returns the content unchanged.
                content = content.replace(imgSrc.img, imgSrc.newImg);
            }
        }
        return content;
    }
}
