/*
 * Classifies chat messages by the protocol string in their MSG_TYPE attribute, and runs the
 * confirmation requests for packet and transfer messages through ImDataRepository. ckeckReceive
 * and confirmReceive each send a request only while a boolean attribute on the message is unset.
 * They set that attribute and save the message through the chat manager only when the request
 * reports success. The class also opens local files in an external viewer through a FileProvider
 * URI, and shows the "robot" account and the current user under one system-notice name.
 */
package com.quanovio.app.im.ui.fragment.conversion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.AppApplication;
import com.quanovio.app.Injection;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.LogUtil;

import java.io.File;

public class ConversionUtils {
    private static final String TAG = "ConversionUtils";


    /**
     * Only chat type 1 counts as a group; every other value is treated as a one-to-one chat.
     */
    public static boolean isGroup(Chat chat) {
        return chat.getType() == 1;
    }

    public static boolean isReceive(EMMessage message) {
        return message.direct() == EMMessage.Direct.RECEIVE;
    }

    /**
     * Compares against the MESSAGE_PACK_FROM attribute, not the message sender; a null account
     * gives false.
     */
    public static boolean isMySendRedPacket(EMMessage message, String account) {
        return account != null && account.equals(message.getStringAttribute("MESSAGE_PACK_FROM", ""));
    }

    /**
     * True only when all four hold: a READ_PACKET_BACK message that was received in a group chat
     * and whose MESSAGE_PACK_FROM is not the current user.
     */
    public static boolean isNeedDelMsg(EMMessage message) {
        return isReadPacketNoice(message) &&      //是自定义消息
                isReceive(message) &&                      //是接收消息
                !isMySendRedPacket(message, EMClient.getInstance().getCurrentUser())  &&       //不是我发的
                EMMessage.ChatType.GroupChat == message.getChatType();                      //聊天类型是群聊

    }


    public static boolean isReadPacket(EMMessage message) {
        return protocolJudge(message, "READ_PACKET_ACTION");
    }
    public static boolean isSendTransfer(EMMessage message) {
        return protocolJudge(message, "TRANSFER_BANLANCE");
    }

    /**
     * Runs only for TXT messages carrying READ_PACKET_ACTION or TRANSFER_BANLANCE, the same filter
     * as messageNeedCheck.
     */
    public static void ckeckReceive(EMMessage emMessage) {
        if (messageNeedCheck(emMessage)) {

            // A missing CUSTOM_MSG_ID is passed on as an empty string rather than stopping the
            // request.
            String id = emMessage.getStringAttribute("CUSTOM_MSG_ID", "");
            boolean needUpdate = emMessage.getBooleanAttribute("READ_PACKET_CONFIRM", false);
            // This unbraced if covers only the repository call, so nothing is sent once
            // READ_PACKET_CONFIRM is true.
            if (!needUpdate)
            ImDataRepository.getInstance().receiveConfirm(id, new NextSubscriber<Boolean>(){
                @Override
                public void dealData(Boolean value) {
                    // On a false result the attribute stays unset, so a later call sends the
                    // request again.
                    if (value) {
                        emMessage.setAttribute("READ_PACKET_CONFIRM",value);
                        // updateMessage stores the new attribute, so the skip at the top still
                        // applies after the message is reloaded.
                        EMClient.getInstance().chatManager().updateMessage(emMessage);
                    }
                }
            });
        }
    }
    /**
     * Handles the reply side: TXT messages carrying READ_PACKET_BACK or either transfer collection
     * result, guarded by READ_PACKET_HANDLE.
     */
    public static void confirmReceive(EMMessage emMessage) {
        if (messageNeedConfirm(emMessage)) {
            String id = emMessage.getStringAttribute("CUSTOM_MSG_ID", "");

            boolean needUpdate = emMessage.getBooleanAttribute("READ_PACKET_HANDLE", false);
            if (!needUpdate) {
                // The id is paired with who sent the reply: the current user for outgoing
                // messages, the message's sender for received ones.
                String msgFrom = EMClient.getInstance().getCurrentUser();
                if (isReceive(emMessage)) {
                    msgFrom = emMessage.getFrom();
                }
                ImDataRepository.getInstance().packet(id, msgFrom, new NextSubscriber<Boolean>() {
                    @Override
                    public void dealData(Boolean value) {
                        if (value) {
                            // Set only on success, as in ckeckReceive, so a failed request can be
                            // retried.
                            emMessage.setAttribute("READ_PACKET_HANDLE", value);
                            EMClient.getInstance().chatManager().updateMessage(emMessage);
                        }
                    }
                });
            }
        }
    }

