/*
 * Shows a message as an error row. It inflates the error layout and keeps its content text and
 * bubble, but every setup, update and click hook is empty, so nothing in the row is filled in or
 * reacts to taps.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;

/**
 * 消息为错误消息Row
 */

public class ConRowError extends BaseConRow {
    private TextView mContent;

    public ConRowError(Fragment fragment, EMMessage mEMMessage, int position, ConversionAdapter adapter) {
        super(fragment, mEMMessage, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(R.layout.row_error, this);
    }

    @Override
    protected void onFindViewById() {
        mContent = (TextView) findViewById(R.id.con_chat_content);
        // Stored in the inherited bubble field rather than a field of this class.
        mBubble = (BubbleLayout) findViewById(R.id.text_bubble);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {

    }

    @Override
    protected void onBubbleClick() {

    }

}
