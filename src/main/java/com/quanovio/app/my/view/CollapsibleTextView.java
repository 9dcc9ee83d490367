/*
 * Shows a block of text with clickable web links that collapses to six lines, with a toggle button
 * to expand or collapse it. setDesc stores the text and the wanted state, then requests layout.
 * Each layout pass posts a task that reads the laid-out line count and sets the max lines and the
 * button label, because the count is only known after layout. Clicking the toggle flips the state,
 * lays the view out again and reports the new state to the listener as text.
 */
package com.quanovio.app.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.im.ui.view.ChatSpan;
import com.quanovio.app.my.interfaces.OnNoticeListener;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

  private Context context;

  /**
   * Lines shown when collapsed; text of this many lines or fewer shows no toggle button.
   */
  private static final int DEFAULT_MAX_LINE_COUNT = 6; //默认显示的行

  private TextView bt_spread;
  private boolean isopen;
  private EmojiTextView tv_context;
  private OnNoticeListener onNoticeListener;

  public void setOnNoticeListener(OnNoticeListener onNoticeListener) {
    this.onNoticeListener = onNoticeListener;
  }

  public CollapsibleTextView(Context context) {
    this(context, null);
  }

  public CollapsibleTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    View view = inflate(context, R.layout.collapsible_textview, this);
    tv_context = (EmojiTextView) view.findViewById(R.id.tv_context);
    bt_spread = (TextView) view.findViewById(R.id.bt_spread);
    bt_spread.setOnClickListener(this);
  }

  /**
   * Empty text hides the whole view. Text must not be null, because toString is called on it.
   */
  public final void setDesc(CharSequence text, boolean isopen) {
    if (TextUtils.isEmpty(text.toString())) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
    }
    this.isopen = isopen;

    // The link mask and movement method are set before setText so that URLs in the text become
    // clickable spans.
    tv_context.setAutoLinkMask(Linkify.WEB_URLS);
    tv_context.setMovementMethod(LinkMovementMethod.getInstance());

    tv_context.setText(text, TextView.BufferType.NORMAL);

    // The already linkified text goes through ChatSpan.checkContent a second time; only a click
    // reported with type "http" is acted on, passing its content to QrCodeUtils.parseQrCode.
    tv_context.setText(
        ChatSpan.checkContent(tv_context.getText(), new ChatSpan.LinkOnClick() {
          @Override public void clickActionItem(String type, String content) {
            if("http"==type) {
              QrCodeUtils qr = QrCodeUtils.createInstance(context);
              qr.parseQrCode(content);
            }
          }
        }));

    requestLayout();
  }

  @Override public void onClick(View v) {
    //按钮在两种状态(  展开  折叠) 之间转化
    isopen = !isopen;
    requestLayout();
    if (null != onNoticeListener) {
      // The state is passed as its string form, e.g. "true" after expanding; the two leading
      // arguments are always 0.
      onNoticeListener.setNoticeListener(0, 0, "" + isopen);
    }
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Posted so that the line count is read after this layout pass. For example, 9 lines with
    // isopen false limits the text to six lines and labels the button 查看全文.
    tv_context.post(new Runnable() {

      @Override public void run() {

        if (tv_context.getLineCount() <= DEFAULT_MAX_LINE_COUNT) {
          bt_spread.setVisibility(View.GONE);
        } else {
          if (isopen) {
            tv_context.setMaxLines(Integer.MAX_VALUE);

            bt_spread.setText("收起");
          } else {
            tv_context.setMaxLines(DEFAULT_MAX_LINE_COUNT);

            bt_spread.setText("查看全文");
          }

          bt_spread.setVisibility(View.VISIBLE);
        }
      }
    });
  }
}