    /**
     * Someone asked to join the group: the request shows in the group's chat as a local notice,
     * its reason, or the group's name when no reason was given.
     */
    public static void applyJionGroupSubScribe(String groupId, String groupName, String reason) {
        ImDataRepository.getInstance().sendLocalNotice(1, groupId, TextUtils.isEmpty(reason) ? groupName : reason);
    }

    public static boolean messageNeedConfirm(EMMessage message) {
        // Example: a TXT message whose MSG_TYPE is TRANSFER_MONEY_COLLECTION_REJECT gives true;
        // the same protocol on a non-text message gives false.
        return  EMMessage.Type.TXT == message.getType() && (isReadPacketBack(message) || isTransferBack(message));
    }

    public static boolean isReadPacketBack(EMMessage message) {
        return protocolJudge(message, "READ_PACKET_BACK");
    }

    public static boolean isShare(EMMessage message) {
        return protocolJudge(message, "MESSAGE_SHARE_TYPE");
    }


    public static boolean isTransferBack(EMMessage message) {
        return protocolJudge(message, "TRANSFER_MONEY_COLLECTION") || protocolJudge(message, "TRANSFER_MONEY_COLLECTION_REJECT");
    }

    /**
     * Covers the send and both reply protocols; the String overload below matches the same three
     * values.
     */
    public static boolean isTransfer(EMMessage message) {
        return protocolJudge(message, "TRANSFER_BANLANCE") || protocolJudge(message, "TRANSFER_MONEY_COLLECTION") || protocolJudge(message, "TRANSFER_MONEY_COLLECTION_REJECT");
    }
    /**
     * Every message predicate here goes through this method. An absent MSG_TYPE reads as an empty
     * string and matches none of the protocol literals used in this class.
     */
    public static boolean protocolJudge(EMMessage message, String protocol) {
        return protocol!= null && protocol.equals(message.getStringAttribute("MSG_TYPE", ""));
    }

    public static Account getAccount() {
        // Casts the application context to AppApplication, so a ClassCastException is thrown if
        // the context is of another type.
        AppApplication application = (AppApplication) Injection.provideContext().getApplicationContext();
        return  application.getAccount();
    }

    public static String getString(int id) {
        return Injection.provideContext().getResources().getString(id);
    }

    public static boolean isRevoke(EMMessage message) {
        return protocolJudge(message, "REVOKE_ACTION");
    }

    /**
     * Tests the same protocol as isReadPacketBack, so the two methods always agree.
     */
    public static boolean isReadPacketNoice(EMMessage message) {
        return protocolJudge(message, "READ_PACKET_BACK");
    }

    public static boolean isGreateGroup(EMMessage message) {
        return protocolJudge(message, "CREATE_GROUP");
    }

    public static boolean isGroupInvite(EMMessage message) {
        return protocolJudge(message, "GROUP_INVITE_ACTION");
    }

    public static boolean isGroupNameChange(EMMessage message) {
        return protocolJudge(message, "GROUP_NAME_CHANGE");
    }

    public static boolean isFocus(EMMessage message) {
        return protocolJudge(message, "MESSAGE_FOCUS_TYPE");
    }

    public static boolean isInvitatedConfirm(EMMessage message) {
        return protocolJudge(message, "GROUP_INVITE_NEED_CONFIRM");
    }

    public static boolean isInvitatedConfirmed(EMMessage message) {
        return protocolJudge(message, "GROUP_INVITE_CONFIRM");
    }
    public static boolean isNoice(EMMessage message) {
        // True for any of nine notice protocols; isNeedDelMsg and messageNeedConfirm also depend
        // on READ_PACKET_BACK, which is one of them.
        return isInvitatedConfirm(message)  || isInvitatedConfirmed(message) || isFocus(message) || isLocalMessage(message) || isRevoke(message) || isGreateGroup(message)
                || isGroupInvite(message) || isGroupNameChange(message) || isReadPacketNoice(message);
    }
    public static boolean messageNeedCheck(EMMessage message) {
        // && binds tighter than ||, so this reads as TXT and (READ_PACKET_ACTION or
        // TRANSFER_BANLANCE).
        return  EMMessage.Type.TXT == message.getType() && (isReadPacket(message)) || EMMessage.Type.TXT == message.getType()&&isSendTransfer(message);
    }
    public static boolean isServerNoice(EMMessage message) {
        return isServerPushNoice(message);
    }

    public static boolean isServerPushNoice(EMMessage message) {
        return protocolJudge(message, "NEW_PUSH");
    }

    public static boolean isLongVoice(EMMessage message) {
        // Absent call flags read as false.
        return message.getBooleanAttribute("is_voice_call", false);
    }

    public static boolean isLongVedio(EMMessage message) {
        return message.getBooleanAttribute("is_video_call", false);
    }
    public static boolean isLocalMessage(EMMessage message) {
        return protocolJudge(message, "MESSAGE_lcoal_NOTCIE");
    }

