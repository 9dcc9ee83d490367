/*
 * Lets the user search the blacklist by typing. Each edit sends the trimmed query to the
 * presenter, which calls back into showBlackList with matching users for the list adapter. The
 * adapter and presenter created in initViews are used by the listeners set up in initEvents.
 * Tapping a result opens DetailFragment for that user.
 */
package com.quanovio.app.im.ui.fragment.setting.item.blacklistsearch;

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

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.im.ui.fragment.detial.single.DetailFragment;
import com.quanovio.app.im.ui.fragment.setting.item.blacklistsearch.adapter.BlackListSearchAdapter;

import java.util.List;

public class BlackListSearchFragment extends BaseFragment<BlackListSearchContract.Presenter> implements BlackListSearchContract.View {

    @BindView(R.id.black_search_back)
    ImageView mBlackSearchBack;
    @BindView(R.id.black_search_button)
    Button mBlackSearchButton;
    @BindView(R.id.black_search_content)
    EditText mSearchContent;
    @BindView(R.id.black_search_searchText)
    TextView mBlackSearchSearchText;
    @BindView(R.id.black_online_search)
    LinearLayout mBlackOnlineSearch;
    @BindView(R.id.black_search_line)
    View mBlackSearchLine;
    @BindView(R.id.black_search_list)
    ListView mBlackSearchList;
    @BindView(R.id.black_search_empty)
    TextView mBlackSearchEmpty;

    private BlackListSearchAdapter mBlackListSearchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Butter Knife fills the @BindView fields here, and the returned unbinder is kept in the
        // inherited mUnbinder.
        View view = inflater.inflate(R.layout.fragment_black_list_search, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The search button stays hidden because searching happens as the text changes.
        mBlackSearchButton.setVisibility(View.GONE);
        mBlackListSearchAdapter = new BlackListSearchAdapter(mActivity);
        // The presenter is not stored here; its constructor hands itself to setPresenter.
        new BlackListSearchPresenter(this);
        mBlackSearchList.setAdapter(mBlackListSearchAdapter);
    }

    @Override
    protected void initEvents() {
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so whitespace-only input counts as empty and clears the
                // results instead of searching.
                String data = mSearchContent.getText().toString().trim();
                if (!TextUtils.isEmpty(data)) {
                    mPresenter.searchBlackList(data);
                } else {
                    mBlackListSearchAdapter.setBlackUsers(null);
                }
            }
        });

        // Builds a Chat from the chosen user's account, nickname and avatar, and opens
        // DetailFragment with it.
        mBlackSearchList.setOnItemClickListener((parent, view, position, id) -> {
            BlackUser user = (BlackUser) mBlackListSearchAdapter.getItem(position);
            Chat chat = new Chat(0, user.getAccount(), user.getNickName(), user.avatar);
            targetFragment4P(DetailFragment.class.getName(), chat);
        });
    }



    /**
     * Results are dropped if the box was emptied in the meantime, so a reply to an older query
     * cannot refill a list the user just cleared.
     */
    @Override
    public void showBlackList(List<BlackUser> data) {
        if (TextUtils.isEmpty(mSearchContent.getText().toString().trim())) {
            return;
        }
        mBlackListSearchAdapter.setBlackUsers(data);
    }

}
