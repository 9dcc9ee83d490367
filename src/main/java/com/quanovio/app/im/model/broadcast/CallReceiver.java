package com.quanovio.app.im.model.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.quanovio.app.im.ui.fragment.vedio_chat.VideoOnlineFragment;
import com.quanovio.app.im.ui.fragment.voice_chat.VoiceOnlineFragment;

import java.util.ArrayList;

/**
 * Hears the chat service's incoming-call broadcast (InitData registers it for
 * callManager().getIncomingCallBroadcastAction()) and opens the call screen as an incoming call:
 * the video screen when the "type" extra is "video", the voice screen otherwise. The "from" extra
 * names the caller. Calls are ignored while nobody is signed in to the chat service.
 */
public class CallReceiver extends BroadcastReceiver {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_VIDEO = "video";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            return;
        }
        String from = intent.getStringExtra(EXTRA_FROM);
        ArrayList<String> data = new ArrayList<>();
        data.add(from);
        data.add(String.valueOf(true));
        Intent call = TYPE_VIDEO.equals(intent.getStringExtra(EXTRA_TYPE))
                ? VideoOnlineFragment.getVideoCallIntent(context, data)
                : VoiceOnlineFragment.getVoiceCallIntent(context, data);
        call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(call);
    }
}
