/*
 * Shows a paged, pull-to-refresh list of skill-center entries, with a search entry point and
 * buttons that open the exchange screen. Once the activity is created, the views are looked up,
 * listeners are wired, the adapter is attached and an automatic refresh is started. Refresh resets
 * the page to 1 and load-more increments it, and both call getData with the current keyword.
 * getData fetches from the shared repository, replaces or extends the list that backs the adapter,
 * and switches between the empty view and the content. A returned search restarts from page 1 with
 * the new keyword, and an event-bus notice of type 8 also triggers a refresh; the bus subscription
 * is cleared when the view is destroyed.
 */
package com.quanovio.app.my.skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.Search;
import com.quanovio.app.my.RxNotice;
import com.quanovio.app.my.skill.adapter.SkillCenterAdapter;
import com.quanovio.app.my.skill.bean.SkillCenterBean;
import com.quanovio.app.my.skill.bean.SkillCenterDataBean;
import com.quanovio.app.my.skill.model.SkillDataRepository;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillCenterFragment extends Fragment {
    private final String TAG = "SkillCenterFragment";

    private View mRootView;
    private View mContentView;
    private ImageView mBack;
    private TextView mExchangeBtn;
    private PullToRefreshLayout mRefreshLayout;
    private PullableListView mListView;
    private NoDataView mEmptyView;

    private SkillCenterAdapter mAdapter;
    /**
     * The adapter holds this same list, and getData changes it in place before calling
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<SkillCenterBean> mCenterBeanList = new ArrayList<>();
    private CompositeDisposable mDisposable;
    InputMethodManager mInputMethodManager;

    /**
     * Set in initEvent to a third of the display height; a layout whose bottom grows by more than
     * this is taken as the soft keyboard closing.
     */
    private int mKeyHeight = 0;
    /**
     * Refresh sets this to 1 and load-more raises it before the request is sent; a successful
     * reply overwrites it with the server's current_page.
     */
    private int mNowPage = 1;
    private SkillDataRepository mRepository = SkillDataRepository.getInstance();

    private LinearLayout mSearch;
    private EditText mSearchText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_skill_center, container, false);

        return mRootView;
    }

    /**
     * Needs mRootView from onCreateView, and must run before initEvent, which uses every view
     * found here.
     */
    private void initView() {
        mRefreshLayout = mRootView.findViewById(R.id.refresh_view);
        mListView = mRootView.findViewById(R.id.list_view);
        mBack = mRootView.findViewById(R.id.back);
        mSearch = mRootView.findViewById(R.id.search);
        mSearchText = mRootView.findViewById(R.id.seach_text);
        mExchangeBtn = mRootView.findViewById(R.id.exchange);
        mEmptyView = mRootView.findViewById(R.id.empty_view);
        mContentView = mRootView.findViewById(R.id.content_view);

    }

    private void initEvent() {
        // For example, on a display 1920 pixels high the threshold is 640.
        mKeyHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3;
        //listener to close chat pop when the keyboard hides
        mRootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Acts only when both bottoms are non-zero and the bottom moved down by more than the
            // threshold, so 1100 to 1920 (a change of 820, above 640) counts as the keyboard
            // hiding. mAdapter is set later in this method, before any layout pass can run this
            // callback.
            if (!((oldBottom == 0 || bottom == 0) || bottom - oldBottom <= mKeyHeight)) {//键盘收起
                mAdapter.setClearChatPop();//remove chat pop

                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // Assigned after the listener is registered, which is why the listener checks it for null.
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        mEmptyView.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {
            @Override
            public void leftClick() {
                Intent intent = new Intent(getActivity(), ExChangeSkillActivity.class);
                startActivity(intent);
            }

            @Override
            public void rightClick() {

            }
        });

        mBack.setOnClickListener(v -> {
            getActivity().finish();
        });

        mExchangeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ExChangeSkillActivity.class);
            startActivity(intent);
        });

        mSearchText.setOnClickListener(v -> {
            startToSearch();
        });

        mSearch.setOnClickListener(v -> {
            startToSearch();
        });

        // Both callbacks pass mKeyWords, so paging keeps the last search's keyword; while it is
        // null or empty, getData sends no keywords parameter.
        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mNowPage = 1;
                getData(true, mKeyWords);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mNowPage++;
                getData(false, mKeyWords);
            }
        });

        mAdapter = new SkillCenterAdapter(getContext(), mCenterBeanList);
        mListView.setAdapter(mAdapter);

        mRefreshLayout.autoRefresh();
    }

    private final int REQUEST_CODE_SEARCH = 100;

    /**
     * Forwards the search box text as "key" only when it is non-blank after trimming; the reply
     * comes back in onActivityResult under REQUEST_CODE_SEARCH.
     */
    private void startToSearch() {
        Intent intent = new Intent(getContext(), Search.class);
        intent.putExtra("showPop", false);
        intent.putExtra("type", "skill");
        String keyWords = mSearchText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyWords)) {
            intent.putExtra("key", keyWords);
        }
        startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }

    /**
     * Always sends the page, and sends keywords only when non-empty. The callback marks both
     * refresh and load-more as finished whatever the outcome, clears the list only on refresh,
     * then appends any returned rows.
     */
    private void getData(boolean refresh, String keywords) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mNowPage));

        if (!TextUtils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }

        mRepository.getSkillCenterData(params, value -> {
            // A reply that comes after the user has left the screen is dropped.
            if (!isAdded()) {
                return;
            }
            Result result = ((Result) value);

            mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            mRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);

            if (refresh) {
                mCenterBeanList.clear();
            }

            if (result != null && result.isSuccess()) {
                SkillCenterDataBean dataBean = ((SkillCenterDataBean) result.getData());
                // An empty page during load-more shows the skill_exchange_has_no message; during
                // refresh the list just stays empty and the empty view is shown further down.
                if (dataBean != null && dataBean.data.size() > 0) {
                    // Syncing to the server's page means the next load-more asks for current_page
                    // + 1.
                    mNowPage = dataBean.current_page;
                    mCenterBeanList.addAll(dataBean.data);
                } else {
                    if (!refresh) {
                        showResult(R.string.skill_exchange_has_no);
                    }
                }
            } else {
                // A failed load-more steps the page back, so the next one asks for it again.
                if (!refresh) {
                    // Example: loading more from page 2 sets 3 before the request, and a failure
                    // puts it back to 2.
                    mNowPage--;
                }
                // The server's info text is shown when present, otherwise the generic
                // skill_center_get_error string.
                if (result != null && !TextUtils.isEmpty(result.getInfo())) {
                    showResult(result.getInfo());
                } else {
                    showResult(R.string.skill_center_get_error);
                }
            }

            mAdapter.notifyDataSetChanged();

            // Decided from the whole accumulated list, so a failed load-more after earlier pages
            // leaves the content visible.
            if (mCenterBeanList.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One toast is reused so that a new message replaces the text shown instead of queueing
     * another toast.
     */
    private Toast mToast;

    private void showResult(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (mToast == null) {
                mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(text);
            }

            mToast.show();
        }
    }

    /**
     * Receives every object posted on the shared bus, but only an RxNotice whose mType is 8 acts:
     * it refreshes through the layout when the views exist, and calls getData directly otherwise.
     */
    public void succeed(Object val) {
        if (val instanceof RxNotice) {
            RxNotice rxNotice = (RxNotice) val;
            if (rxNotice.mType == 8) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                } else {
                    getData(true, mKeyWords);
                }
            }
        }
    }

    public void failure(Throwable throwable) {
        LogUtil.e(TAG, Log.getStackTraceString(throwable));
    }

    /**
     * Bus errors go to failure, which only logs them; an error also ends this subscription, so no
     * later events are received.
     */
    protected final Disposable subscribeEvents() {
        return RxBus.getInstance().toObservable().compose(RxSchedulers.io_main())
                .subscribe(val -> succeed(val), throwable -> failure(throwable));
    }

    /**
     * Creates the composite on first use and ignores null disposables.
     */
    protected final void addSubscription(Disposable disposable) {
        if (disposable != null) {
            if (mDisposable == null) {
                mDisposable = new CompositeDisposable();
            }
            mDisposable.add(disposable);
        }
    }

    /**
     * Resolves the resource to text and then reuses the same toast path as the String overload.
     */
    private void showResult(@StringRes int stringRes) {
        showResult(getString(stringRes));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView fills the fields that initEvent uses, and the bus subscription
        // comes last, so a refresh event finds mRefreshLayout already set.
        initView();
        initEvent();
        addSubscription(subscribeEvents());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            // clear disposes the subscriptions but leaves the composite usable, so a recreated
            // view can add to it again.
            mDisposable.clear();
        }
    }

    /**
     * Null until a search returns; an empty string after a search that returned no keyword.
     */
    private String mKeyWords;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEARCH && data != null) {
                // A missing value becomes an empty string, which clears the search box and removes
                // the keyword filter from later requests.
                String keyWords = data.getStringExtra("keyword");
                if (keyWords == null)
                    keyWords = "";
                mSearchText.setText(keyWords);
                mKeyWords = keyWords;
                mNowPage = 1;
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                } else {
                    getData(true, mKeyWords);
                }
            }
        }
    }
}
