/*
 * Shows a product's HTML description in a WebView inside the detail screen. onCreateView posts the
 * static id as product_id to the description endpoint. When the reply text is non-empty, it loads
 * that text as HTML against the shop's base URL, so relative links and images resolve. Link taps
 * are filtered by scheme, and back reports tab 0 to the callback.
 */
package com.quanovio.app.mall.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanovio.app.R;
import com.quanovio.app.mall.CommodityDetailsOneCallback;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;

/**
 * The text-and-pictures tab of a product: its HTML description, full screen. The product is the
 * one whose id CommodityDetails put in id; back returns to the detail tab through the callback.
 */
public class CommodityDetailsWeb extends Fragment {
    /**
     * Static and read once per onCreateView, so it must hold the product id before the view is
     * created.
     */
    public static String id;
    private CommodityDetailsOneCallback callback;
    private OkHttps httpclient;

    public void setOnClicks(CommodityDetailsOneCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commoditydetails_two, container, false);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicks(0);
            }
        });
        // Final so that the response listener, an inner class, can load the description into it.
        final WebView web = (WebView) view.findViewById(R.id.web);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // As on the detail tab: only web links open, inside this view.
                String scheme = url == null ? null : Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView's own handling of every URL, so a link with any
                // other scheme does nothing.
                return true;
            }
        });
        httpclient = new OkHttps(getActivity());
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int what, String message) {
                if (!TextUtils.isEmpty(message)) {
                    // An empty or null reply leaves the page blank.
                    web.loadDataWithBaseURL("http://shop.example/", message, "text/html", "utf-8", null);
                }
            }
        });
        String[] key = {"product_id"};
        String[] value = {id};
        // The listener ignores the request code, since this fragment sends only this one request.
        httpclient.httppost("http://shop.example/api/v1/basic/product/Desc", httpclient.getCanshuPaixu(key, value), true, 1);
        return view;
    }
}
