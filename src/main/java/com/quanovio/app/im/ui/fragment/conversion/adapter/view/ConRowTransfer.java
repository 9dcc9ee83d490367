/*
 * Shows a money-transfer row. The icon is chosen from the MSG_TYPE attribute, the
 * TRANSFER_BANLANCE_TAG attribute is shown as the amount text, and the text body is the greeting.
 * Tapping the parent layout opens TransferDetialFragment through targetFragment4S, passing the
 * CUSTOM_MSG_ID read during set-up. No bubble is assigned, and the bubble hook is empty.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.fragment.transfer.detial.TransferDetialFragment;

/**
 * 转账消息
 */
public class ConRowTransfer extends BaseConRow {

    private RelativeLayout mLayout;
    private TextView mGreeting;
    private TextView mBalance;
    private ImageView mICo;

    public ConRowTransfer(Fragment mFragment, EMMessage mEMMessage, int pos, ConversionAdapter mAdapter) {
        super(mFragment, mEMMessage, pos, mAdapter);
    }

    @Override
    protected void onInflateView() {
        // transfer_parent, transfer_greeting, transfer_balance and transfer_ico must exist in both
        // layouts.
        this.mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ?
                R.layout.row_received_transfer : R.layout.row_sent_transfer, this);
    }

    @Override
    protected void onFindViewById() {
        mLayout = (RelativeLayout) findViewById(R.id.transfer_parent);
        mGreeting = (TextView) findViewById(R.id.transfer_greeting);
        mBalance = (TextView) findViewById(R.id.transfer_balance);
        mICo = (ImageView) findViewById(R.id.transfer_ico);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();

    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) mEMMessage.getBody();
        // Read once here and captured by the click lambda, so the tap uses the value seen at
        // set-up.
        String id = mEMMessage.getStringAttribute("CUSTOM_MSG_ID", "");
        String type = mEMMessage.getStringAttribute("MSG_TYPE", "");
        // The "" default keeps a null out of the String switch, which would otherwise throw
        // NullPointerException. A type matching none of the three cases leaves the image the view
        // already had, for a freshly inflated row the layout's own.
        switch (type) {
            case "TRANSFER_BANLANCE":
                mICo.setImageResource(R.drawable.transfer_ico);
                break;
            case "TRANSFER_MONEY_COLLECTION":
                mICo.setImageResource(R.drawable.transfer_ico_colloect);
                break;
            case "TRANSFER_MONEY_COLLECTION_REJECT":
                mICo.setImageResource(R.drawable.transfer_ico_reject);
                break;
        }

        // Shown as-is; an absent tag clears the text to "".
        String balanceTag = mEMMessage.getStringAttribute("TRANSFER_BANLANCE_TAG","");
        mBalance.setText(balanceTag);
        mGreeting.setText(txtBody.getMessage());
        mLayout.setOnClickListener(v -> {
            mFragment.targetFragment4S(TransferDetialFragment.class.getName(),id);
        });

    }

    @Override
    protected void onBubbleClick() {

    }
}
