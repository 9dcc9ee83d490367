/*
 * Holds one process-wide instance that starts instant messaging and push. init stores the
 * application context, registers activity lifecycle callbacks that count started activities,
 * starts the chat SDK and its notifier only when running in the main process, starts JPush, and
 * registers a receiver for incoming-call broadcasts. isApplicationInForeground reads the
 * started-activity counter. Settings come from a provider set from outside, or from a default
 * provider created on first request. init must run first: getNotifier stays null and the counter
 * stays zero until it does, and the context passed in must be the AppApplication instance, since
 * backOrStage casts it.
 */
package com.quanovio.app.im;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.quanovio.app.AppApplication;
import com.quanovio.app.im.model.broadcast.CallReceiver;
import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.im.pojo.EaseNotifier;
import com.quanovio.app.im.utils.GlobalSettingsProvider;
import com.quanovio.app.utils.LogUtil;

import java.util.Iterator;
import java.util.List;

public class InitData {
    private static final String TAG = "InitData";
    /**
     * Registered on the application context during init.
     */
    private CallReceiver mCallReceiver;


    private GlobalSettingsProvider settingsProvider;
    /**
     * May stay null. getImSetting then returns a new default object each time without storing it,
     * until setImSetting is called.
     */
    private ImSetting mImSetting;


    public static String COMMON_TAG = "COMMON_TAG";
    /**
     * Count of activities started but not yet stopped. onActivityStarted adds one and
     * onActivityStopped subtracts one.
     */
    private int appCount = 0;
    private Context mContext;

    public ImSetting getImSetting() {

        return mImSetting == null ? new ImSetting() : mImSetting;
    }

    public void setImSetting(ImSetting imSetting) {
        mImSetting = imSetting;
    }

    /**
     * The JVM initializes this holder class once, on first access from getInstance, so exactly one
     * instance is created lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static final InitData INSTANCE = new InitData();
    }

    public static InitData getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private InitData() {


    }

    /**
     * Order: lifecycle counting, then chat, then push, then the call receiver. The receiver's
     * filter needs the chat SDK's call manager.
     */
    public void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        mContext = context;
        // Needs mContext set on the line above, because it casts that context.
        backOrStage();

        initChat();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);

        mCallReceiver = new CallReceiver();
        //注册通话广播接收者
        try {
            IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
            if(mCallReceiver == null){
                mCallReceiver = new CallReceiver();
            }
            //注册通话广播接收者
            mContext.getApplicationContext().registerReceiver(mCallReceiver,callFilter);
        } catch (Exception e) {
            // Any exception from building the filter or registering the receiver is only logged,
            // and init still returns normally.
            LogUtil.i(TAG, e.toString());
        }

    }



    /**
     * Call this before getSettingsProvider is first used; otherwise a default provider has already
     * been created and handed out.
     */
    public void setSettingsProvider(GlobalSettingsProvider settingsProvider) {
        LogUtil.i(COMMON_TAG, "setSettingsProvider");
        this.settingsProvider = settingsProvider;
    }

    public GlobalSettingsProvider getSettingsProvider() {
        // Creates the default provider once and returns the cached one on later calls.
        if (settingsProvider == null) {
            settingsProvider = new DefaultSettingsProvider();
        }
        return settingsProvider;
    }

    /**
     * Turns on room and single notices, voice, vibration and talking to strangers, and turns off
     * do-not-disturb, receiver-to-voice, enter-to-send and auto transfer. Each getter logs before
     * it returns.
     */
    private class DefaultSettingsProvider implements GlobalSettingsProvider {

        @Override
        public boolean isRNoticeOpen() {
            LogUtil.i(COMMON_TAG, "isRNoticeOpen");
            return true;
        }

        @Override
        public boolean isSNoticeOpen() {
            LogUtil.i(COMMON_TAG, "isSNoticeOpen");
            return true;
        }

        @Override
        public boolean isVoiceOpen() {
            LogUtil.i(COMMON_TAG, "isRNoticeOpen");
            return true;
        }

        @Override
        public boolean isVibrateOpen() {
            LogUtil.i(COMMON_TAG, "isVibrateOpen");
            return true;
        }

        @Override
        public boolean isDisturbPattern() {
            LogUtil.i(COMMON_TAG, "isDisturbPattern");
            return false;
        }

        @Override
        public boolean isReceiver2VoiceOpen() {
            LogUtil.i(COMMON_TAG, "isReceiver2VoiceOpen");
            return false;
        }

        @Override
        public boolean isEnter4SendMsg() {
            LogUtil.i(COMMON_TAG, "isEnter4SendMsg");
            return false;
        }

        @Override
        public boolean canTalkStrange() {
            LogUtil.i(COMMON_TAG, "canTalkStrange");
            return true;
        }

        @Override
        public boolean autoTransfer() {
            LogUtil.i(COMMON_TAG, "autoTransfer");
            return false;
        }

        @Override
        public long[] getDisturbPatternTime() {
            LogUtil.i(COMMON_TAG, "getDisturbPatternTime");
            // No disturb period is defined: start and end both 0.
            return new long[2];
        }
    }


