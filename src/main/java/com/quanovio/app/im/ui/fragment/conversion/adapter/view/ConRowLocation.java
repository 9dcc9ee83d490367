/*
 * Renders a location chat message. The row picks the sent or received layout and shows the body's
 * address as text. A bubble tap opens MapFragment at the body's latitude and longitude with that
 * address.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.fragment.map.MapFragment;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;

public class ConRowLocation extends BaseConRow {

    private TextView mContent;

    /**
     * Set in onSetUpView and read again in onBubbleClick, so a bubble tap assumes setup has
     * already run.
     */
    private EMLocationMessageBody mLocationMessageBody;

    public ConRowLocation(Fragment mFragment, EMMessage mEMMessage, int mPosition, ConversionAdapter mAdapter) {
        super(mFragment, mEMMessage, mPosition, mAdapter);
    }

    @Override
    protected void onInflateView() {
        int layout = ConversionUtils.isReceive(mEMMessage) ? R.layout.row_received_location : R.layout.row_sent_location;
        mInflater.inflate(layout, this);
    }

    @Override
    protected void onFindViewById() {
        mContent = (TextView) findViewById(R.id.map_location);
        mBubble = (BubbleLayout) findViewById(R.id.location_bubble);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes through the adapter rather than redrawing this row alone.
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        mLocationMessageBody = (EMLocationMessageBody) mEMMessage.getBody();
        mContent.setText(mLocationMessageBody.getAddress());
    }

    @Override
    protected void onBubbleClick() {
        // The coordinates and address are wrapped in a MapInfo and passed to targetFragment4P
        // together with the map screen's class name.
        LatLng loc = new LatLng(mLocationMessageBody.getLatitude(), mLocationMessageBody.getLongitude());
        MapFragment.MapInfo mMapInfo = new MapFragment.MapInfo(loc, mLocationMessageBody.getAddress());
        mFragment.targetFragment4P(MapFragment.class.getName(), mMapInfo);
    }
}