    public static boolean hasUnreadMessage(EMMessage message) {
        // A null message gives false instead of throwing.
        return message != null && message.getBooleanAttribute("UPDATE_MESSAGE_UNREAD", false);
    }

    public static boolean isGroupInfo(String protocol) {
        return "CREATE_GROUP".equals(protocol) || "GROUP_INVITE_ACTION".equals(protocol);
    }

    public static boolean isReadPacket(String protocol) {
        // Unlike isReadPacket(EMMessage), which matches only READ_PACKET_ACTION, this overload
        // also accepts READ_PACKET_BACK.
        return "READ_PACKET_ACTION".equals(protocol) || "READ_PACKET_BACK".equals(protocol);
    }

    public static boolean isTransfer(String protocol) {
        return "TRANSFER_BANLANCE".equals(protocol) || "TRANSFER_MONEY_COLLECTION".equals(protocol) || "TRANSFER_MONEY_COLLECTION_REJECT".equals(protocol);
    }
    //打开文件
    public static void openFile(File file, Activity context){
        Intent intent = new Intent();
        //设置intent的Category属性
        intent.addCategory("android.intent.category.DEFAULT");
        //FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //授予目录临时共享权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        //获取文件file的MIME类型
        String type = getMIMEType(file);
        LogUtil.i(TAG, type);
        // Builds a content URI under a fixed authority. FLAG_GRANT_READ_URI_PERMISSION, added
        // above, lets the receiving app read that URI.
        Uri uri = FileProvider.getUriForFile(context, "com.gartaro.app.fileprovider", file);
        intent.setDataAndType(uri, type);
        // Only errors raised by startActivity, such as no app handling the type, are caught; the
        // user then sees a short toast.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
             e.printStackTrace();
             Toast.makeText(context, "Can't find proper app to open this file", Toast.LENGTH_SHORT).show();
        }
    }

    private static void test(File file, Activity context) {
    }

    /*获取文件MIMEType*/
    public static String getMIMEType(File file) {
        String name = file.getName();
        //获取后缀名
        String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        // MimeTypeMap returns null for an unknown extension, and that null is then passed as the
        // intent type.
        String type  =  MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        return type;
    }

    /**
     * 当remarkName存在时显示remarkName
     * 否则显示nickName
     * 当room为机器人时显示 system notice
     */
    public static String getFriendsShowName(Friends room) {
        // A null friend gives an empty name, not an exception.
        if (room == null)
            return "";
        // A remark name wins when non-empty; with an empty remark the nickname is used.
        String name = !TextUtils.isEmpty(room.remarkName)? room.remarkName : room.nickName;
        //当room为机器人时显示 system notice
        if (TextUtils.equals("robot", room.account) || TextUtils.equals(EMClient.getInstance().getCurrentUser(), room.account)) {
            name = getString(R.string.system_notice);
        }
        return name;
    }

    /**
     * 当room为机器人时显示 system notice
     */
    public static String getShowName(String account, String name) {
        String showName = name;
        if (TextUtils.equals("robot", account) || TextUtils.equals(EMClient.getInstance().getCurrentUser(), account)) {
            showName = getString(R.string.system_notice);
        }
        return showName;
    }
    /**
     * Maps "robot" to the current user's id and returns other accounts unchanged, the same mapping
     * as mapRobotId.
     */
    public static String getAccount(String account) {
        String system = account;
        if (TextUtils.equals("robot", account)) {
            system  = EMClient.getInstance().getCurrentUser();
        }

        return  system;
    }

    public static boolean isNotRobotFriends(Friends room) {
        // Treats both "robot" and the current user's own account as non-friends, the same accounts
        // getFriendsShowName renames.
        return !(TextUtils.equals("robot", room.account) || TextUtils.equals(EMClient.getInstance().getCurrentUser(), room.account));
    }
    public static boolean isNotRobotChat(Chat chat) {

        // Checks only the "robot" id; unlike isNotRobotFriends, a chat with the current user's own
        // id counts as a normal chat.
        return !(TextUtils.equals("robot", chat.getId()));
    }

    public static boolean isRobotNoticeMessage(EMMessage message) {
        return TextUtils.equals("robot", message.getFrom());
    }

    public static boolean isRobotMessage(EMMessage message) {
        // Broader than isRobotNoticeMessage: messages whose sender is the current user also count.
        return TextUtils.equals("robot", message.getFrom()) || TextUtils.equals(message.getFrom(), EMClient.getInstance().getCurrentUser());
    }

    public static String mapRobotId(String id) {
        return TextUtils.equals("robot", id)? EMClient.getInstance().getCurrentUser() : id;
    }
}