// *****************************************************************  Chat


    private EaseNotifier notifier = null;

    /**
     * Needs mContext to be set already, so it only works after init has stored the context.
     */
    void initNotifier() {
        notifier = createNotifier();
        notifier.init(mContext);
    }

    protected EaseNotifier createNotifier() {
        // Returns a plain notifier, which initNotifier then initializes with the stored context.
        return new EaseNotifier();
    }

    public EaseNotifier getNotifier() {
        // Null unless initChat passed the main-process check.
        return notifier;
    }


    /**
     * init Chat
     */
    private void initChat() {
        // Auto login is off, so the SDK does not log a user in on its own when it starts.
        EMOptions options = new EMOptions();

        // 设置小米推送 appID 和 appKey
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        // 设置是否自动接受加好友邀请，这里设置必须同意好友申请
        options.setAcceptInvitationAlways(false);
        //默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);

        // 设置是否需要发送回执
        options.setRequireAck(true);
        // 设置是否需要发送已读回执
        options.setRequireDeliveryAck(true);

        // 设置自动登录
        options.setAutoLogin(false);

        //初始化
        if (checkChat()) {
            // The SDK and the notifier are both initialized only in the main process; elsewhere
            // the notifier stays null.
            EMClient.getInstance().init(mContext, options);
            initNotifier();
        }

    }


    /**
     * check the application process name if process name is not qualified, then we think it is a service process and we will not init SDK
     *
     * @return true if running in the main application process
     */
    private boolean checkChat() {
        int pid = android.os.Process.myPid();
        // A null name, meaning no running process matched this pid, is treated as a non-main
        // process.
        String processAppName = getAppName(pid);
        boolean ok = false;
        // 如果app启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的app会在以包名为默认的process name下运行，如果查到的process name不是app的process name就立即返回

        if (processAppName == null || !processAppName.equalsIgnoreCase(mContext.getPackageName())) {
            Log.e(TAG, "enter the service process!");
            // 则此application::onCreate 是被service 调用的，直接返回
        } else {
            ok = true;
        }
        return ok;
    }

    private String getAppName(int pID) {
        String processName = null;
        // Walks the running processes and returns the name of the first entry whose pid matches,
        // or null if none matches.
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        mContext.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * True while at least one activity is started. For example, A starts (1), B starts (2) and A
     * stops (1), so the app is still in the foreground.
     */
    public boolean isApplicationInForeground() {
        return appCount > 0;
    }

    private void backOrStage() {
        // Throws ClassCastException unless init received the AppApplication instance itself, for
        // example if it was given an Activity.
        final AppApplication appApplication = (AppApplication) mContext;

        appApplication.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        appCount++;

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        appCount--;

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                });
    }


}
