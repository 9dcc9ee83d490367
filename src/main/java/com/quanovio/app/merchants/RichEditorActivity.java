/*
 * Wraps the incoming description in an editable HTML page inside a WebView and drives that page
 * with JavaScript. Every toolbar action ends in onActionPerform: the format buttons built in
 * initView, the colour, highlight and line-height cyclers, the link dialog, the table button and
 * each uploaded picture. That method runs a script on the page and then asks the page to report
 * its HTML. The page's bridge writes the reported HTML into mHtml, which the title bar's right
 * button returns. A picture goes through a local album pick and an upload, then one image action
 * per address in the reply. initData uses views bound in initView.
 */
package com.quanovio.app.merchants;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.even.mricheditor.ActionType;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.richtext.interfaces.OnActionPerformListener;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.my.view.SettingDialogs;
import com.quanovio.app.ui.view.TitleBarView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Rich-text editor of a product description. The "desc" extra is edited in a web view; the
 * action bar formats the selection (bold, italic, underline, strikethrough behind the first
 * button), colours it, highlights it, changes the line height, and inserts an uploaded picture, a
 * link or a table. The page reports every change, so "完成" returns the current HTML as "html".
 */
public class RichEditorActivity extends BaseActivity implements OnActionPerformListener, BusinessResponse {
    private static final int TAKE_PICTURES = 1;
    private static final String[] TEXT_COLORS = {"#e53935", "#1e88e5", "#43a047", "#333333"};
    private static final String[] HIGHLIGHT_COLORS = {"#ffeb3b", "#b3e5fc", "#ffffff"};
    private static final String[] LINE_HEIGHTS = {"1.5", "2", "1"};

    @BindView(R.id.wv_container)
    WebView mWebView;
    @BindView(R.id.fl_action)
    FrameLayout flAction;
    @BindView(R.id.ll_action_bar_container)
    LinearLayout llActionBarContainer;
    @BindView(R.id.title_bar)
    TitleBarView titleBarView;

