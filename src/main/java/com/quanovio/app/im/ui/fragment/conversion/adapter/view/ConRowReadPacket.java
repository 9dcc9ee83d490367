/*
 * Shows a red-packet row, picking the received or sent layout by message direction, with the text
 * body as the greeting after emotion conversion by SpanString. Tapping the parent layout reads the
 * CUSTOM_MSG_ID attribute and passes it, with the message, to the adapter presenter's
 * getRedPacket. The bubble hook is empty, so only the layout tap acts.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.utils.SpanString;

/**
 * 文件作用  关于红包的
 */
public class ConRowReadPacket extends BaseConRow {

    private TextView mGreeting;
    private RelativeLayout mLayout;

    public ConRowReadPacket(Fragment mFragment, EMMessage mEMMessage, int pos, ConversionAdapter mAdapter) {
        super(mFragment, mEMMessage, pos, mAdapter);
    }

    @Override
    protected void onInflateView() {
        // Both layouts must contain red_packet_greeting and red_packet_parent, since
        // onFindViewById looks up the same ids whichever one is inflated.
        this.mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ?
                R.layout.row_received_red_packet : R.layout.row_sent_red_packet, this);
    }

    @Override
    protected void onFindViewById() {
        mGreeting = (TextView) findViewById(R.id.red_packet_greeting);
        mLayout = (RelativeLayout) findViewById(R.id.red_packet_parent);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();

    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) mEMMessage.getBody();
        // The greeting's current text size is passed so inserted emotion images are sized to its
        // font.
        mGreeting.setText(SpanString.getEmotionContent(1,mContext.getApplicationContext(), mGreeting.getTextSize(),txtBody.getMessage()));

        mLayout.setOnClickListener(v -> {
            // Read at tap time and defaulting to "" when the attribute is missing, so getRedPacket
            // can receive an empty id.
            String redPacketId = mEMMessage.getStringAttribute("CUSTOM_MSG_ID", "");
            mAdapter.getPresenter().getRedPacket(mEMMessage, redPacketId);

        });
    }

    @Override
    protected void onBubbleClick() {

    }

}
