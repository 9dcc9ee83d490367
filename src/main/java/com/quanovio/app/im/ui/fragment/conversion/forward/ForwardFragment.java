/*
 * Lets the user pick a recent conversation or a search result as the target for a chat message, or
 * for an external text, image or share payload. getBundleData turns the incoming parameter into a
 * ForwardData stored in the ThreadLocalForward singleton, onResume stores it again, and
 * onDestroyView clears it. initViews builds ForwardPresenter and two adapters over lists it shares
 * with the presenter. Typing in the search box swaps the list between the conversation adapter and
 * the search adapter. Tapping a row reads the account, name and group flag from the active adapter
 * and passes them, with the stored message, to ForWardDialog.
 */
package com.quanovio.app.im.ui.fragment.conversion.forward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.model.entity.SearchEntity;
import com.quanovio.app.im.pojo.ForwardData;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.pojo.Share2Con;
import com.quanovio.app.im.pojo.ThreadLocalForward;
import com.quanovio.app.im.ui.dialog.forward.ForWardDialog;
import com.quanovio.app.im.ui.fragment.contact.ContactFragment;
import com.quanovio.app.im.ui.fragment.conversion.forward.adapter.FSearchAdapter;
import com.quanovio.app.im.ui.fragment.conversion.forward.adapter.ForwardAdapter;
import com.quanovio.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.digest.ChatEDUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ForwardFragment extends BaseFragment<ForwardContract.Presenter> implements ForwardContract.View {

    @BindView(R.id.forward_back)
    ImageView mForwardBack;
    @BindView(R.id.forward_more)
    TextView mForwardMore;
    @BindView(R.id.forward_search)
    EditText mForwardSearch;
    @BindView(R.id.forward_create_new_group)
    TextView mForwardCreateNewGroup;
    @BindView(R.id.forward_create_pic_group)
    TextView mForwardCreatePicGroup;
    @BindView(R.id.forward_latest_list)
    ListView mForwardLatestList;
    /**
     * Holds the payload and its SHARETYPE_* tag: a file path for images, the message text for
     * text. setData and onResume read both.
     */
    private String mShareData;
    private String mShareType;
    private Gson mGson;
    private List<EMConversation> mConversationList;
    private ForwardAdapter mForwardAdapter;
    private EMMessage mEMMessage = null;
    /**
     * True while the search box holds non-blank text. It decides which adapter item clicks read
     * from and which adapter showData refreshes.
     */
    private boolean isSearch;
    private static final String TAG = "ForwardFragment";
    private static final String SHARETYPE_IMG = "SHARETYPE_IMG";
    private static final String SHARETYPE_TEXT = "SHARETYPE_TEXT";
    private FSearchAdapter mFSearchAdapter;
    List<SearchEntity> mSearchEntities;
    private Share2Con mShare2Con;

    public ForwardFragment() {
        mGson = new Gson();
        mSearchEntities = new ArrayList<>();
    }

    /**
     * Puts the tag at index 0 and the text at index 1, the layout that getBundleData reads back in
     * its array branch.
     */
    public static Intent getTextShareIntent(Context ctx, String data) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(SHARETYPE_TEXT);
        strings.add(data);
        return getArrayStrIntent(ctx, strings, ForwardFragment.class.getName());
    }

    /**
     * The Share2Con travels as the parameter object itself, so getBundleData recognises it by its
     * type rather than by a tag.
     */
    public static Intent getShareIntent(Context ctx, Share2Con data) {
        return getParIntent(ctx, data, ForwardFragment.class.getName());
    }

    public static Intent getImgShareIntent(Context ctx, String data) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(SHARETYPE_IMG);
        strings.add(data);
        return getArrayStrIntent(ctx, strings, ForwardFragment.class.getName());
    }

    @Override
    public void succeed(Object s) {
        super.succeed(s);
        // Only a Notice whose mType is 8 closes the hosting activity; every other result is left
        // to the base class.
        if (s instanceof Notice) {
            if (8 == ((Notice) s).mType) {
                mActivity.finish();
            }
        }
    }

    @Override
    protected void getBundleData(boolean isArrayString) {
        super.getBundleData(true);
        // The parameter is tested in this order: an EMMessage, then a Share2Con, then a string
        // list. For an EMMessage, only TXT and IMAGE bodies are handled, and any other type stores
        // nothing.
        if (mParamData instanceof EMMessage) {
            mEMMessage = (EMMessage) mParamData;
            if (mEMMessage != null && mEMMessage.getType() == EMMessage.Type.TXT) {
                dealText();
            } else if (mEMMessage != null && mEMMessage.getType() == EMMessage.Type.IMAGE) {
                dealImage();
            }
        } else if (mParamData instanceof Share2Con) {
            mShare2Con = (Share2Con) mParamData;
            ThreadLocalForward.getInstance().setMessage(new ForwardData()
                    .setType(ForwardData.CON_SHARE)
                    .setShare2Con(mShare2Con)
            );
        } else if (mIsArrayString) {
            // Expects at least two entries, tag then payload; a shorter list throws
            // IndexOutOfBoundsException.
            ArrayList<String> data = (ArrayList<String>) mParamData;
            mShareType = data.get(0);
            mShareData = data.get(1);
            setData();
        }
    }

    /**
     * 处理图片
     */
    private void dealImage() {
        EMImageMessageBody imageMessageBody = (EMImageMessageBody) mEMMessage
                .getBody();
        // Prefers the full local image and falls back to the thumbnail path only when that file
        // does not exist.
        mShareData = imageMessageBody.getLocalUrl();
        File file = new File(mShareData);
        if (!file.exists()) {
            mShareData = imageMessageBody.thumbnailLocalPath();
        }
        mShareType = SHARETYPE_IMG;

        // CON_IMG is the type this class uses for every image payload, CON_TEXT for text and
        // CON_SHARE for Share2Con.
        ThreadLocalForward.getInstance().setMessage(new ForwardData()
                .setType(ForwardData.CON_IMG)
                .setData(mShareData)
        );
    }

    /**
     * 处理普通文本和分享的消息
     */
    private void dealText() {
        // A text message whose MSG_TYPE is MESSAGE_SHARE_TYPE carries a JSON Share2Con in
        // MESSAGE_SHARE_DATA. Keeping it in mShare2Con makes onResume store the share again rather
        // than text.
        if (protocolJudge(mEMMessage, "MESSAGE_SHARE_TYPE")) {
            String para = mEMMessage.getStringAttribute("MESSAGE_SHARE_DATA", "");
            mShare2Con = mGson.fromJson(para, Share2Con.class);
            ThreadLocalForward.getInstance().setMessage(new ForwardData()
                    .setType(ForwardData.CON_SHARE)
                    .setShare2Con(mShare2Con)
            );
        } else {
            EMTextMessageBody body = (EMTextMessageBody) mEMMessage.getBody();
            // The body text goes through ChatEDUtils.decryptTxt together with the recipient id
            // before it is stored for forwarding.
            mShareData = ChatEDUtils.decryptTxt(mEMMessage.getTo(), body.getMessage());
            mShareType = SHARETYPE_TEXT;

            ThreadLocalForward.getInstance().setMessage(new ForwardData()
                    .setType(ForwardData.CON_TEXT)
                    .setData(mShareData)
            );
        }
    }

    /**
     * 填数据
     */
    private void setData() {
        // If mShareType matches neither tag, for example when it was never set, nothing is stored.
        if (SHARETYPE_TEXT.equals(mShareType)) {
            ThreadLocalForward.getInstance().setMessage(new ForwardData()
                    .setType(ForwardData.CON_TEXT)
                    .setData(mShareData)
            );
        } else if (SHARETYPE_IMG.equals(mShareType)) {
            ThreadLocalForward.getInstance().setMessage(new ForwardData()
                    .setType(ForwardData.CON_IMG)
                    .setData(mShareData)
            );
        }
    }

    /**
     * 消息协议判断
     */
    private boolean protocolJudge(EMMessage msg, String SHARE_MSG_TYPE) {
        // A null type always gives false. A message without MSG_TYPE yields the default, which
        // does not equal "MESSAGE_SHARE_TYPE".
        boolean isType = false;
        if (SHARE_MSG_TYPE != null
                && SHARE_MSG_TYPE.equals(msg.getStringAttribute("MSG_TYPE",
                ""))) {
            isType = true;
        }
        return isType;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void initEvents() {
        mForwardSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims the text, so whitespace-only input counts as empty and brings back the
                // conversation list.
                String content = mForwardSearch.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    mForwardLatestList.setAdapter(mForwardAdapter);
                    mForwardAdapter.notifyDataSetChanged();
                    isSearch = false;
                } else {
                    // The search adapter receives the query before it is attached, and then the
                    // presenter runs the search. Results show up when showData is next called with
                    // isSearch set.
                    mFSearchAdapter.setSearchContent(content);
                    isSearch = true;
                    mForwardLatestList.setAdapter(mFSearchAdapter);
                    mPresenter.searchEntity(content);
                }
            }
        });

        mForwardBack.setOnClickListener(v -> mActivity.finish());
        mForwardMore.setVisibility(View.GONE);
        mForwardMore.setOnClickListener(v -> Toast.makeText(mActivity, R.string.exploit, Toast.LENGTH_SHORT).show());
        mForwardCreateNewGroup.setOnClickListener(v -> {
            // 选择联系人多选 创建新群
            targetFragment(ContactFragment.class.getName());
        });
        mForwardCreatePicGroup.setOnClickListener(v -> {
            // 创建群
            CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
            targetFragment4P(CreateGroupFragment.class.getName(), type);
        });

        mForwardLatestList.setOnItemClickListener((parent, view, position, id) -> {
            String account = "";
            String name = "";
            boolean is_group = false;
            // In search mode, any non-zero entity type counts as a group.
            if (isSearch) {
                SearchEntity entity = (SearchEntity) mFSearchAdapter.getItem(position);
                if (0 != entity.type) {

                }
                account = entity.account;
                name = entity.name;
                is_group = 0 != entity.type;
            } else {
                EMConversation cons = (EMConversation) mForwardAdapter.getItem(position);
                is_group = cons.isGroup();
                account = cons.conversationId();
                if (cons.isGroup()) {

                }
                // A conversation row takes its display name from the adapter's NameIco map, keyed
                // by conversation id.
                NameIco nameIco = mForwardAdapter.getNameIcoArrayMap().get(account);
                name = nameIco.name;
            }

            // The message is fetched from ThreadLocalForward at tap time, so the payload sent is
            // whatever getBundleData or onResume last stored.
            ForWardDialog.forwardData(
                    account,
                    name,
                    is_group,
                    ThreadLocalForward.getInstance().getClearMessage(),
                    getChildFragmentManager());
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forward, container,
                false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores the payload again on every resume. A Share2Con takes priority over mShareType;
        // otherwise setData rebuilds the text or image data.
        if (mShare2Con != null) {
            ThreadLocalForward.getInstance().setMessage(new ForwardData()
                    .setType(ForwardData.CON_SHARE)
                    .setShare2Con(mShare2Con)
            );
        } else {
            setData();
        }
    }

    @Override
    protected void initViews() {
        mConversationList = new ArrayList<>();
        // The same list objects go to the presenter and to both adapters, so showData only needs
        // to notify. The ForwardPresenter instance is not kept here, yet mPresenter is used
        // straight after.
        new ForwardPresenter(this, mConversationList, mSearchEntities);
        mForwardAdapter = new ForwardAdapter(mActivity, mConversationList, mPresenter);
        mForwardLatestList.setAdapter(mForwardAdapter);
        mFSearchAdapter = new FSearchAdapter(mActivity,mSearchEntities);
        // subscribe runs last, so both adapters already exist before any showData call can touch
        // them.
        mPresenter.subscribe();
    }

    @Override
    public void showData() {
        LogUtil.i("Error", mConversationList.toString() + "\t" + mSearchEntities.toString());
        // Only the adapter matching the current mode is notified.
        if (isSearch) {
            mFSearchAdapter.notifyDataSetChanged();
        } else {
            mForwardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls clear on the shared ThreadLocalForward instance once this screen's views are gone.
        ThreadLocalForward.getInstance().clear();
    }

}
