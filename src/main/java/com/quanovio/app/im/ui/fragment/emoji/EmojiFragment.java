/*
 * Chat input bar fragment that holds a text field, a hold-to-record voice button, and a paged
 * panel with an emoji tab and a function tab. EmotionKeyboard switches between the soft keyboard
 * and the panel, and SendContract.Presenter does the sending: text, voice, images, location and
 * files. Function items reach the fragment through succeed, which asks for runtime permissions
 * before opening pickers, call screens or payment screens. Results come back through
 * onActivityResult and are sent to the account stored in mAccount. Before sending, checkSend tests
 * the friend relation and the stranger-chat setting.
 */
package com.quanovio.app.im.ui.fragment.emoji;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.im.InitData;
import com.quanovio.app.im.event.ConversionFunction;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.EmojiTabModel;
import com.quanovio.app.im.ui.fragment.emoji.adapter.EmojiFragmentPagerAdapter;
import com.quanovio.app.im.ui.fragment.emoji.adapter.TabAdapter;
import com.quanovio.app.im.ui.fragment.emoji.onclick.EmojiOnItemClick;
import com.quanovio.app.im.ui.fragment.emoji.recoder.view.AudioRecordButton;
import com.quanovio.app.im.ui.fragment.emoji.recoder.view.MediaManager;
import com.quanovio.app.im.ui.fragment.red_envelopes.send.SRedEnvelopesFragment;
import com.quanovio.app.im.ui.fragment.red_envelopes.send.SingleRedEnvelopesFragment;
import com.quanovio.app.im.ui.fragment.transfer.TransferSnedFragment;
import com.quanovio.app.im.ui.fragment.vedio_chat.VideoOnlineFragment;
import com.quanovio.app.im.ui.fragment.voice_chat.VoiceOnlineFragment;
import com.quanovio.app.im.ui.view.EmojiViewPager;
import com.quanovio.app.im.ui.view.EmotionKeyboard;
import com.quanovio.app.im.utils.Pic;
import com.quanovio.app.mall.MapActivity;
import com.quanovio.app.qq_file.activity.MainFragmentActivity;
import com.quanovio.app.qq_file.bean.FileDao;
import com.quanovio.app.qq_file.bean.FileInfo;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.PreferenceManager;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends BaseFragment implements SendContract.View {
    private static final String TAG = "EmojiFragment";

    protected static final int REQUEST_CODE_MAP = 1;
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int REQUEST_CODE_FILE = 4;

    /**
     * Conversation kinds packed into the arguments by getInstance; any mType other than CHAT is
     * treated as GROUP.
     */
    public static final int GROUP = 1;
    public static final int CHAT = 0;
    private int mType;

    public void setImGroup(ImGroup imGroup) {
        mImGroup = imGroup;
    }

    public void setFriends(Friends friends) {
        mFriends = friends;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    /**
     * Folds every non-CHAT value to GROUP, so for example an mType of 5 is reported to the
     * presenter as GROUP.
     */
    private int getType() {
        return mType == CHAT ? CHAT : GROUP;
    }

    @IntDef({CLICK, NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState {
    }

    /**
     * Sets whether the right-hand button acts as "more" (NORMAL) or as "send" (CLICK); the text
     * watcher also rewrites this on every edit.
     */
    public void setMore(@ViewState int more) {
        mMore = more;
    }

    /**
     * NORMAL shows the text field and CLICK shows the record button, as isTalk applies it.
     */
    public void setKeyboardState(@ViewState int keyboardState) {
        mKeyboardState = keyboardState;
    }

    /**
     * Voice/text mode: record() toggles it, and showing the soft keyboard forces it back to
     * NORMAL.
     */
    private
    @ViewState
    int mKeyboardState = NORMAL;
    /**
     * NORMAL while the input is empty (the button opens the function tab); CLICK once text exists
     * (the button sends).
     */
    private
    @ViewState
    int mMore = NORMAL;
    public final static int CLICK = 1;
    public final static int NORMAL = 0;

    @BindView(R.id.iv_emoji_keyboard)
    ImageView mIvEmojiKeyboard;
    @BindView(R.id.iv_talk_keyboard)
    ImageView mIvTalkKeyboard;
    @BindView(R.id.iv_more_send)
    ImageView mIvMoreSend;

    @BindView(R.id.vp_emotionview_layout)
    EmojiViewPager mVpEmotionviewLayout;

    @BindView(R.id.emoji_top_send)
    LinearLayout mEmojiTopSend;

    @BindView(R.id.et_cons_content)
    EditText mEtConsContent;

    @BindView(R.id.bt_talk)
    AudioRecordButton mBtTalk;

    /**
     * Packs the type and account into a two-element string list under "PARAM_DATA", with the type
     * at index 0 and the account at index 1; getBundleData reads them back in that order.
     */
    public static EmojiFragment getInstance(int type, String account) {
        EmojiFragment emojiFragment = new EmojiFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("PARAM_DATA", getArrayData(type, account));
        emojiFragment.setArguments(bundle);
        return emojiFragment;
    }

    /**
     * The type is stored as its decimal string, e.g. GROUP becomes "1", so getBundleData must
     * parse it back with Integer.parseInt.
     */
    private static ArrayList<String> getArrayData(int type, String account) {
        ArrayList<String> data = new ArrayList<>();
        data.add(String.valueOf(type));
        data.add(account);
        return data;
    }

    @BindView(R.id.ll_emotion_layout)
    LinearLayout mLlEmotionLayout;
    @BindView(R.id.recyclerview_horizontal)
    RecyclerView mRecyclerviewHorizontal;

    private TabAdapter mTabAdapter;

    /**
     * Filled by replaceFragment in pager order; index 0 is the emoji content page and index 1 is
     * the function page.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();

    /**
     * One tab model per entry of mFragments, at the same index, so tab positions and pager
     * positions are interchangeable.
     */
    private List<EmojiTabModel> mEmojiTabModels = new ArrayList<>();

    private EmotionKeyboard mEmotionKeyboard;

    private View contentView;

    /**
     * 绑定内容详情布局
     *
     * @param contentView 内容布局（实际项目中可以是ListView、RecyclerView或者其他）
     */
    public void bindToContentView(View contentView) {
        // Must be called before initViews, because the EmotionKeyboard is built from this view
        // there.
        this.contentView = contentView;
    }

    private ImGroup mImGroup;
    private Friends mFriends;
    private String mAccount;
    // 默认为CHAT
    private boolean mIsGroup;

    @Override
    protected void getBundleData(boolean need) {
        // The base class fills mParamData and mIsArrayString; the list is only unpacked when it is
        // flagged as a string list.
        super.getBundleData(true);
        if (mIsArrayString) {
            ArrayList<String> data = (ArrayList<String>) mParamData;
            mType = Integer.parseInt(data.get(0));
            mAccount = data.get(1);
            // e.g. type "1" gives mType 1 and mIsGroup true; replaceFragment passes mIsGroup to
            // the fragment factory.
            mIsGroup = mType != CHAT;
        }
    }

    protected File mCameraFile;

    @Override
    protected void initEvents() {
        // Only the ENTER key-down is handled; key-up and other keys return false and keep their
        // default behaviour.
        mEtConsContent.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                boolean state;
                // With enter-to-send on, ENTER is always consumed, even when checkSend refuses, so
                // no newline is inserted; with it off, false lets the field insert the newline.
                if (InitData.getInstance().getSettingsProvider().isEnter4SendMsg()) {
                    if (checkSend()) {
                        // The hidden flag is true only for a known friend whose hidden field is 1;
                        // with no Friends set it is false.
                        boolean isHidden = mFriends != null ? mFriends.hidden == 1 : false;
                        mPresenter.sendText(getType(), mAccount, mEtConsContent.getText().toString(), isHidden);
                    }
                    // 消除多余的回车
                    state = true;
                } else {
                    state = false;
                }

                //更好拦截掉系统的回车
                return state;
            }
            return false;
        });
        // Showing the soft keyboard forces text mode and tab 0. mCurrentTab starts at 0, matching
        // tab 0 being marked selected by initDatas.
        mEmotionKeyboard.setEButtonOnClick((v, isShowKeyBoard) -> {
            // Only the keyboard-shown case is handled: it leaves voice mode and returns the panel
            // to the emoji tab so the two stay in step.
            if (isShowKeyBoard) {
                int oldPosition = -1;
                // 显示键盘
                mKeyboardState = NORMAL;
                oldPosition = mCurrentTab;
                if (mCurrentTab != 0) {
                    if (oldPosition >= 0) {
                        mEmojiTabModels.get(oldPosition).isSelected = false;
                    }
                    mCurrentTab = 0;
                    mEmojiTabModels.get(mCurrentTab).isSelected = true;
                    // Both the old and the new tab are refreshed so their selected highlight
                    // redraws; paging uses no animation.
                    mTabAdapter.notifyItemChanged(oldPosition);
                    mTabAdapter.notifyItemChanged(mCurrentTab);
                    mVpEmotionviewLayout.setCurrentItem(0, false);
                }

                isTalk();
            }
        });
        mEmotionKeyboard.setESendOnClick(view -> {
            boolean flag = false;
            // With empty input the button opens the function tab (index 1) and returns false; with
            // text it tries to send and returns true to the keyboard helper.
            if (mMore == NORMAL) {
                // 更多按钮
                if (1 != mCurrentTab) {
                    // Clears selection on every tab except index 1 and refreshes only those that
                    // were selected, to avoid redundant redraws.
                    for (int i = 0; i < mRecyclerviewHorizontal.getAdapter().getItemCount(); i++) {
                        if (1 != i) {
                            boolean wasSelected = mEmojiTabModels.get(i).isSelected;
                            mEmojiTabModels.get(i).isSelected = false;
                            if (wasSelected) {
                                mTabAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                    mCurrentTab = 1;
                    mEmojiTabModels.get(mCurrentTab).isSelected = true;
                    mTabAdapter.notifyItemChanged(mCurrentTab);
                    mVpEmotionviewLayout.setCurrentItem(1, false);
                }
            } else {
                if (checkSend()) {
                    boolean isHidden = mFriends != null ? mFriends.hidden == 1 : false;
                    mPresenter.sendText(getType(), mAccount, mEtConsContent.getText().toString(), isHidden);
                }
                flag = true;
            }
            return flag;
        });
        mEtConsContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable;
                // The 8dp top offset is only applied in the send-button layout below.
                int top = DisplayUtils.dp2px(mActivity, 8);
                // 输入为空时绘制+号
                if (s == null || s.length() == 0) {
                    // Empty text (including after clearEditText) resets the button to a 28dp
                    // "more" icon.
                    mMore = NORMAL;
                    LinearLayout.LayoutParams margin_params = (LinearLayout.LayoutParams) mIvMoreSend.getLayoutParams();

                    margin_params.width = DisplayUtils.dp2px(mActivity, 28);
                    margin_params.height = DisplayUtils.dp2px(mActivity, 28);
                    mIvMoreSend.setLayoutParams(margin_params);
                    margin_params.setMargins(margin_params.leftMargin, margin_params.topMargin, margin_params.rightMargin, margin_params.bottomMargin);
                    drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_add);
                } else {
                    // 当开始输入绘制其他按钮
                    mMore = CLICK;
                    LinearLayout.LayoutParams margin_params = (LinearLayout.LayoutParams) mIvMoreSend.getLayoutParams();
                    margin_params.width = DisplayUtils.dp2px(mActivity, 42);
                    margin_params.height = DisplayUtils.dp2px(mActivity, 42);
                    margin_params.setMargins(margin_params.leftMargin, top, margin_params.rightMargin, 0);

                    mIvMoreSend.setLayoutParams(margin_params);
                    drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_send);
                }
                mIvMoreSend.setImageDrawable(drawable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mIvTalkKeyboard.setOnClickListener(view -> {
            // Voice mode needs both recording and storage permission; record() runs only after
            // both are granted.
            mActivity.requestRuntimePermisssions(new String[]{
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionListener() {
                        @Override
                        public void onGranted() {
                            record();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission) {
                            showDeny();
                        }
                    });
        });

        // Called when a recording finishes; the duration is narrowed to int before sendVoice, and
        // nothing is sent if checkSend refuses.
        mBtTalk.setAudioFinishedListener((seconds, filePath) -> {
            int time = (int) seconds;
            if (checkSend()) {
                mPresenter.sendVoice(getType(), mAccount, filePath, time);
            }
        });
    }

    private void record() {
        // A stored keyboard height of 0 takes a separate branch that hides the panel but leaves
        // the voice/text state unchanged.
        int keyHeight = PreferenceManager.keyBoardHeight(mActivity.getApplicationContext());
        if (keyHeight == 0) {
            mEmotionKeyboard.hideEmotionLayout(true, true);
        } else {
            mEmotionKeyboard.hideEmotionLayout(false, false);
            // Otherwise it toggles the mode: from NORMAL it shows the keyboard icon and switches
            // to CLICK (record button), and from CLICK it goes back.
            if (mKeyboardState == NORMAL) {
                // 正常输入
                Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_keyboard);
                mIvTalkKeyboard.setImageDrawable(drawable);
                mKeyboardState = CLICK;
                isTalk();
            } else {
                Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_voice);
                mIvTalkKeyboard.setImageDrawable(drawable);
                mKeyboardState = NORMAL;
                isTalk();
            }
        }

    }

    /**
     * Makes the record button and the text field mutually exclusive according to mKeyboardState.
     */
    private void isTalk() {
        if (mKeyboardState == NORMAL) {
            mBtTalk.setVisibility(View.GONE);
            mEtConsContent.setVisibility(View.VISIBLE);
        } else {
            mBtTalk.setVisibility(View.VISIBLE);
            mEtConsContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearEditText() {
        // setText("") also fires onTextChanged with empty text, which resizes the button to 28dp
        // and sets mMore to NORMAL again.
        mMore = NORMAL;
        mEtConsContent.setText("");
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_add);
        mIvMoreSend.setImageDrawable(drawable);
    }

    @Override
    protected void initViews() {
        // mPresenter is assigned only in setPresenter, so subscribe relies on the SendPresenter
        // constructor having called it with this view.
        new SendPresenter(this);
        mPresenter.subscribe();

        // Binds the panel, the content view from bindToContentView, the text field, and the emoji
        // and send buttons; initEvents uses this instance afterwards.
        mEmotionKeyboard = EmotionKeyboard.with(mActivity)
                .setEmotionView(mLlEmotionLayout)
                .bindToContent(contentView)
                .bindToEditText(mEtConsContent)
                .bindToEmotionButton(mIvEmojiKeyboard)
                .bindToSend(mIvMoreSend)
                .build();

        initDatas();
        // Emoji picks from the panel are written into the text field through this shared click
        // handler.
        EmojiOnItemClick onItemClick = EmojiOnItemClick.getInstance(mActivity);
        onItemClick.attachToEditText(mEtConsContent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean needAutoHide() {
        return false;
    }

    protected void initDatas() {
        // Must come first, because the loop below creates one tab per fragment that
        // replaceFragment added.
        replaceFragment();
        for (int i = 0; i < mFragments.size(); i++) {
            // Tab 0 is the classic emoji tab and starts selected, matching mCurrentTab's initial
            // 0; later tabs get a plus icon and the other_face label plus the index, e.g. tab 1
            // gets "...1".
            if (i == 0) {
                // 布置第一个表情对象
                EmojiTabModel emojiTabModel = new EmojiTabModel();
                emojiTabModel.icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_emotion);
                emojiTabModel.flag = getString(R.string.classics_face);
                emojiTabModel.isSelected = true;
                mEmojiTabModels.add(emojiTabModel);
            } else {
                // 布置其他Fragment的对象
                EmojiTabModel emojiTabModel = new EmojiTabModel();
                emojiTabModel.icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_plus);
                emojiTabModel.flag = getString(R.string.other_face) + i;
                emojiTabModel.isSelected = false;
                mEmojiTabModels.add(emojiTabModel);
            }
        }
        mTabAdapter = new TabAdapter(mActivity, mEmojiTabModels);
        mRecyclerviewHorizontal.setHasFixedSize(true);
        mRecyclerviewHorizontal.setAdapter(mTabAdapter);
        // A one-span horizontal grid lays the tabs out in a single scrolling row.
        mRecyclerviewHorizontal.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        mTabAdapter.setOnClickItemListener(new TabAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View v, int position, List<EmojiTabModel> items) {
                // 被点击的上一个下标
                int oldPosition = mCurrentTab;
                // Tapping the tab that is already current does nothing; otherwise selection moves
                // and the pager jumps to the same index.
                if (position != mCurrentTab) {
                    if (oldPosition >= 0) {
                        items.get(oldPosition).isSelected = false;
                    }
                    // 当前表情包下标
                    mCurrentTab = position;
                    items.get(mCurrentTab).isSelected = true;
                    if (oldPosition >= 0) {
                        mTabAdapter.notifyItemChanged(oldPosition);
                    }
                    mTabAdapter.notifyItemChanged(mCurrentTab);
                    mVpEmotionviewLayout.setCurrentItem(position, false);
                }
            }

            @Override
            public void onItemLongClick(View view, int position, List<EmojiTabModel> emojiTabModels) {

            }
        });

    }

    /**
     * 当前表情包下标
     */
    private int mCurrentTab = 0;

    @Override
    public void succeed(Object obj) {
        // Only ConversionFunction events from the function panel are handled; other objects and
        // unlisted function types are ignored.
        if (obj instanceof ConversionFunction) {
            ConversionFunction function = (ConversionFunction) obj;
            switch (function.getType()) {
                case ConversionFunction.FUNCTION_ENVELOPES:// 红包点击
                    readPacket();
                    break;
                case ConversionFunction.FUNCTION_TRANSFER: // 转账点击
                    transfer();
                    break;
                case ConversionFunction.FUNCTION_LOCALCTION: // 地图导航点击
                    mapGuide();
                    break;
                case ConversionFunction.FUNCTION_PIC_PICTURE: // 本地图片点击
                    localPic();
                    break;
                case ConversionFunction.FUNCTION_CPICTURE: // 拍照点击
                    cameraPic();
                    break;
                case ConversionFunction.FUNCTION_FILE: // 文件点击
                    sendFile();
                    break;
                case ConversionFunction.FUNCTION_VOICE: // 语音聊天点击
                    router2VoiceCall();
                    break;
                case ConversionFunction.FUNCTION_VEDIO: // 视频聊天点击
                    router2VedioCall();
                    break;
            }
        }
    }

    private void router2VedioCall() {
        mActivity.requestRuntimePermisssions(new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        // The call screen receives a list of the account and the string "false".
                        ArrayList<String> data = new ArrayList<>();
                        data.add(mAccount);
                        data.add(String.valueOf(false));
                        targetFragment4SList(VideoOnlineFragment.class.getName(), data);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        showDeny();
                    }
                });
    }

    private void router2VoiceCall() {
        mActivity.requestRuntimePermisssions(new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        ArrayList<String> data = new ArrayList<>();
                        data.add(mAccount);
                        data.add(String.valueOf(false));
                        targetFragment4SList(VoiceOnlineFragment.class.getName(), data);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        showDeny();
                    }
                });
    }

    /**
     * A granted storage permission opens the file picker; its result is read back from FileDao in
     * onActivityResult rather than from the Intent.
     */
    private void sendFile() {
        mActivity.requestRuntimePermisssions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(mActivity, MainFragmentActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_FILE);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        showDeny();
                    }
                });
    }

    private void readPacket() {
        if (checkSend()) {
            // Single chats open the one-to-one red envelope screen and every other type opens the
            // group one; both get the account and both are gated by checkSend.
            if (getType() == CHAT) {
                targetFragment4S(SingleRedEnvelopesFragment.class.getName(), mAccount);
            } else {
                targetFragment4S(SRedEnvelopesFragment.class.getName(), mAccount);
            }
        }
    }

    private void transfer() {
        if (checkSend()) {
            targetFragment4S(TransferSnedFragment.class.getName(), mAccount);
        }
    }

    private void mapGuide() {
        mActivity.requestRuntimePermisssions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        startActivityForResult(new Intent(mActivity, MapActivity.class),
                                REQUEST_CODE_MAP);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        showDeny();
                    }
                });

    }

    private void localPic() {
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        // Opens the local picker for at most 9 images; the chosen Uris come back
                        // under REQUEST_CODE_LOCAL.
                        Pic.from(EmojiFragment.this).getMatisseLocal(REQUEST_CODE_LOCAL, 9);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        showDeny();
                    }
                });

    }

    private void cameraPic() {
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        // The capture target file is kept so onActivityResult can send it; it is
                        // sent only if it exists when the result returns.
                        mCameraFile = Pic.from(EmojiFragment.this).getCamerResult(REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        showDeny();
                    }
                });
    }

    private void showDeny() {
        showMsg(R.string.permission_deny);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) { // capture new pic from camera
                if (mCameraFile != null && mCameraFile.exists()) {
                    if (checkSend()) {
                        sendImage(mCameraFile.getAbsolutePath());
                    }
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) { // send local pic
                if (data != null) {
                    List<Uri> uris = Matisse.obtainResult(data);
                    // Each picked image is resolved and sent on its own; if one path cannot be
                    // resolved its message is shown and the loop moves on to the rest.
                    for (int i = 0; i < uris.size(); i++) {
                        Uri selectedImage = uris.get(i);
                        String picPath;
                        try {
                            picPath = Pic.getPicAddress(selectedImage);
                            sendImage(picPath);
                        } catch (Exception e) {
                            showMsg(e.getMessage());
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_MAP) { // location
                // Coordinates default to 0 when absent; a null city means no usable location, and
                // the fix is narrowed to float for sendLocation.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String locationAddress = data.getStringExtra("city");
                if (locationAddress == null) {
                    showMsg(R.string.unable_to_get_loaction);
                } else {
                    LogUtil.i("ASD", latitude + "\t" + longitude);
                    // 发送位置信息
                    mPresenter.sendLocation(getType(), mAccount, (float) latitude, (float) longitude, locationAddress);
                }
            } else if (requestCode == REQUEST_CODE_FILE) { // send file发送文件
                // Sends every file record stored by the picker, and only when at least one exists.
                List<FileInfo> query = FileDao.queryAll();
                if (query != null && query.size() > 0) {
                    mPresenter.sendFiles(getType(), mAccount, query);
                }
            }
        }
    }

    /**
     * A known friend with relation 1 may always be messaged, and with no Friends set sending is
     * allowed; otherwise the stranger-chat setting decides, e.g. relation 0 plus the setting off
     * shows a message and returns false.
     */
    private boolean checkSend() {
        boolean canSend = true;
        if (mFriends != null) {
            canSend = 1 == mFriends.relation;
        }
        if (!canSend) {
            canSend = InitData.getInstance().getSettingsProvider().canTalkStrange();
        }
        if (!canSend) {
            showMsg(R.string.not_friends_not_talk);
        }
        return canSend;
    }

    private void sendImage(String picPath) {
        mPresenter.sendImage(getType(), mAccount, picPath, false);
    }

    private void replaceFragment() {
        // Factory keys 1 and 2 give the emoji content page and the function page; adding them in
        // this order puts the function page at index 1, which the "more" button opens.
        FragmentFactory instance = FragmentFactory.getSingleFactoryInstance();
        EmojiContentFragment emojiContentFragment = (EmojiContentFragment) instance.getFragment(
                1, mIsGroup);
        EmojiFunctionFragment emojiFunctionFragment = (EmojiFunctionFragment) instance.getFragment(
                2, mIsGroup);
        mFragments.add(emojiContentFragment);
        mFragments.add(emojiFunctionFragment);
        EmojiFragmentPagerAdapter adapter = new EmojiFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        mVpEmotionviewLayout.setAdapter(adapter);
    }


    /**
     * Lets the host activity ask whether the back press was used to close the emoji/function
     * panel.
     */
    public boolean isInterceptBackPress() {
        return mEmotionKeyboard.interceptBackPress();
    }

    @Override
    public void setPresenter(SendContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private SendContract.Presenter mPresenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared audio player when the view is destroyed; onResume and onPause resume
        // and pause it to follow the fragment's visibility.
        MediaManager.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaManager.pause();
    }

}
