/*
 * Shows a plain text row. The body is first passed through ChatEDUtils.decryptTxt, with the
 * message's getTo() value, and then through SpanString emotion conversion before it reaches the
 * content view. The layout follows message direction, onFindViewById assigns the inherited mBubble
 * field, and bubble clicks do nothing.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;
import com.quanovio.app.utils.SpanString;
import com.quanovio.app.utils.digest.ChatEDUtils;

/**
 * 文件作用 文字
 */
public class ConRowText extends BaseConRow {

    private TextView mContent;

    public ConRowText(Fragment mFragment, EMMessage mEMMessage, int pos, ConversionAdapter mAdapter) {
        super(mFragment, mEMMessage, pos, mAdapter);

    }

    @Override
    protected void onInflateView() {
        // Both layouts must provide con_chat_content and text_bubble for onFindViewById.
        if(ConversionUtils.isReceive(mEMMessage)){
            mInflater.inflate(R.layout.row_received_message,this);
        }else{
            mInflater.inflate(R.layout.row_sent_message,this);
        }
    }

    @Override
    protected void onFindViewById() {
        mContent = (TextView)findViewById(R.id.con_chat_content);
        mBubble = (BubbleLayout) findViewById(R.id.text_bubble);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();

    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) mEMMessage.getBody();

        // getTo() is used for sent and received messages alike, so decryption always takes the
        // recipient field as its first argument.
        String text = ChatEDUtils.decryptTxt(mEMMessage.getTo(),txtBody.getMessage());
        // The text size is passed so emotion images match the font.
        mContent.setText(SpanString.getEmotionContent(1,mContext.getApplicationContext(),mContent.getTextSize(),text));


    }

    @Override
    protected void onBubbleClick() {

    }
}
