/*
 * Shows a rules page made of a top bar and a WebView. The top bar is titled from the fragment's
 * arguments, and its back action closes the host activity. The WebView loads a page built from a
 * base address in those same arguments. The arguments are a two-item string list built by
 * getParamData, read in getBundleData and used in initViews.
 */
package com.quanovio.app.im.ui.fragment.rules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;

public class RuleFragment extends BaseFragment {

    private static final String TAG = "RuleFragment";
    private ArrayList<String> mData;

    //规则参数
    public static ArrayList<String> getParamData(String title, String galleryUrl) {
        ArrayList<String> data = new ArrayList<>();
        data.add(title);
        data.add(galleryUrl);
        return data;
    }

    @BindView(R.id.rules_topbar)
    TopBackBar mRulesTopbar;
    @BindView(R.id.rules_container)
    WebView mRulesContainer;

    @Override
    protected void getBundleData(boolean needCheck) {
        // Passes true whatever needCheck holds. mData is set only when the base class reports a
        // string-list argument.
        super.getBundleData(true);
        if (mIsArrayString) {
            mData = (ArrayList<String>) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rule, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        LogUtil.i(TAG, "" + mData);
        mRulesTopbar.setMiddleTv(mData.get(0), R.color.app_black_1).setLeftTv(new TopBackBar.LeftClickListener() {
            @Override
            public void OnClick(View view) {
                mActivity.finish();
            }
        });
        mRulesContainer.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mRulesContainer.setWebViewClient(new WebViewClient());
        // For a base address of X, the page loaded is X/device/app.
        mRulesContainer.loadUrl(mData.get(1) + "/device/app");
    }

    @Override
    protected void initEvents() {

    }
}
