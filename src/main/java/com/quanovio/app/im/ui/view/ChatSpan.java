/*
 * Replaces every URLSpan in a Spannable message with a ChatSpan over the same range, so that a tap
 * on a link goes to a caller-supplied LinkOnClick. checkContent copies the text, clears all its
 * spans and attaches one ChatSpan per link. onClick later reads the link's scheme and reports a
 * category tag together with the full URL. The callback is kept in a static field, so the latest
 * checkContent call with Spannable content decides which listener every existing ChatSpan calls.
 */
package com.quanovio.app.im.ui.view;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.quanovio.app.utils.LogUtil;

/**
 * 处理链接事件
 */

public class ChatSpan extends ClickableSpan {
    private static final String TAG = "ChatSpan";
    private static final String SMS = "sms";
    private static final String SMSTO = "smsto";
    public static final String MAILTO = "mailto";
    public static final String HTTP = "http";
    private static final String MARKET = "market";
    private static final String HTTPS = "https";
    public static final String TEL = "tel";

    public interface LinkOnClick {
        void clickActionItem(String tag, String data);
    }

    private String mSpan;
    /**
     * Static and shared by all instances, and replaced each time checkContent gets Spannable
     * input.
     */
    private static LinkOnClick mLinkOnClick;

    private ChatSpan(String span) {
        this.mSpan = span;
    }

    /**
     * Non-Spannable input is returned unchanged and leaves the listener as it was. clearSpans
     * drops every span from the copy, not only links, so any other styling in the input is lost.
     */
    public static CharSequence checkContent(CharSequence content, LinkOnClick linkOnClick) {
        if (content instanceof Spannable) {
            mLinkOnClick = linkOnClick;
            int end = content.length();

            Spannable sp = (Spannable) content;
            //获取所有链接
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(content);
            style.clearSpans();//清除已有效果

            for (URLSpan urlSpan : urlSpans) {
                //创建我们的ChatSpan
                ChatSpan chatSpan = new ChatSpan(urlSpan.getURL());
                //绑定到原来的链接位置
                style.setSpan(chatSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return style;
        }
        return content;
    }

    @Override
    public void onClick(View widget) {
        // Any tag on the view cancels one click: the tag is cleared and no callback fires.
        if (widget.getTag() != null) {
            widget.setTag(null);
        } else {
            LogUtil.i(TAG, mSpan);
            // A URL without a colon produces no callback. Only the text before the first colon is
            // used, e.g. "tel:123" gives "tel" and the TEL tag; matching is case-sensitive.
            if (mSpan.contains(":")) {
                String[] spanArray = mSpan.split(":");
                // mSpan为bsnn://www.baidu.com，spanArray数组为[bsnn,//www.baidu.com]
                LogUtil.i(TAG, spanArray[0] + "\t" + mLinkOnClick);
                switch (spanArray[0]) {
                    // sms and smsto are reported under TEL and https under HTTP. Any other scheme
                    // gives a null tag with the raw URL.
                    case SMS:
                    case SMSTO:
                    case TEL:
                        mLinkOnClick.clickActionItem(TEL, mSpan);
                        break;
                    case MAILTO:
                        mLinkOnClick.clickActionItem(MAILTO, mSpan);
                        break;
                    case HTTPS:
                    case HTTP:
                        mLinkOnClick.clickActionItem(HTTP, mSpan);
                        break;
                    default:
                        mLinkOnClick.clickActionItem(null, mSpan);
                        break;
                }
            }
        }
    }
}
