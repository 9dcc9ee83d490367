/*
 * Shows one contact's profile and lets the user follow, mute, block, set a remark name, clear chat
 * history, open the chat, view the avatar or open the contact's album. The fragment parameter is
 * either a Chat or a Friends object; with only a Chat, initViews asks the presenter to fetch the
 * profile, which returns through setFriends. setFriends stores the record, passes it back to the
 * presenter and redraws through showInfo. Most user actions forward mFriends to the presenter, and
 * changeDisturbStatus flips the mute switch. initViews constructs a DetailPresenter before it
 * calls subscribe and the fetch.
 */
package com.quanovio.app.im.ui.fragment.detial.single;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.SlideSwitchButton;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.ui.dialog.deleteMessage.DeleteMessage;
import com.quanovio.app.im.ui.dialog.edit.EditDialogFragment;
import com.quanovio.app.im.ui.fragment.con_search.ConversionSearchFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.pic.vp.PicFragment;
import com.quanovio.app.im.ui.view.NoUnderlineSpan;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.my.MyDynamic;
import com.quanovio.app.utils.LogUtil;

public class DetailFragment extends BaseFragment<DetailContract.Presenter>
        implements DetailContract.View {


    /**
     * Log tag used by showInfo when it prints the current profile.
     */
    private static final String TAG = "DetailFragment";
    @BindView(R.id.detial_nickName)
    TextView mDetialNickName;

    @BindView(R.id.detial_ico)
    RoundImageView mDetialIco;

    @BindView(R.id.detial_id)
    TextView mDetialId;

    @BindView(R.id.detial_me)
    RelativeLayout mDetialMe;


    @BindView(R.id.detial_content)
    TextView mDetialContent;

    @BindView(R.id.detial_lcoal)
    TextView mDetialLcoal;

    @BindView(R.id.detial_disturbing)
    TextView mDetialDisturbing;

    @BindView(R.id.detial_chat)
    Button mDetialChat;

    @BindView(R.id.detial_topbar)
    TopBackBar mDetialTopbar;

    @BindView(R.id.detial_line)
    View mDetialLine;

    @BindView(R.id.detial_focus)
    Button mDetialFocus;


    @BindView(R.id.detial_disturbing_slide)
    SlideSwitchButton mDetialDisturbingSlide;

    @BindView(R.id.detial_shield)
    TextView mDetialShield;

    @BindView(R.id.detial_shield_slide)
    SlideSwitchButton mDetialShieldSlide;

    @BindView(R.id.detial_clear_cache)
    TextView mDetialClearCache;

    @BindView(R.id.detial_album)
    TextView mDetialAlbum;

    @BindView(R.id.detial_ck_nick_name)
    TextView mDetialCkNickName;

    /**
     * Profile shown on screen. It is set either from the fragment parameter or by setFriends, and
     * most actions pass it to the presenter.
     */
    private Friends mFriends;

    /**
     * Set only when the parameter is a Chat. When present, its id is preferred over the friend's
     * account for search and for clearing history.
     */
    private Chat mChat;
    /**
     * Confirmation dialog built in initEvents. The clear-history row only shows it.
     */
    private DeleteMessage mDeleteMessage;


    /**
     * Packs the chat id and nickname into a Chat, so getBundleData takes the Chat branch and
     * initViews fetches the profile for that id.
     */
    public static Intent getIntent(Context context, String chatId, String chatNickName) {
        Chat chat = new Chat(0, chatId, chatNickName);
        return getParIntent(context, chat, DetailFragment.class.getName());
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * The isNeedCheck argument is ignored, and true is always passed to the base class. The
     * parameter's runtime type decides which of mChat or mFriends is set; any other type sets
     * neither.
     */
    @Override
    protected void getBundleData(boolean isNeedCheck) {
        super.getBundleData(true);
        if (mParamData instanceof Chat) {
            mChat = (Chat) mParamData;
        } else if (mParamData instanceof Friends) {
            mFriends = (Friends) mParamData;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dital, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The presenter must exist before subscribe and getFriendInfo are called on mPresenter
        // below.
        new DetailPresenter(this);
        mDetialTopbar.setLeftTv(new TopBackBar.LeftClickListener() {
            @Override
            public void OnClick(View view) {
                mActivity.finish();
            }
        }).setMiddleTv(R.string.detial_title, R.color.black);
        setRightDrawable(mDetialContent, R.drawable.righter_arrow_selector);
        setRightDrawable(mDetialClearCache, R.drawable.righter_arrow_selector);

        mPresenter.subscribe();
        // The profile is fetched only when no Friends object came with the parameter. showInfo
        // runs at once either way: a passed-in profile is drawn now, while a fetched one is drawn
        // later by setFriends, and until then the phone row stays hidden.
        if (mFriends == null) {
            if (mChat.getType() == 1) {
                mPresenter.getFriendInfo(mChat.getId(), mChat.getGid());
            } else {
                mPresenter.getFriendInfo(mChat.getId());
            }
        }
        showInfo();
    }

    @Override
    protected void initEvents() {
        mDetialContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search is scoped to the chat id when opened from a chat, otherwise to the
                // friend's account.
                targetFragment4S(ConversionSearchFragment.class.getName(), mChat != null ? mChat.getId() : mFriends.getAccount());
            }
        });

        mDetialCkNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is kept in a field so the OK callback can be attached right after
                // show.
                mDialogFragment = EditDialogFragment.getInstance(getString(R.string.input_remarks_name), getString(R.string.input_remarks_name_hint), true);
                mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
                mDialogFragment.setOkOnclick(new EditDialogFragment.BtOkOnclick() {
                    @Override
                    public void onClick(View view, String content) {
                        // An empty remark shows an error message and nothing is saved. Any other
                        // text goes to the presenter together with the current profile.
                        if (TextUtils.isEmpty(content)) {
                            showMsg(R.string.market_name_not_empty);
                        } else {
                            mPresenter.saveRearkName(mFriends, content);
                        }
                    }
                });
            }
        });
        mDetialIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar preview opens only once a profile is loaded; taps before that do
                // nothing.
                if (mFriends != null) {
                    targetFragment4SList(PicFragment.class.getName(), PicFragment.getSingleLogoData((mFriends.avatar)));
                }
            }
        });

        mDetialChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a Chat, one is built from the friend's account and nickname. With a
                // Chat, its type is reset to 0 before it is reused. Either way the conversation
                // screen is opened and the current activity is finished.
                if (mChat == null) {
                    String id = mFriends.getAccount();
                    Chat chat = new Chat(0, mFriends.getAccount(), mFriends.getNickName());
                    targetFragment4P(ConversionFragment.class.getName(), chat);
                } else {
                    mActivity.finish();
                    mChat.setType(0);
                    targetFragment4P(ConversionFragment.class.getName(), mChat);
                }
                mActivity.finish();
            }
        });

        //关注
        mDetialFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Following and unfollowing are left entirely to the presenter, which receives the
                // current profile.
                mPresenter.changeFoucus(mFriends);

            }
        });
        //消息免打扰
        mDetialDisturbingSlide.setSlideListener(new SlideSwitchButton.SlideListener() {
            @Override
            public void openState(boolean isOpen, View view) {
                // The switch's new state picks the call: open mutes the contact, closed unmutes
                // it.
                if (isOpen) {
                    mPresenter.doDisturb(mFriends);
                } else {
                    mPresenter.unDisturb(mFriends);
                }
            }
        });

        //屏蔽
        mDetialShieldSlide.setSlideListener(new SlideSwitchButton.SlideListener() {
            @Override
            public void openState(boolean isOpen, View view) {
                // Same mapping as the mute switch: open blocks the contact, closed unblocks it.
                if (isOpen) {
                    mPresenter.doShiled(mFriends);
                } else {
                    mPresenter.unShiled(mFriends);
                }
            }
        });

        mDetialClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeleteMessage.show();
            }
        });

        mDeleteMessage = new DeleteMessage(mActivity, R.style.ButtomDialogStyle, new DeleteMessage.DeleteOnClick() {
            @Override
            public void delete(View view) {
                showMsg(R.string.delete_message_ok);
                String chatId = mChat != null ? mChat.getId() : mFriends.getAccount();
                EMClient.getInstance().chatManager().deleteConversation(chatId, true);
                Uri uri = Uri.withAppendedPath(Uri.parse("content://msg/id"), chatId);
                //uri 消息的表名 ， chatId是用来区分什么数据changed了
                mActivity.getContentResolver().notifyChange(uri, null);
            }
        });

        mDetialAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album opens only after a profile is loaded; the friend's userName and
                // account go into the "username" and "uid" extras.
                if (mFriends != null) {
                    Intent intent = new Intent(mActivity, MyDynamic.class);
                    intent.putExtra("username", mFriends.userName);
                    intent.putExtra("uid", mFriends.account);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Redraws every profile field from mFriends. The name line falls back to userName when
     * nickName is empty, and an empty remark shows the set-remark prompt. Each switch starts open
     * only when its flag equals 1. Relation 0 or 3 labels the button focus, any other value labels
     * it unfocus. The phone row needs both a non-empty mobile and relation 3. For example,
     * relation 3 with a mobile shows the phone row and the focus label, while relation 1 hides the
     * phone row and shows unfocus.
     */
    private void showInfo() {
        if (mFriends != null) {
            ShowImageUtils.loadAvatar(mActivity, mFriends.getAvatar(), mDetialIco);
            if (TextUtils.isEmpty(mFriends.getNickName())) {
                mDetialId.setText(mFriends.userName);
            } else {
                mDetialId.setText(mFriends.nickName);
            }
            if (TextUtils.isEmpty(mFriends.remarkName)) {
                mDetialNickName.setText(R.string.set_remark);
            } else {
                mDetialNickName.setText(mFriends.remarkName);
            }
            LogUtil.i(TAG, mFriends.toString());
            mDetialDisturbingSlide.setDefaultState(mFriends.isBother == 1);
            mDetialShieldSlide.setDefaultState(mFriends.isShield == 1);
            LogUtil.i(TAG, mFriends.toString());
            if (mFriends.getRelation() == 0 || mFriends.getRelation() == 3) {
                mDetialFocus.setText(R.string.focus);
            } else {
                mDetialFocus.setText(R.string.unfocus);
            }
            if (!TextUtils.isEmpty(mFriends.mobile) && mFriends.relation == 3) {
                mDetialLcoal.setVisibility(View.VISIBLE);
                mDetialLcoal.setText(String.format(getString(R.string.detial_show_phone), mFriends.mobile));
                // The span is applied only when the TextView stores its text as a Spannable;
                // otherwise the text is left as is.
                NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan();
                if (mDetialLcoal.getText() instanceof Spannable) {
                    Spannable s = (Spannable) mDetialLcoal.getText();
                    s.setSpan(mNoUnderlineSpan, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                mDetialLcoal.setVisibility(View.GONE);
            }
        } else {
            mDetialLcoal.setVisibility(View.GONE);
        }

    }

    private EditDialogFragment mDialogFragment;

    @Override
    public void setFriends(Friends friends) {
        mFriends = friends;
        mPresenter.setFirend(friends);
        showInfo();

    }

    @Override
    public void changeShildStatus(int status) {

    }

    @Override
    public void changeDisturbStatus() {
        // Flips the mute switch relative to its current state: if it is open it becomes closed,
        // and the reverse.
        mDetialDisturbingSlide.setDefaultState(!mDetialDisturbingSlide.isOpen());
    }
}
