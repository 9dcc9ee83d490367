/*
 * Adapter for a search result list of groups: each row shows the group logo, its name and its
 * member count. When the name contains the search text it is marked through
 * FriendsAdapter.highlight, otherwise it is set as plain text. setSearchContent has to be called
 * before rows are drawn, since pattern is null until then and getView uses it through getContent.
 * Rows are recycled by keeping a SearchItemHolder in the view's tag.
 */
package com.quanovio.app.im.ui.fragment.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.List;
import java.util.regex.Pattern;

public class ImGroupAdapter extends BaseAdapter{


    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImGroup> mImGroups;
    private String mSearchContent;
    /**
     * Literal pattern for mSearchContent, built by setSearchContent.
     */
    Pattern pattern = null;

    public ImGroupAdapter(Context context, List<ImGroup> data) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mImGroups = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mImGroups != null ? mImGroups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mImGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemHolder holder;
        // Only a row with no recycled view is inflated and looked up; a reused one returns its
        // holder from the tag.
        if (convertView == null) {
            holder = new SearchItemHolder();
            convertView = mInflater.inflate(R.layout.search_list_group, null);
            holder.ivIco = (RoundImageView) convertView.findViewById(R.id.search_group_list_item_ico);
            holder.tvName = (TextView) convertView.findViewById(R.id.search_group_list_item_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.search_group_item_count);
            convertView.setTag(holder);
        } else {
            holder = (SearchItemHolder) convertView.getTag();
        }

        ImGroup iG = (ImGroup) getItem(position);
        ShowImageUtils.loadAvatar(mContext, iG.groupLogo, holder.ivIco);
        String name = iG.getGroupName();
        // The name text is shown with its highlight when the name contains the search text, and
        // plain otherwise.
        if (getContent(name)) {
            setSearchText(holder.tvName, iG.getGroupName());
        } else {
            holder.tvName.setText(name);
        }
        // The count is shown as a bare number with no label.
        holder.tvCount.setText( String.valueOf(iG.getMemberCount()));
        return convertView;
    }

    public void setSearchContent(String content) {
        this.mSearchContent = content;
        // the search text is matched literally, not as a regular expression
        pattern = Pattern.compile(Pattern.quote(mSearchContent));
    }

    private void setSearchText(TextView tvShow, String show) {
        // Uses the same escaping and green marking as the friends list, so both lists look alike.
        tvShow.setText(FriendsAdapter.highlight(pattern, mSearchContent, show));
    }

    private boolean getContent(String content) {
        // A null or empty name is tested as "", so it matches only an empty search text.
        return pattern.matcher(TextUtils.isEmpty(content) ? "" : content).find();
    }

    public class SearchItemHolder {
        public RoundImageView ivIco;
        public TextView tvName;
        public TextView tvCount;
    }
}
