/*
 * Loads the IM conversation list and binds each row's name, avatar and member count for the chat
 * view. Reloads go through a main-thread Handler. A ContentObserver watching several content URIs
 * either asks the view to redraw or requests a reload. Each load reads every conversation that has
 * messages on an io thread, sorts them by last time and copies them into the list the view was
 * created with, then calls showData. Row details are fetched per id, and the TextView tag decides
 * whether a late result still belongs to that row. subscribe must run before use and unsubscribe
 * at the end, after which view callbacks are dropped.
 */
package com.quanovio.app.im.ui.fragment.chat;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.event.NetNotices;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.NetUtils;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatPresenter implements ChatContract.Presenter
{

    private static final String TAG = "ChatPresenter";

    private ChatContract.View mView;

    private Activity mActivity;

    /**
     * Shared with the caller. The constructor clears it, and succeed replaces its contents in
     * place, so whoever holds the same reference sees each new load without receiving a new list.
     */
    private List<ConversionEntity> mData;

    /**
     * The only message code the handler acts on. It is used both to queue a refresh and to test
     * whether one is already pending.
     */
    private static final int MSG_REFRESH = 0;

    private ImDataRepository mRepository;

    /**
     * Holds the list load and the notice-based network check so unsubscribe can dispose them. The
     * no-argument network check is not added here.
     */
    private CompositeDisposable mDisposable;

    public ChatPresenter(ChatContract.View mView, List<ConversionEntity> data)
    {
        this.mView = mView;
        // The activity is captured once and used later for strings and drawables, including in
        // callbacks that run after mView has been set to null.
        mActivity=mView.getActivity();

        this.mView.setPresenter(this);
        mData = data;
        // The list is emptied at once, so the view shows nothing until the first load delivers.
        mData.clear();
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }


    @Override
    public void refersh()
    {
        // Coalesces requests: while a MSG_REFRESH is still queued, further calls add nothing. A
        // burst of change notifications therefore leads to a single getData run.
        if (!handler.hasMessages(MSG_REFRESH))
            handler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the presenter, and getData starts on that thread.
     */
    protected Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {

                case MSG_REFRESH:
                    getData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void subscribe()
    {
        // The observer is registered before the first load, so changes made while that load runs
        // still queue a refresh.
        registerContentObserver();
        refersh();
    }


    @Override
    public void unsubscribe()
    {
        // This must come before mView is nulled, because unregisterContentObserver reaches the
        // resolver through mView. Clearing the disposables then stops pending loads and the
        // tracked network check.
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;

    }

    // 注册数据库的监听
    private void registerContentObserver()
    {
        // Both registration and removal go through the application context's resolver, so the same
        // resolver is used for each.
        ContentResolver resolver = mView.getContext().getApplicationContext().getContentResolver();
        List<Uri> uris = new ArrayList<>();
        uris.add(Uri.parse("content://imgroup"));
        uris.add(Uri.parse("content://friends"));
        uris.add(Uri.parse("content://conversion"));
        uris.add(Uri.parse("content://msg/id"));

        for (int i = 0; i < uris.size(); i++)
        {
            resolver.registerContentObserver(uris.get(i), true, mContentObserver);
        }

    }

    // 取消注册数据库的监听
    private void unregisterContentObserver()
    {
        // A single call removes the observer from all four URIs, because the same instance was
        // registered for each.
        mView.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    @Override
    public void getData()
    {

        // io_main runs the load on an io thread and delivers on the main thread. The emitter sends
        // one list and never completes, so the disposable stays in mDisposable until it is
        // cleared.
        mDisposable.add(Observable.create(new ObservableOnSubscribe<List<ConversionEntity>>()
        {
            @Override
            public void subscribe(ObservableEmitter<List<ConversionEntity>> e) throws Exception
            {
                List<ConversionEntity> list = loadConversations();
                e.onNext(list);
            }
        }).compose(RxSchedulers.io_main())
                .subscribe(this::succeed, this::failure));

    }

    //加载会话列表
    private List<ConversionEntity> loadConversations()
    {
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        List<ConversionEntity> list = new ArrayList<>();

        // Iterates while holding the map's monitor, so the loop is serialized against any other
        // code that synchronizes on the same map.
        synchronized (conversationMap)
        {
            Set<Map.Entry<String, EMConversation>> entrys = conversationMap.entrySet();
            Iterator<Map.Entry<String, EMConversation>> it = entrys.iterator();
            while (it.hasNext())
            {
                EMConversation conversation = it.next().getValue();
                // Conversations with no loaded messages are skipped, so an empty conversation
                // never becomes a row.
                if (conversation.getAllMessages().size() != 0)
                {
                    ConversionEntity conversionEntity = new ConversionEntity();
                    conversionEntity.mConversation = conversation;
                    list.add(conversionEntity);
                }
            }

        }

        // Sorting happens after the lock is released and touches only the new list.
        ConversionEntity.sortConByLastTime(list);
        return list;
    }

    final void succeed(List<ConversionEntity> data)
    {
        // A result that arrives after unsubscribe is discarded instead of being written to a view
        // that is no longer attached.
        if (mView == null)
            return;
        mData.clear();
        mData.addAll(data);
        mView.showData();
    }

    final void failure(Throwable t)
    {
        // Failures are only logged, and the current list stays as it was.
        LogUtil.e(TAG, Log.getStackTraceString(t));
    }


    /**
     * Its Handler is also bound to the constructing thread, so onChange runs there and the view
     * calls below happen on that thread.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler())
    {
        @Override
        public void onChange(boolean selfChange)
        {
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            // Matching is on the exact URI string. Friends and group changes only redraw the
            // existing rows, because they change names or avatars but not which conversations
            // exist. Group deletion, conversation changes and message URIs call the coalescing
            // refersh, which reloads the list.
            switch (uri.toString())
            {
                case "content://friends":
                    LogUtil.i("ChatFragment", "111111");
                    mView.refershListData();
                    break;
                case "content://imgroup":
                    LogUtil.i("ChatFragment", "22222222");
                    mView.refershListData();
                    break;
                case "content://imgroup/del":
                    LogUtil.i("ChatFragment", "3333333");
                    refersh();
                    LogUtil.i("Error", "content://imgroup/del");
                    break;
                case "content://conversion":
                    LogUtil.i("ChatFragment", "444444");
                    refersh();
                    LogUtil.i("Error", "content://conversion");
                    break;
                default:
                    LogUtil.i("ChatFragment", "5555555");
                    String u = uri.toString();
                    if (u != null)
                    {
                        if (u.startsWith("content://msg/id"))
                        {
                            refersh();
                        }
                    }
                    break;
            }

        }

        @Override
        public boolean deliverSelfNotifications()
        {
            return super.deliverSelfNotifications();
        }
    };

    /**
     * Fills a revoke-notice line with the sender's display name. If the TextView's tag no longer
     * equals this id, the row has been rebound and the result is dropped. A null user leaves both
     * the view and the cache unchanged.
     */
    @Override
    public void loadName(String id, TextView textView, ArrayMap<String,NameIco> nameIcoMap)
    {

        mRepository.getUserInfo(id, new NextSubscriber<Friends>()
        {
            @Override
            public void dealData(Friends data)
            {
                if (!id.equals(textView.getTag()))
                {
                    return;
                }
                if (data != null)
                {
                    NameIco nameIco = new NameIco();
                    nameIco.ico = data.avatar;
                    nameIco.tag=false;
                    nameIco.name=data.nickName;
                    if (!TextUtils.isEmpty(data.remarkName))
                    {
                        // A non-empty remark name takes precedence over the nickname in both the
                        // text and the cache.
                        nameIco.name=data.remarkName;
                    }
                    String content=mView.getContext().getString(R.string.revoke_group_msg);
                    textView.setText(String.format(content,nameIco.name));
                    nameIcoMap.put(id,nameIco);
                }
            }
        });
    }

    @Override
    public void loadName(ConversionEntity entity,TextView textView,ImageView mICo,TextView count,ArrayMap<String,NameIco> nameIcoMap)
    {
        // The tag on textView records which conversation id the row is currently bound to.
        String id = entity.mConversation.conversationId();

        // If the row is already bound to this id, it was filled or is being filled, so no second
        // request is made.
        if (id.equals(textView.getTag()))
        {
            return;
        }
        // The tag is set before the request so the callbacks can compare their result against it.
        textView.setTag(id);

        if (entity.mConversation.isGroup())
        { // 群聊

            ImDataRepository.getInstance().getSingleGroupInfo(id, new NextSubscriber<ImGroup>()
            {
                @Override
                public void dealData(ImGroup data)
                {
                    LogUtil.i(TAG, data.toString());
                    // 设置分页后，滑动过快会导致数据重复请求，回调的数据显示到了复用的视图上，导致出现异常。
                    // 所这里要校验一下当前视图与返回数据的逻辑关系。
                    if (TextUtils.equals(data.getGroupId(), textView.getTag().toString()))
                    {
                        // 名字
                        entity.mName = data.groupName;
                        // 头像
                        entity.mIco = data.groupLogo;
                        // 群人数
                        entity.mCount = data.mMemberCount;

                        // Draws the name, avatar and member count. The entity fields are set first
                        // because showNameIcoCount reads them from the entity.
                        showNameIcoCount(entity, textView,mICo, count);

                        NameIco nameIco=new NameIco();
                        nameIco.ico = data.groupLogo;
                        nameIco.name=data.groupName;
                        nameIco.memberCount=data.mMemberCount;
                        // The cache entry is keyed by the returned group id, which passed the tag
                        // check just above.
                        nameIcoMap.put(data.getGroupId(),nameIco);

                    }


                }

                @Override
                protected void dealError(Throwable e)
                {
                    // The tag is cleared only if it still holds this id, so a later bind of the
                    // same row can retry. A row already rebound to another id keeps its newer tag.
                    if (id.equals(textView.getTag()))
                        textView.setTag(null);
                }
            });
        } else
        { // 单聊

            ImDataRepository.getInstance().getUserInfo(id, new NextSubscriber<Friends>()
            {
                @Override
                public void dealData(Friends data)
                {
                    LogUtil.i(TAG, data.toString());

                    // Same guard as in the group branch: the result is applied only while the row
                    // is still bound to this id.
                    if (TextUtils.equals(id, textView.getTag().toString()))
                    {
                        // 名字
                        entity.mName = ConversionUtils.getFriendsShowName(data);

                        // 头像
                        entity.mIco = data.avatar;

                        showNameIcoCount(entity, textView,mICo, count);

                        NameIco nameIco=new NameIco();
                        nameIco.ico = data.avatar;
                        nameIco.name=ConversionUtils.getFriendsShowName(data);
                        // This entry is keyed by the returned account, whereas the group branch
                        // keys by the group id.
                        nameIcoMap.put(data.account,nameIco);
                    }
                }

                @Override
                protected void dealError(Throwable e)
                {
                    if (id.equals(textView.getTag()))
                        textView.setTag(null);
                }
            });
        }
    }

    /**
     * The system-notice conversation is recognized by its name equalling the localized
     * system_notice string and gets a fixed robot drawable. Every other row loads entity.mIco as
     * an avatar. The count view is optional: when it is null, it is skipped.
     */
    private void showNameIcoCount(ConversionEntity entity, TextView textView,ImageView mICo, TextView count)
    {

        textView.setTag(entity.mConversation.conversationId());
        setName(entity, textView);

        // 系统通知使用固定的机器人头像
        if (TextUtils.equals(entity.mName,mActivity.getString(R.string.system_notice))){
            GlideUtil.showImg(mActivity, R.drawable.robot_notice_ico, mICo);
        }else {
            ShowImageUtils.loadAvatar(mActivity, entity.mIco,mICo);
        }


        if (count != null)
        {
            count.setVisibility(View.VISIBLE);
            // member_count is formatted with mCount as a string, so a count of 12 fills the format
            // with "12".
            count.setText(String.format(ConversionUtils.getString(R.string.member_count), String.valueOf(entity.mCount)));
        }
    }

    /**
     * When the last message has status FAIL, the name is drawn with a leading error icon and an
     * error colour. Otherwise it is drawn as plain text.
     */
    public void setName(ConversionEntity entity,TextView textView)
    {

        final String errSmall = "[smile]";
        EMMessage message=entity.mConversation.getLastMessage();
        if (message!=null && message.status()== EMMessage.Status.FAIL)
        {
            // For the name "Team", the text is "[smile] Team", 12 chars. The image covers 0 to 7,
            // the token, and the appearance span covers 7 to 12, the space and the name.
            SpannableString spanString = new SpannableString(errSmall + " " +entity.mName);
            Drawable d = ContextCompat.getDrawable(mActivity, R.drawable.con_msg_err);
            // ImageSpan draws using the drawable's bounds, so they are set to the intrinsic size
            // to show the icon at its natural dimensions.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            spanString.setSpan(span, 0, errSmall.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(mActivity,R.color.con_err_msg));
            // The view's current text size is passed, so the coloured part keeps the row's size
            // rather than the span's default.
            spanString.setSpan(new TextAppearanceSpan("default", Typeface.NORMAL, (int)textView.getTextSize(), colorStateList,null), errSmall.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spanString);
        }else {
            textView.setText(entity.mName);
        }

    }

    /**
     * 检查网络是否存在，不做请求
     **/
    @Override
    public void isNetUseful()
    {
        // This subscription is not added to mDisposable, so unsubscribe does not cancel it.
        Observable.create(new ObservableOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception
            {
                int type = NetUtils.getNetType(mView.getContext());
                // No network at all is unusable, Wi-Fi is reported as usable only if it is
                // enabled; any other type counts as usable.
                if (type == NetUtils.NET_NONE)
                { // 不存在wap 也不存在 wifi
                    e.onNext(false);
                } else if (type == NetUtils.NET_WIFI)
                { // wifi
                    e.onNext(NetUtils.wifiEnable(mView.getContext()));
                } else
                { // 其他网络类型
                    e.onNext(true);
                }
            }
        }).compose(RxSchedulers.io_main())
                .subscribe(aBoolean ->
                {
                    // The null check drops a result that arrives after unsubscribe.
                    if (null != mView)
                        mView.setNetFlag(aBoolean);
                }, this::failure);
    }

    /**
     * 具体某个接口返回错误信息后做出的响应
     */
    @Override
    public void isNetUseful(NetNotices notice)
    {
        // The decision is delegated to NetUtils.getActionResponse on an io thread. Only an onNext
        // consumer is given, so an error in that call is routed to RxJava's global error handler.
        Disposable disposable=Observable.create(new ObservableOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception
            {
                boolean res = NetUtils.getActionResponse(notice);
                e.onNext(res);
            }
        }).compose(RxSchedulers.io_main())
                .subscribe(aBoolean ->
                {
                    if (null != mView)
                        mView.setNetFlag(aBoolean);
                });
        mDisposable.add(disposable);

    }
}
