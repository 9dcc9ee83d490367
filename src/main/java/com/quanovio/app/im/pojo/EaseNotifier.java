package com.quanovio.app.im.pojo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.quanovio.app.im.InitData;
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.im.utils.GlobalSettingsProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the system notification for new chat messages, as the IM settings allow: none while
 * receiving notices is off or during do-not-disturb; sound and vibration as set; the message text
 * only while showing it is on. The provider (set by EaseService) gives the title, icon, text and
 * the screen the notification opens; what it leaves empty falls back to the app's name, the chat
 * icon and the displayed text. The notification counts senders and messages until reset(), which
 * removes it (a chat screen calls it when shown).
 */
public class EaseNotifier {

    /**
     * Gives what the notification of a message shows. A null or 0 answer keeps the default.
     */
    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat_message";

    private Context mContext;
    private NotificationManager mManager;
    private EaseNotificationInfoProvider mProvider;
    private final Set<String> mFromUsers = new HashSet<>();
    private int mMessageCount;

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getAppName(), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        mProvider = provider;
    }

    public synchronized void onNewMsg(EMMessage message) {
        GlobalSettingsProvider settings = InitData.getInstance().getSettingsProvider();
        if (mManager == null || !settings.isRNoticeOpen() || CommonUtil.isDisturbTime()) {
            return;
        }
        mFromUsers.add(message.getFrom());
        mMessageCount++;

        String title = mProvider == null ? null : mProvider.getTitle(message);
        String text = mProvider == null ? null : mProvider.getLatestText(message, mFromUsers.size(), mMessageCount);
        if (TextUtils.isEmpty(text) && mProvider != null) {
            text = mProvider.getDisplayedText(message);
        }
        int icon = mProvider == null ? 0 : mProvider.getSmallIcon(message);
        Intent launch = mProvider == null ? null : mProvider.getLaunchIntent(message);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(TextUtils.isEmpty(title) ? getAppName() : title)
                .setWhen(System.currentTimeMillis())
                .setNumber(mMessageCount)
                .setAutoCancel(true);
        if (settings.isSNoticeOpen() && !TextUtils.isEmpty(text)) {
            builder.setContentText(text).setTicker(text);
        }
        int defaults = 0;
        if (settings.isVoiceOpen()) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (settings.isVibrateOpen()) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(mContext, NOTIFY_ID, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
        mManager.notify(NOTIFY_ID, builder.build());
    }

    public synchronized void reset() {
        mFromUsers.clear();
        mMessageCount = 0;
        if (mManager != null) {
            mManager.cancel(NOTIFY_ID);
        }
    }

    private String getAppName() {
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
    }
}
