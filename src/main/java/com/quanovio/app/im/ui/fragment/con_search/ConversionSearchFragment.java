/*
 * Screen for searching the text messages of one conversation, whose id comes from the fragment's
 * parameter. It shares one message list with its presenter and the list adapter. The presenter
 * refills that list in place and calls showData, which only tells the adapter to redraw. The
 * cancel button starts a search back from now, and the two page buttons search again from the time
 * of a message near one end of the shown page.
 */
package com.quanovio.app.im.ui.fragment.con_search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMMessage;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.ui.fragment.con_search.adapter.ConSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConversionSearchFragment extends BaseFragment<ConversionSearchContract.Presenter> implements ConversionSearchContract.View {
    @BindView(R.id.con_search_txt)
    EditText mConSearchTxt;
    @BindView(R.id.con_search_clear)
    ImageButton mConSearchClear;
    @BindView(R.id.con_search_cancel)
    TextView mConSearchCancel;
    @BindView(R.id.con_search_list)
    ListView mConSearchList;
    @BindView(R.id.con_search_back)
    ImageButton mConSearchBack;
    @BindView(R.id.page_up)
    TextView mPageUp;
    @BindView(R.id.page_down)
    TextView mPageDown;
    private ConSearchAdapter mConSearchAdapter;
    /**
     * Set by page up so that page down also works when the page holds fewer than 50 messages; page
     * down clears it again.
     */
    private boolean hasUp = false;

    private String mConversionId;
    private List<EMMessage> mEMMessages;

    @Override
    protected void getBundleData(boolean needCheckNull) {
        super.getBundleData(true);
        // Only a String parameter is taken as the conversation id; anything else leaves
        // mConversionId unset.
        if (mParamData == null) return;
        if (mParamData instanceof String) {
            mConversionId = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversion_search, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mEMMessages = new ArrayList<>();
        // The presenter's constructor hands itself to this fragment through setPresenter, so
        // mPresenter is ready when the adapter is built on the next line.
        new ConversionSearchPresenter(this, mEMMessages);
        mConSearchAdapter = new ConSearchAdapter(mEMMessages, mActivity, mPresenter);
        mConSearchList.setAdapter(mConSearchAdapter);
    }

    @Override
    protected void initEvents() {

        mConSearchBack.setOnClickListener(v -> {
            mActivity.finish();
        });

        mConSearchCancel.setOnClickListener(v -> {
            mPresenter.getSearchContent(mConversionId,mConSearchTxt.getText().toString().trim());
        });

        mPageUp.setOnClickListener(v -> {
            int length = mEMMessages.size();
            // Needs at least two messages. With 50 shown, it starts a DOWN search from the time of
            // the 49th message (index 48).
            if (length > 1) {
                hasUp = true;
                EMMessage message = mEMMessages.get(length - 2);
                mPresenter.getDownSearchContent(mConversionId,mConSearchTxt.getText().toString().trim(), message.getMsgTime());
            }
        });

        mPageDown.setOnClickListener(v -> {
            int length = mEMMessages.size();
            // Allowed when the page is full at 50 or after a page up. It starts an UP search from
            // the second message's time, or from the first message's time when only one is shown.
            if (length == 50 || (hasUp && length > 0)) {
                hasUp = false;
                EMMessage message;
                if(length > 1){
                    message = mEMMessages.get(1);
                }else{
                    message = mEMMessages.get(0);
                }
                mPresenter.getUpSearchContent(mConversionId,mConSearchTxt.getText().toString().trim(), message.getMsgTime());
            }
        });

    }

    @Override
    public void showData() {
        mConSearchAdapter.notifyDataSetChanged();
    }
}
