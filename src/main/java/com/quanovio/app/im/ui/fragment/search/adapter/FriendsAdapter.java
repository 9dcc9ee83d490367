/*
 * Adapter for a search result list of friends: each row shows the friend's avatar, a display name
 * and one line that names the field containing the search text, with every occurrence of that text
 * in green. setSearchContent compiles the search text into pattern, and getView reads that pattern
 * through getContent and setSearchText, so it has to be called before any row is drawn. Rows are
 * recycled by keeping a SearchItemHolder in each view's tag. The static highlight method does the
 * marking and is shared with ImGroupAdapter.
 */
package com.quanovio.app.im.ui.fragment.search.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.List;
import java.util.regex.Pattern;

public class FriendsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Friends> mFriendsList;
    private String mSearchContent;
    /**
     * Literal pattern for mSearchContent; it is null until setSearchContent runs.
     */
    Pattern pattern = null;

    public FriendsAdapter(Context context, List<Friends> data) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mFriendsList = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mFriendsList != null ? mFriendsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mFriendsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the friend.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemHolder holder;
        // Inflate and look up the child views only when there is no recycled row; a recycled row
        // brings its holder back through the tag.
        if (convertView == null) {
            holder = new SearchItemHolder();
            convertView = mInflater.inflate(R.layout.search_list_item, null);
            holder.mRoundImageView = (RoundImageView) convertView.findViewById(R.id.riv_search_list_item_ico);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_search_list_item_name);
            holder.mLeft = (TextView) convertView.findViewById(R.id.tv_search_item_content);
            convertView.setTag(holder);
        } else {
            holder = (SearchItemHolder) convertView.getTag();
        }

        Friends friends = (Friends) getItem(position);
        ShowImageUtils.loadAvatar(mContext, friends.getAvatar(), holder.mRoundImageView);
        // The fields are tried in the order account, mobile, nickname, remark name, and the first
        // that contains the search text picks the line; e.g. search "13" with account "lee" and
        // mobile "1380" gives the phone line.
        if (getContent(friends.account)) {
            setSearchText(holder.mLeft, String.format(mContext.getString(R.string.search_by_account), friends.account));
        } else if (getContent(friends.mobile)) {
            setSearchText(holder.mLeft, String.format(mContext.getString(R.string.search_by_phone), friends.mobile));
        } else if (getContent(friends.nickName)) {
            setSearchText(holder.mLeft, String.format(mContext.getString(R.string.search_by_nickName), friends.nickName));
        } else if (getContent(friends.remarkName)) {
            setSearchText(holder.mLeft, String.format(mContext.getString(R.string.search_by_remarkName), friends.remarkName));
        } else {
            // A recycled row may still show an earlier friend's line, so it is cleared when no
            // field matches.
            holder.mLeft.setText("");
        }

        // The name shown prefers a non-empty remark name over the nickname, whichever field
        // matched.
        if (!TextUtils.isEmpty(friends.remarkName)) {
            holder.mName.setText(friends.remarkName);
        } else {
            holder.mName.setText(friends.nickName);
        }

        return convertView;
    }

    public void setSearchContent(String content) {
        this.mSearchContent = content;
        // the search text is matched literally, not as a regular expression
        pattern = Pattern.compile(Pattern.quote(mSearchContent));
    }

    private void setSearchText(TextView tvShow, String show) {
        tvShow.setText(highlight(pattern, mSearchContent, show));
    }

    /**
     * The split is literal too, so every occurrence of the search text is wrapped in green font
     * tags, and the rest is escaped so that Html.fromHtml shows it as it is. ImGroupAdapter shows
     * its names the same way.
     */
    static CharSequence highlight(Pattern pattern, String searchContent, String show) {
        // The search text is HTML-escaped too, so the green part shows exactly what was typed.
        String search = "<font color='#43c959'>" + TextUtils.htmlEncode(searchContent) + "</font>";
        StringBuilder str = new StringBuilder();
        String glue = "";
        // Trace for search "b" and show "ab<b": the split with limit -1 gives "a", "<", "" (the
        // trailing empty string is kept), and the loop joins them as "a", tag, "&lt;", tag, "", so
        // both matches, even the last, are marked.
        for (String part : pattern.split(show, -1)) {
            str.append(glue).append(TextUtils.htmlEncode(part));
            glue = search;
        }
        return Html.fromHtml(str.toString());
    }

    private boolean getContent(String content) {
        // Null and empty fields are tested as "", which the pattern can match only when the search
        // text is empty.
        return pattern.matcher(TextUtils.isEmpty(content) ? "" : content).find();
    }

    /**
     * Holds the three child views of a row so they are not looked up again on each bind.
     */
    public class SearchItemHolder {
        public RoundImageView mRoundImageView;
        public TextView mName;
        public TextView mLeft;
    }
}
