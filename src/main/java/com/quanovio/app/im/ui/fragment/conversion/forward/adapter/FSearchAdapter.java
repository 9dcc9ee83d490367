/*
 * Backs a list of search results: each row shows an entity's avatar and name, plus a detail line
 * naming which field matched the current query, with every occurrence of the query shown in green.
 * setSearchContent must be called before any row is bound, because getContent matches through the
 * compiled pattern and setSearchText reads the stored query. For each row, getView tests account,
 * name, pinyin and pinyinFirst in that order and builds the detail line from the first field that
 * matches.
 */
package com.quanovio.app.im.ui.fragment.conversion.forward.adapter;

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
import com.quanovio.app.im.model.entity.SearchEntity;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FSearchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<SearchEntity> mSearchEntities;
    private String mSearchContent;
    /**
     * Compiled from the query by setSearchContent; getContent uses it directly, so it has to be
     * set before the list draws any row.
     */
    Pattern pattern = null;
    public FSearchAdapter(Context context, List<SearchEntity> list){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSearchEntities = list;
    }

    @Override
    public int getCount() {
        return mSearchEntities!=null? mSearchEntities.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mSearchEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemHolder holder;
        // A new row inflates the layout and keeps its three views in a holder stored as the tag; a
        // recycled row takes that holder back instead of searching the view tree again.
        if (convertView == null){
            holder = new SearchItemHolder();
            convertView = mInflater.inflate(R.layout.search_list_item, null);
            holder.mRoundImageView = (RoundImageView) convertView.findViewById(R.id.riv_search_list_item_ico);
            holder.mName = (TextView)convertView.findViewById(R.id.tv_search_list_item_name);
            holder.mLeft = (TextView)convertView.findViewById(R.id.tv_search_item_content);

            convertView.setTag(holder);
        }else{
            holder = (SearchItemHolder) convertView.getTag();
        }
        SearchEntity searchEntity = (SearchEntity) getItem(position);
        ShowImageUtils.loadAvatar(mContext,searchEntity.ico,holder.mRoundImageView);
        String by_nickname = mContext.getString(R.string.search_by_nickName);
        String by_groupName = mContext.getString(R.string.search_by_groupName);
        //拼接的搜索内容
        String content = "";
        // Only the first matching field is used. A pinyin or pinyinFirst match still shows the
        // name, formatted as nickname when type is 0 and as group name otherwise, so the query is
        // highlighted only if it also appears literally in that text.
        if (getContent(searchEntity.account)){
            content = String.format(mContext.getString(R.string.search_by_account),searchEntity.account);
            setSearchText(holder.mLeft,content);
        }else if(getContent(searchEntity.name)){
            content = String.format(searchEntity.type==0?by_nickname:by_groupName,searchEntity.name);
            setSearchText(holder.mLeft,content);
        }else if (getContent(searchEntity.pinyin)){
            content = String.format(searchEntity.type==0?by_nickname:by_groupName,searchEntity.name);
            setSearchText(holder.mLeft,content);
        }else if (getContent(searchEntity.pinyinFirst)){
            content = String.format(searchEntity.type==0?by_nickname:by_groupName,searchEntity.name);
            setSearchText(holder.mLeft,content);
        }else{
            // No field matched, so the detail line is cleared; a recycled row would otherwise keep
            // an earlier row's text.
            holder.mLeft.setText("");
        }
        holder.mName.setText(searchEntity.name);
        return convertView;
    }
    public void setSearchContent(String searchContent){
        mSearchContent = searchContent;
        // match the typed text literally, as the highlighting does
        pattern= Pattern.compile(Pattern.quote(mSearchContent));
    }
    /**
     * Builds HTML in one pass: each occurrence of the query in content becomes a green copy, and
     * the text between occurrences is HTML-escaped so characters such as < show literally.
     * Example: with query "ab" and content "abcab", the method appends the green "ab", then "c",
     * then the green "ab", which leaves start at 5 and an empty tail.
     */
    private void setSearchText(TextView tvShow,String content){
        String search = "<font color='#43c959'>"+TextUtils.htmlEncode(mSearchContent)+"</font>";
        StringBuilder str = new StringBuilder();
        int start = 0;
        int index;
        // An empty query skips the loop, because indexOf of "" would return start each time and
        // start would never advance; the whole content is then escaped without highlighting.
        while (!mSearchContent.isEmpty() && (index = content.indexOf(mSearchContent, start)) >= 0){
            str.append(TextUtils.htmlEncode(content.substring(start, index))).append(search);
            start = index + mSearchContent.length();
        }
        str.append(TextUtils.htmlEncode(content.substring(start)));
        tvShow.setText(Html.fromHtml(str.toString()));
    }
    public class  SearchItemHolder{
        public RoundImageView mRoundImageView;
        public TextView mName;
        public TextView mLeft;
    }
    /**
     * Reports whether the query occurs anywhere in value. A null or empty value is searched as an
     * empty string, which matches only an empty query.
     */
    private boolean getContent(String value){
        if (TextUtils.isEmpty(value)){
            value = "";
        }
        Matcher matcher = pattern.matcher(value);
        return matcher.find();
    }
}
