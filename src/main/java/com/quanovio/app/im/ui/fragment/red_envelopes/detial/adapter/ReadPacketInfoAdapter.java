package com.quanovio.app.im.ui.fragment.red_envelopes.detial.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.List;

/**
 * Lists the users who drew from a red packet, one row each with avatar, nickname and amount. Row
 * views are reused through the RedPacketItem holder.
 */
public class ReadPacketInfoAdapter extends BaseAdapter {

    private List<RedPacketInfo.DrawUser> mDrawUserList;
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;

    /**
     * Keeps the caller's list by reference. Later changes to that list show up only after
     * notifyDataSetChanged.
     */
    public ReadPacketInfoAdapter(List<RedPacketInfo.DrawUser> drawUserList, Activity activity) {
        mDrawUserList = drawUserList;
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        return mDrawUserList != null ? mDrawUserList.size() : 0;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        // Has no null check, unlike getCount. It relies on position always being below getCount().
        return mDrawUserList.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the layout file.
     * You can also create an entirely new View object and return it.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //用于存放item项
        RedPacketItem redPacketItem;
        RedPacketInfo.DrawUser drawUser = (RedPacketInfo.DrawUser) getItem(position);
        // Inflates and looks up the child views only for a new row. A recycled row already carries
        // its holder in its tag.
        if (convertView == null) {
            redPacketItem = new RedPacketItem();
            // With a null root, the layout params on the root of red_packet_item are not applied.
            convertView = mLayoutInflater.inflate(R.layout.red_packet_item, null);
            redPacketItem.mRoundImageView = convertView.findViewById(R.id.red_packet_item_ico);
            redPacketItem.mName = convertView.findViewById(R.id.red_packet_item_name);
            redPacketItem.mBalance = convertView.findViewById(R.id.red_packet_item_balance);
            convertView.setTag(redPacketItem);
        } else {
            redPacketItem = (RedPacketItem) convertView.getTag();
        }
        // Every field is set on every call, so a recycled row never keeps the previous user's
        // avatar, name or amount.
        ShowImageUtils.loadAvatar(mActivity, drawUser.mIco, redPacketItem.mRoundImageView);
        redPacketItem.mName.setText(drawUser.mNickname);
        // The amount goes through CommonUtil.formatBalance first, and the result is placed into
        // the banlance_format string.
        redPacketItem.mBalance.setText(String.format(mActivity.getString(R.string.banlance_format), CommonUtil.formatBalance(drawUser.mBalance)));
        return convertView;
    }

    /**
     * Cached in the row's tag so findViewById runs once per inflated row.
     */
    public static class RedPacketItem {
        private RoundImageView mRoundImageView;
        private TextView mName, mBalance;

    }
}
