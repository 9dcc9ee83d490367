/*
 * Shows the Tianfubao payment page in a WebView and turns the page's JavaScript calls into payment
 * results. The URL arrives as an Intent extra and the listener through a static setter, both
 * supplied by TianFuPay.pay. The page calls the "tianfuPay" bridge: success notifies the listener
 * and closes the screen, and failure only shows a message. Adding a bank card opens another screen
 * and reloads the page when it returns OK. Backing out from the first page asks for confirmation
 * and reports onFail(null).
 */
package com.quanovio.app.base.pay.tianfupay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.base.pay.PayResultListener;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.my.AddBankCard;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.MyProgressDialog;

/**
 * 天付宝支付WebView展示界面
 */

public class TianFuPayWebActivity extends BaseActivity{

    public static final String KEY_URL = "url";
    @BindView(R.id.web)
    WebView mWeb;
    private MyProgressDialog Progress;
    private Unbinder mUnbinder;
    private String mUrl;
    /**
     * Static, so it is shared by every instance and still held after the activity finishes, until
     * the next setPayResultListener call replaces it.
     */
    private static PayResultListener mPayResultListener;

    public static void setPayResultListener(PayResultListener listener){
        mPayResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tianfubao);
    }

     @Override
    protected void initView() {
        super.initView();

        mUnbinder = ButterKnife.bind(this);

        mUrl = getIntent().getStringExtra(KEY_URL);
        // An empty URL closes the screen without notifying the listener.
        if(TextUtils.isEmpty(mUrl)){
            finish();
            showResult(getString(R.string.tianfu_url_null));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));

        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        mWeb.loadUrl(mUrl);
        //如果不设置WebViewClient，请求会跳转系统浏览器
        // Only pages of the payment page's own host stay here with the tianfuPay bridge; links to
        // other sites open in the browser.
        mWeb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true for every URL means the WebView never follows a link on its own;
                // each navigation goes through one of the two branches above.
                return true;
            }
        });

        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is shown on every progress update below 100 and dismissed only once
                // loading reaches 100.
                if (100 == newProgress) {
                    Progress.dismiss();
                } else {
                    Progress.show();
                }
            }
        });

        // The page reaches these methods as window.tianfuPay.paySuccess(), payFail(msg) and
        // addBankCard().
        mWeb.addJavascriptInterface(new Object(){
            // The bridge is called on a WebView thread, so the result is handled on the main thread.
            @JavascriptInterface
            public void paySuccess() {
                runOnUiThread(() -> {
                    if(mPayResultListener != null){
                        mPayResultListener.onSuccess(null);
                    }
                    finish();
                });
            }

            @JavascriptInterface
            public void payFail(String msg) {
                // A failure only shows the message and leaves the page open for another attempt;
                // the listener is not called, and an empty message does nothing.
                if(!TextUtils.isEmpty(msg)){
                    runOnUiThread(() -> showResult(msg));
                }
            }

            @JavascriptInterface
            public void addBankCard() {
                intent = new Intent(TianFuPayWebActivity.this, AddBankCard.class);
                // Asks AddBankCard to return a result, so onActivityResult can reload the page
                // with the new card.
                intent.putExtra("returnResult", true);
                startActivityForResult(intent, REQUEST_CODE_ADD_BANKCARD);
            }
        }, "tianfuPay");

    }

    private Intent intent;
    private final int REQUEST_CODE_ADD_BANKCARD = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 100 reloads the page; a cancelled card screen leaves
        // the page as it was.
        if(resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_BANKCARD) {
                mWeb.reload();
            }
        }
    }

    /**
     * "Yes" reports onFail(null) and closes the screen; "No" only closes the dialog and stays on
     * the page.
     */
    private void showCancelAlert(){
         MyAlertDialog dialog = new MyAlertDialog(this, "确认放弃支付?");
         dialog.setonclick(new MyAlertDialog.Onclick() {
             @Override
             public void Yes() {
                 dialog.dismiss();
                 if(mPayResultListener != null){
                     mPayResultListener.onFail(null);
                 }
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
        // Back first steps through the page's own history; the cancel prompt appears only when
        // there is no earlier page.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            showCancelAlert();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is still null if the activity was destroyed before initView ran.
        if(mUnbinder != null){
            mUnbinder.unbind();
        }
    }
}
