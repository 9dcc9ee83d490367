/*
 * Runs a search screen whose mode, taken from a Search parameter, decides what is searched:
 * contacts, groups, chat messages, or an online account lookup. The fragment owns two result lists
 * and hands them to a SearchPresenter, which refills them in place and calls back showData or
 * showLocalData so the fragment can refresh the matching adapter. Every text change starts the
 * current mode's query. Tapping the search text line runs an online lookup. Tapping a list row
 * opens a detail screen, or forwards to the chosen contact when a forward payload was waiting. The
 * presenter is built in initViews, after the views are set up for the mode.
 */
package com.quanovio.app.im.ui.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.AppApplication;
import com.quanovio.app.Injection;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.event.Search;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.ForwardData;
import com.quanovio.app.im.pojo.ThreadLocalForward;
import com.quanovio.app.im.ui.dialog.forward.ForWardDialog;
import com.quanovio.app.im.ui.fragment.detial.group.GDetialFragment;
import com.quanovio.app.im.ui.fragment.detial.single.DetailFragment;
import com.quanovio.app.im.ui.fragment.search.adapter.FriendsAdapter;
import com.quanovio.app.im.ui.fragment.search.adapter.ImGroupAdapter;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.my.PersonalData;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.SpanString;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment<SearchContract.Presenter> implements SearchContract.View {
    @BindView(R.id.search_back)
    ImageView mSearchBack;
    @BindView(R.id.xsearch_button)
    Button mSearchButton;
    @BindView(R.id.search_content)
    EditText mSearchContent;
    @BindView(R.id.search_empty)
    TextView mSearchEmpty;
    @BindView(R.id.search_list)
    ListView mSearchList;
    @BindView(R.id.search_searchText)
    TextView mSearchSearchText;
    @BindView(R.id.online_search)
    LinearLayout mOnlineSearch;
    @BindView(R.id.search_line)
    View mSearchLine;
    private FriendsAdapter mFriendsAdapter;
    /**
     * Friend results, shared by reference with FriendsAdapter and SearchPresenter, which replaces
     * the contents in place; reassigning this field would leave the adapter and presenter on the
     * old list.
     */
    private List<Friends> mFriendses = new ArrayList<>();
    /**
     * Group results, shared the same way with ImGroupAdapter and the presenter.
     */
    private List<ImGroup> mGroups = new ArrayList<>();
    private ImGroupAdapter mImGroupAdapter;
    /**
     * Pending forward payload, read once in initViews; when it is non-null, tapping a contact
     * forwards to that contact instead of opening its detail screen.
     */
    private ForwardData mForwardData;
    private Search mSearch;
    /**
     * Search mode; it stays at contact search unless getBundleData finds a Search parameter.
     */
    private String mType = PARAM_SEARCH_CONTACT;
    public static final String PARAM_SEARCH_CONTACT = "PARAM_SEARCH_CONTACT";
    public static final String PARAM_SEARCH_GROUP = "PARAM_SEARCH_GROUP";
    public static final String PARAM_SEARCH_CHAT_MESSAGE = "PARAM_SEARCH_CHAT_MESSAGE";
    public static final String PARAM_SEARCH_ONLINE = "PARAM_SEARCH_ONLINE";
    /**
     * Nothing in this class changes it, so it stays 0 in the length checks of afterTextChanged.
     */
    private int beforelength = 0;

    private static final String TAG = "SearchFragment";

    @Override
    protected void getBundleData(boolean saveLogin) {
        // Passes true to the base class whatever saveLogin holds.
        super.getBundleData(true);
        // Any other parameter type leaves mSearch null and the mode at its contact default.
        if (mParamData instanceof Search) {
            mSearch = (Search) mParamData;
            mType = mSearch.mSearchType;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The online-search row and its divider start hidden in every mode; typing in online mode,
        // or an empty friend result, reveals them later.
        showSearch(false);
        setLeftDrawable(mSearchContent, R.drawable.common_search, DisplayUtils.dp2px(mActivity, 26));
        switch (mType) {
            case PARAM_SEARCH_CHAT_MESSAGE:
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.VISIBLE);
                mSearchEmpty.setVisibility(View.VISIBLE);
                // Only chat-message mode attaches an empty view, so the list shows mSearchEmpty
                // whenever it has no rows.
                mSearchList.setEmptyView(mSearchEmpty);
                mFriendsAdapter = new FriendsAdapter(mActivity, mFriendses);
                mSearchList.setAdapter(mFriendsAdapter);
                break;
            case PARAM_SEARCH_CONTACT:

                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);

                mFriendsAdapter = new FriendsAdapter(mActivity, mFriendses);
                mSearchList.setAdapter(mFriendsAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            case PARAM_SEARCH_GROUP:
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);

                mImGroupAdapter = new ImGroupAdapter(mActivity, mGroups);
                mSearchList.setAdapter(mImGroupAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            // Online mode creates no adapter and hides the list; a lookup result is shown through
            // toDetial instead.
            case PARAM_SEARCH_ONLINE:
                mSearchList.setVisibility(View.GONE);
                mSearchButton.setVisibility(View.GONE);
                mSearchEmpty.setVisibility(View.GONE);
                break;
        }
        // The constructor clears both lists and registers itself through setPresenter, so any
        // earlier results are dropped each time initViews runs.
        new SearchPresenter(this, mFriendses, mGroups);
        mForwardData = ThreadLocalForward.getInstance().getClearMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the search text that a tap disabled, for example on return from the detail
        // screen the tap opened.
        mSearchSearchText.setEnabled(true);
    }

    /**
     * true shows the online-search row and its divider line together; false hides both.
     */
    private void showSearch(boolean flag) {
        if (flag) {
            mOnlineSearch.setVisibility(View.VISIBLE);
            mSearchLine.setVisibility(View.VISIBLE);
        } else {
            mOnlineSearch.setVisibility(View.GONE);
            mSearchLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        mSearchBack.setOnClickListener(view -> exit());
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit re-enables the search text, even while an earlier online lookup is
                // still pending.
                mSearchSearchText.setEnabled(true);
                // Reads the field, not editable, and trims it, so input made only of spaces counts
                // as empty.
                String data = mSearchContent.getText().toString().trim();
                switch (mType) {
                    case PARAM_SEARCH_CHAT_MESSAGE:
                        break;
                    case PARAM_SEARCH_CONTACT:
                        // With beforelength at 0, this holds exactly when the trimmed text is
                        // non-empty; for example "  " trims to "", so the list is cleared instead
                        // of queried.
                        if (data.length() > 0 || beforelength < data.length()) {
                            // The span range 0 to 3 covers the three-character prefix 搜索：, styled
                            // at the label's own text size.
                            mSearchSearchText.setText(SpanString.getSpannableString("搜索：" + data, 0, 3, (int) mSearchSearchText.getTextSize(), R.color.black));
                            mFriendsAdapter.setSearchContent(data);
                            // A missing Search or a value outside 0–3 starts no query but still
                            // updates the header text and highlight.
                            switch (mSearch != null ? mSearch.type : -1) {
                                case 0:
                                    //查询本地好友
                                    mPresenter.inqueryLocalUser(data);
                                    break;
                                case 1:
                                    //好友查询
                                    mPresenter.searchFriends(data);
                                    break;
                                case 2:
                                    //关注查询
                                    mPresenter.searchFocus(data);
                                    break;
                                case 3:
                                    //粉丝查询
                                    mPresenter.searchFans(data);
                                    break;
                            }
                        } else {
                            // Clearing in place also empties the adapter's list; no presenter call
                            // is made for empty input.
                            mFriendses.clear();
                            mFriendsAdapter.notifyDataSetChanged();
                        }
                        break;
                    case PARAM_SEARCH_GROUP:
                        if (data.length() > 0 || beforelength < data.length()) {
                            mSearchSearchText.setText(SpanString.getSpannableString("搜索：" + data, 0, 3, (int) mSearchSearchText.getTextSize(), R.color.black));
                            mImGroupAdapter.setSearchContent(data);
                            // Group results come back through showData, not showLocalData, so the
                            // online-search row is never toggled in this mode.
                            mPresenter.searchGroup(data);
                        } else {
                            mGroups.clear();
                            mImGroupAdapter.notifyDataSetChanged();
                        }
                        break;
                    case PARAM_SEARCH_ONLINE:
                        // Online mode only previews the term in the row; no query runs until the
                        // search text is tapped.
                        if (data.length() > 0) {
                            showSearch(true);
                            mSearchSearchText.setText(SpanString.getSpannableString("搜索：" + data, 0, 3, (int) mSearchSearchText.getTextSize(), R.color.black));
                        } else {
                            showSearch(false);
                            mSearchSearchText.setText("");
                        }
                        break;
                }
            }
        });
        mSearchSearchText.setOnClickListener(v -> {
            // Disabled before the request so repeated taps do not start several lookups; onResume
            // or the next edit enables it again. With an empty field, doOnlineSearch does nothing,
            // so the text stays disabled until one of those happens.
            mSearchSearchText.setEnabled(false);
            String searchContent = mSearchContent.getText().toString().trim();
            mPresenter.doOnlineSearch(searchContent);
        });
        mSearchList.setOnItemClickListener((parent, view, position, id) -> {
            switch (mType) {
                case PARAM_SEARCH_CHAT_MESSAGE:
                    break;
                case PARAM_SEARCH_CONTACT:
                    Friends friends = (Friends) mFriendsAdapter.getItem(position);
                    // A waiting forward payload takes priority over opening the contact's detail
                    // screen.
                    if (mForwardData != null) {
                        ForWardDialog.forwardFriends(friends, mForwardData, getChildFragmentManager());
                    } else {
                        toDetial(friends);
                    }
                    break;
                case PARAM_SEARCH_GROUP:
                    ImGroup group = (ImGroup) mImGroupAdapter.getItem(position);
                    // The group's id and name are wrapped in a Chat parameter for the group detail
                    // fragment.
                    Chat chat = new Chat(1, group.groupId, group.groupName);
                    targetFragment4P(GDetialFragment.class.getName(), chat);
                    break;
                case PARAM_SEARCH_ONLINE:
                    break;
            }
        });
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // RESULT_OK is set for the calling activity whatever the search did, whether leaving
        // through the back icon or the back key.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
        // Called right after finish so the custom search animations replace the default close
        // transition.
        mActivity.overridePendingTransition(R.anim.search_exit, R.anim.search_enter);
    }

    @Override
    public void showData() {
        // Presenter callback after group searches or doSearch; it refreshes the adapter for the
        // current mode.
        switch (mType) {
            case PARAM_SEARCH_CHAT_MESSAGE:
                break;
            case PARAM_SEARCH_CONTACT:
                mFriendsAdapter.notifyDataSetChanged();
                break;
            case PARAM_SEARCH_GROUP:
                LogUtil.i("SearchPresenter", "============");
                mImGroupAdapter.notifyDataSetChanged();
                break;
            case PARAM_SEARCH_ONLINE:
                mFriendsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void toDetial(Friends friends) {
        AppApplication application = (AppApplication) Injection.provideContext();
        Account account = application.getAccount();
        // A null account, or any other account, goes to the contact detail fragment; only a match
        // with the signed-in account's innerAccount opens the personal data screen.
        if (account != null && TextUtils.equals(friends.account, account.innerAccount)) {
            Intent intent = new Intent(mActivity, PersonalData.class);
            startActivity(intent);
        } else {
            targetFragment4P(DetailFragment.class.getName(), friends);
        }
    }

    /**
     * 本地查询回调
     */
    @Override
    public void showLocalData() {
        // Called after a local, friend, focus or fan search has replaced mFriendses. It decides by
        // the adapter's count: 0 rows hides the list and shows the online-search row so the term
        // can be looked up online, while for example 3 rows shows the list and hides the row.
        int count = mFriendsAdapter.getCount();
        if (count == 0) {
            mSearchList.setVisibility(View.GONE);
            showSearch(true);
        } else {
            showSearch(false);
            mSearchList.setVisibility(View.VISIBLE);
            mFriendsAdapter.notifyDataSetChanged();
        }
    }
}