    private OkHttps httpclient;
    /** The editor's content, as the page last reported it. */
    private volatile String mHtml = "";
    /**
     * Click counters for the three cycling actions. Each only grows, and the modulo picks the
     * entry: the fourth text-colour click gives #333333 and the fifth gives #e53935 again.
     */
    private int mTextColor;
    private int mHighlight;
    private int mLineHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_richeditor);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must come before the format buttons are added, because flAction is one of the
        // bound views.
        ButterKnife.bind(this);
        LinearLayout formats = new LinearLayout(this);
        formats.setGravity(Gravity.CENTER_VERTICAL);
        addFormat(formats, "B", Typeface.BOLD, ActionType.BOLD);
        addFormat(formats, "I", Typeface.ITALIC, ActionType.ITALIC);
        addFormat(formats, "U", Typeface.NORMAL, ActionType.UNDERLINE);
        addFormat(formats, "S", Typeface.NORMAL, ActionType.STRIKETHROUGH);
        flAction.addView(formats);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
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
                Intent intent = new Intent();
                intent.putExtra("html", mHtml);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        String desc = getIntent().getStringExtra("desc");
        // A missing extra starts an empty editor. The text goes into the page as it is, so the
        // page parses it as HTML.
        mHtml = desc == null ? "" : desc;
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Registered under the name the page script calls, android. JavaScript has to be on for
        // the input listener and for evaluateJavascript.
        mWebView.addJavascriptInterface(new EditorBridge(), "android");
        // The page script defines c and h() as globals, and the scripts from onActionPerform rely
        // on them. h() returns the editor's HTML, wrapped in a div that carries the line height
        // when one is set, so the returned text keeps that height.
        mWebView.loadDataWithBaseURL(null, "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><style>"
                + "#content{min-height:100%;outline:none;padding:8px}img{max-width:100%}"
                + "table{border-collapse:collapse;width:100%}td{border:1px solid #999;padding:4px}"
                + "</style></head><body><div id=\"content\" contenteditable=\"true\">" + mHtml + "</div>"
                + "<script>var c=document.getElementById('content');function h(){var l=c.style.lineHeight;"
                + "return l?'<div style=\"line-height:'+l+'\">'+c.innerHTML+'</div>':c.innerHTML;}"
                + "c.addEventListener('input',function(){android.onChange(h());});</script>"
                + "</body></html>", "text/html", "utf-8", null);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
    }

    /**
     * Each button is a TextView styled to show its own effect, 40dp wide and as tall as the bar. A
     * tap calls onActionPerform with no value.
     */
    private void addFormat(LinearLayout formats, String label, int style, final ActionType action) {
        TextView button = new TextView(this);
        button.setText(label);
        button.setTypeface(Typeface.DEFAULT, style);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(18);
        button.setGravity(Gravity.CENTER);
        int size = getResources().getDimensionPixelSize(R.dimen.dp_40);
        formats.addView(button, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionPerform(action);
            }
        });
    }

    /**
     * Runs an action on the page's selection; args[0] is its value where it takes one.
     */
    @Override
    public void onActionPerform(ActionType action, Object... args) {
        // JSONObject.quote makes a quoted, escaped string literal that JavaScript can read, so
        // #e53935 becomes "#e53935". With no argument the script passes null.
        String value = args.length > 0 ? JSONObject.quote(String.valueOf(args[0])) : "null";
        String script;
        // Line height is a style set on the whole editor, not a command on the selection.
        if (action == ActionType.LINE_HEIGHT) {
            script = "c.style.lineHeight=" + value + ";";
        } else {
            // Focus is restored first, because the command acts on the page's current selection.
            script = "c.focus();document.execCommand('" + action.getCommand() + "',false," + value + ");";
        }
        // Setting a style fires no input event, so each action reports h() itself to keep mHtml
        // current.
        mWebView.evaluateJavascript(script + "android.onChange(h());", null);
    }

    void onClickAction() {
        // Shows or hides the row that holds the format buttons.
        flAction.setVisibility(flAction.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onClickTextColor() {
        String color = TEXT_COLORS[mTextColor++ % TEXT_COLORS.length];
        tint(R.id.iv_action_txt_color, color);
        // The icon takes the colour first, so it shows what the selection has just been given.
        onActionPerform(ActionType.FORE_COLOR, color);
    }

    void onClickHighlight() {
        String color = HIGHLIGHT_COLORS[mHighlight++ % HIGHLIGHT_COLORS.length];
        tint(R.id.iv_action_txt_bg_color, color);
        onActionPerform(ActionType.BACK_COLOR, color);
    }

    void onClickLineHeight() {
        onActionPerform(ActionType.LINE_HEIGHT, LINE_HEIGHTS[mLineHeight++ % LINE_HEIGHTS.length]);
    }

    void onClickInsertImage() {
        Intent intent = new Intent(this, LocalAlbum.class);
        intent.putExtra("num", 1);
        startActivityForResult(intent, TAKE_PICTURES);
    }

    void onClickInsertLink() {
        final SettingDialogs mDialog = new SettingDialogs(this, "链接");
        // The dialog starts with a scheme prefix filled in. An empty entry inserts nothing.
        mDialog.setMessge("http://");
        mDialog.show();
        mDialog.setOnNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setOnPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (!TextUtils.isEmpty(mDialog.getMessge())) {
                    onActionPerform(ActionType.LINK, mDialog.getMessge());
                }
            }
        });
    }

    void onClickInsertTable() {
        // The two-by-two table is passed to the table action as HTML. The trailing break leaves a
        // line to type after it.
        onActionPerform(ActionType.TABLE, "<table><tr><td>&nbsp;</td><td>&nbsp;</td></tr>"
                + "<tr><td>&nbsp;</td><td>&nbsp;</td></tr></table><br/>");
    }

    private void tint(int id, String color) {
        ((TextView) findViewById(id)).setTextColor(Color.parseColor(color));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The pick is read from the shared image helper, and its
        // checked items are then cleared so the next pick starts empty.
        if (requestCode == TAKE_PICTURES) {
            List<String> files = new ArrayList<>();
            for (LocalFile file : LocalImageHelper.getInstance().getCheckedItems()) {
                files.add(file.getOriginalUri());
            }
            LocalImageHelper.getInstance().getCheckedItems().clear();
            // Only a non-empty pick is uploaded, and the server's reply comes back through
            // OnMessageResponse.
            if (files.size() > 0) {
                String[] key = {"formname", "type"};
                String[] value = {"file", "image"};
                httpclient.postAsynFile("http://api.shop.example/api/v1/user/file/uploads",
                        httpclient.getCanshuPaixu(key, value), files, true, 1);
            }
        }
    }

    /**
     * The uploaded pictures' addresses go into the page; relative ones get the API host.
     */
    @Override
    public void OnMessageResponse(int id, String response) {
        if (response == null) {
            return;
        }
        // The reply is read as a JSON array of address strings, and each one is inserted in turn.
        List<String> urls = httpclient.getGson().fromJson(response, new TypeToken<List<String>>() {
        }.getType());
        for (String url : urls) {
            onActionPerform(ActionType.IMAGE, url.startsWith("http") ? url : "http://api.shop.example/" + url);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super, so it lives no longer than the screen.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Told by the page of every change of the content.
     */
    private class EditorBridge {
        @JavascriptInterface
        public void onChange(String html) {
            // Bridge calls arrive on a background thread, which is why mHtml is volatile while the
            // title bar reads it on the UI thread.
            mHtml = html;
        }
    }
}
