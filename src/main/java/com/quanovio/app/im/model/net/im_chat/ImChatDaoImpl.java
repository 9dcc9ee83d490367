/*
 * Builds Hyphenate EMMessage objects for each chat action and routes every one through a private
 * pair of helpers. Custom kinds are plain text messages tagged with a MSG_TYPE attribute plus
 * extra attributes (ids, amounts, JSON), while revoke and relation changes go as CMD messages
 * whose action string is the tag. sendMessage applies the group flag when chatType is 1, marks the
 * message, hands it to the chat manager, and then fires a ContentResolver change on a
 * per-recipient URI. updateMessage does the same but only saves locally. Image and video sends
 * first prepare files (compression, thumbnail) before a message exists.
 */
package com.quanovio.app.im.model.net.im_chat;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.PathUtil;
import com.quanovio.app.Injection;
import com.quanovio.app.im.model.net.ImNetContract;
import com.quanovio.app.im.pojo.Share2Con;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.digest.ChatEDUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Stateless apart from one Gson instance, so a single object can serve every conversation.
 */
public class ImChatDaoImpl implements ImNetContract.ImChatDao {

    private static final String TAG = "hah";
    /**
     * These strings are written into message attributes as MSG_TYPE values, CMD actions or
     * attribute keys; changing a value makes newly sent or saved messages carry a different tag
     * from those stored earlier.
     */
    public static final String TRANSFER_BANLANCE = "TRANSFER_BANLANCE";
    public static final String TRANSFER_BANLANCE_TAG = "TRANSFER_BANLANCE_TAG";
    public static final String TRANSFER_MONEY_COLLECTION = "TRANSFER_MONEY_COLLECTION";
    public static final String READ_PACKET = "READ_PACKET_ACTION";
    public static final String READ_PACKET_BACK = "READ_PACKET_BACK";


    /**
     * An attribute key reused for different payloads depending on MSG_TYPE: the amount in transfer
     * and collect messages, the reason in rejects, the packet id in packet messages, and the
     * target message id in CMD messages.
     */
    public static final String CUSTOM_MSG_ID = "CUSTOM_MSG_ID";
    public static final String TRANSFER_MONEY_COLLECTION_REJECT = "TRANSFER_MONEY_COLLECTION_REJECT";
    public static final String REVOKE_ACTION = "REVOKE_ACTION";
    public static final String MSG_TYPE = "MSG_TYPE";
    public static final String MESSAGE_FOCUS_TYPE = "MESSAGE_FOCUS_TYPE";

    public static final String MESSAGE_SHARE_TYPE = "MESSAGE_SHARE_TYPE";
    public static final String MESSAGE_SHARE_DATA = "MESSAGE_SHARE_DATA";
    public static final String MESSAGE_SAFE_NOTCIE = "MESSAGE_lcoal_NOTCIE";
    public static final String MESSAGE_RELATION_CHANGE = "MESSAGE_RELATION_CHANGE";
    public static final String GROUP_INVITE_ACTION = "GROUP_INVITE_ACTION";
    public static final String DELE_GROUP_MEMBER = "DELE_GROUP_MEMBER_ACTION";
    public static final String LEVAVE_GROUP = "LEVAVE_GROUP_MEMBER_ACTION";
    public static final String MESSAGE_PUSH = "NEW_PUSH";
    public static final String MESSAGE_URL_SAVE = "MESSAGE_URL_SAVE";
    public static final String UPDATE_MESSAGE_UNREAD = "UPDATE_MESSAGE_UNREAD";
    public static final String GROUP_NAME_CHANGE = "GROUP_NAME_CHANGE";
    public static final String CREATE_GROUP = "CREATE_GROUP";
    public static final String GROUP_INVITE_CONFIRM = "GROUP_INVITE_CONFIRM";
    public static final String READ_PACKET_CONFIRM ="READ_PACKET_CONFIRM" ;
    public static final String READ_PACKET_BACK_REJCET ="READ_PACKET_BACK_REJCET" ;
    public static final String READ_PACKET_HANDLE ="READ_PACKET_HANDLE" ;
    public static final String GROUP_INVITE_NEED_CONFIRM ="GROUP_INVITE_NEED_CONFIRM" ;
    public static final String GROUP_INVITE_ID = "GROUP_INVITE_ID";
    public static final String GROUP_INVITE_OWNER = "GROUP_INVITE_OWNER";

    /**
     * Serializes Share2Con into the MESSAGE_SHARE_DATA attribute in sendShare.
     */
    private Gson mGson = new Gson();
    public static final String MESSAGE_PACK_FROM = "MESSAGE_PACK_FROM";

    public Observable<Boolean> isRadPacket(final EMMessage message) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // emits nothing
            }
        });
    }

    /**
     * Always passes 1, so this goes out as a group message to gid. The invite id and owner travel
     * as attributes next to MSG_TYPE GROUP_INVITE_NEED_CONFIRM.
     */
    @Override
    public void sendInvitateGroupConfim(String gid, String invitateId, String gOwner, String tips) {
        EMMessage message = EMMessage.createTxtSendMessage(tips,gid);
        message.setAttribute(MSG_TYPE,GROUP_INVITE_NEED_CONFIRM);
        message.setAttribute(GROUP_INVITE_ID,invitateId);
        message.setAttribute(GROUP_INVITE_OWNER,gOwner);
        sendMessage(1,message);
    }

    @Override
    public void sendFocus(int chatType, String chatUid, String msg) {
        EMMessage message = EMMessage.createTxtSendMessage(msg, chatUid);
        message.setAttribute(MSG_TYPE,MESSAGE_FOCUS_TYPE);
        sendMessage(chatType,message);
    }

    @Override
    public void sendShare(int chatType, String chatUid, Share2Con share2Con) {
        // share2Con must be non-null, since toString is called on it before anything else.
        LogUtil.i(TAG,share2Con.toString());
        // The body is the mDigst text and the whole object goes as JSON, so a receiver can show
        // the text and also rebuild the Share2Con.
        EMMessage message = EMMessage.createTxtSendMessage(share2Con.mDigst,chatUid);
        message.setAttribute(MSG_TYPE,MESSAGE_SHARE_TYPE);
        message.setAttribute(MESSAGE_SHARE_DATA,mGson.toJson(share2Con));
        sendMessage(chatType,message);

    }


    @Override
    public void sendRelationChange(int chatType, String uid) {
        // A CMD message whose action is MESSAGE_RELATION_CHANGE, with an empty string under
        // CUSTOM_MSG_ID because there is no target message.
        sendCmdMessage(chatType,uid,"",MESSAGE_RELATION_CHANGE);
    }
    @Override
    public void sendLocalNotice(int chatType, String uid, String msgs) {
        EMMessage message = EMMessage.createTxtSendMessage(msgs, uid);
        message.setAttribute(MSG_TYPE,MESSAGE_SAFE_NOTCIE);
        // Uses updateMessage rather than sendMessage, so the notice is stored in the local
        // conversation with uid but is never sent.
        updateMessage(chatType,message);
    }

    /**
     * Mirrors sendMessage without the network send or the force-notification attribute. The group
     * flag must be set before saveMessage so the message is stored in the group conversation.
     */
    private EMMessage updateMessage(int chatType, EMMessage message) {
        if (chatType == 1){
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().saveMessage(message);
        notifyChange(Uri.withAppendedPath(Uri.parse("content://msg/id"), message.getTo()));

        return message;
    }

    @Override
    public void sendTransferCollect(final int chatType, final String chatUid, String msg,
                                    String transferId, String transferAmount) {
        LogUtil.i(TAG,chatUid+"\t"+msg+"\t"+transferId+"\t"+transferAmount);
        EMMessage message = EMMessage.createTxtSendMessage(msg, chatUid);
        message.setAttribute(MSG_TYPE,TRANSFER_MONEY_COLLECTION);
        // Same layout as sendTransfer: transferId goes under TRANSFER_BANLANCE_TAG and the amount
        // under CUSTOM_MSG_ID, and only MSG_TYPE differs.
        message.setAttribute(TRANSFER_BANLANCE_TAG,transferId);
        message.setAttribute(CUSTOM_MSG_ID,transferAmount);
        LogUtil.i(TAG,chatUid+"\t"+msg+"\t"+transferId+"\t"+transferAmount);
        sendMessage(chatType, message);
    }

    @Override
    public void sendTransferReject(final int chatType, String chatUid, String msg,
                                   String transferR, String transferId) {
        EMMessage message = EMMessage.createTxtSendMessage(msg,chatUid);
        message.setAttribute(MSG_TYPE,TRANSFER_MONEY_COLLECTION_REJECT);
        message.setAttribute(TRANSFER_BANLANCE_TAG,transferId);
        // In a reject, CUSTOM_MSG_ID carries transferR instead of an amount.
        message.setAttribute(CUSTOM_MSG_ID,transferR);
        sendMessage(chatType, message);
    }

    @Override
    public void sendTransfer(final int chatType, String chatUid, String msg,
                             String transferId, String transferAmount) {
        EMMessage message = EMMessage.createTxtSendMessage(msg, chatUid);
        message.setAttribute(MSG_TYPE,TRANSFER_BANLANCE);
        message.setAttribute(TRANSFER_BANLANCE_TAG,transferId);
        message.setAttribute(CUSTOM_MSG_ID,transferAmount);
        LogUtil.i(TAG,transferId);
        sendMessage(chatType, message);
    }

    @Override
    public void sendCreateGroup(int chatType, String chatUid, String msg) {
        EMMessage message = EMMessage.createTxtSendMessage(msg,chatUid);
        message.setAttribute(MSG_TYPE,CREATE_GROUP);
        sendMessage(chatType,message);
    }

    @Override
    public void sendGroupNameChange(int chatType, String chatUid, String msg) {
        EMMessage message = EMMessage.createTxtSendMessage(msg,chatUid);
        message.setAttribute(MSG_TYPE,GROUP_NAME_CHANGE);
        sendMessage(chatType,message);
    }

    @Override
    public void sendReadPacketReceive(int chatType, String chatUid,String msg,String readPacketID) {
        EMMessage message = EMMessage.createTxtSendMessage(msg,chatUid);
        message.setAttribute(MSG_TYPE,READ_PACKET_BACK);
        message.setAttribute(CUSTOM_MSG_ID,readPacketID);
        // In a one-to-one chat the peer chatUid is recorded as the origin; the group variant below
        // takes the origin explicitly because there chatUid is the group.
        message.setAttribute(MESSAGE_PACK_FROM,chatUid);
        sendMessage(chatType,message);
        LogUtil.i(TAG,"===============");
    }

    @Override
    public void sendGroupReadPacketReceive(int chatType, String chatUid, String msg, String readPacketID,String msgFrom) {
        EMMessage message = EMMessage.createTxtSendMessage(msg,chatUid);
        message.setAttribute(MSG_TYPE,READ_PACKET_BACK);
        message.setAttribute(CUSTOM_MSG_ID,readPacketID);
        message.setAttribute(MESSAGE_PACK_FROM,msgFrom);
        sendMessage(chatType,message);
        LogUtil.i(TAG,"===============");
    }

    @Override
    public void sendInvateMember(int chatType, String chatUid, String msg) {
        EMMessage message = EMMessage.createTxtSendMessage(msg,chatUid);
        message.setAttribute(MSG_TYPE,GROUP_INVITE_ACTION);
        sendMessage(chatType,message);

    }

    @Override
    public void sendDelMember(int chatType, String chatUid, String memeberIds) {
        // The member id string itself becomes the text body, and only MSG_TYPE marks it as a
        // removal.
        EMMessage message = EMMessage.createTxtSendMessage(memeberIds,chatUid);
        message.setAttribute(MSG_TYPE,DELE_GROUP_MEMBER);
        sendMessage(chatType,message);
    }

    @Override
    public void sendReadPacket(int chatType, String chatUid, String tip, String redPacketId) {
        EMMessage message = EMMessage.createTxtSendMessage(tip, chatUid);
        message.setAttribute(MSG_TYPE,READ_PACKET);
        message.setAttribute(CUSTOM_MSG_ID,redPacketId);
        sendMessage(chatType, message);
    }

    @Override
    public void sendText(int chatType, String chatUid, String content) {
        EMMessage message;
        // The content is replaced by ChatEDUtils.encryptTxt's output, keyed by chatUid, before the
        // message exists, so the body carries that output rather than the typed text.
        content = ChatEDUtils.encryptTxt(chatUid, content);
        message = EMMessage.createTxtSendMessage(content, chatUid);
        sendMessage(chatType, message);
    }

    @Override
    public void sendVoice(int chatType, String chatUid, String filePath, int len) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, len, chatUid);

        sendMessage(chatType, message);
    }

    @Override
    public void sendVideo(int chatType, String chatUid, String videoPath, String file2, int
            length) {
        // Writes a JPEG thumbnail of the video first, then sends the video message that points at
        // it.
        String thumbPath;
        // The current time in milliseconds makes the file name differ between sends made in
        // different milliseconds, e.g. thvideo1700000000000.
        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System
                .currentTimeMillis());
        LogUtil.e(TAG,videoPath);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            // MICRO_KIND is the smallest thumbnail.
            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
            // createVideoThumbnail yields null when it cannot decode a frame; thumbPath is then
            // empty, and the file already opened stays empty.
            if (ThumbBitmap != null) {
                ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                thumbPath = file.getAbsolutePath();
            }else {
                thumbPath ="";
            }

            // Closed before the message is created so the JPEG is fully written when the SDK reads
            // thumbPath.
            fos.close();
            EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, length,
                    chatUid);
            sendMessage(chatType, message);
        } catch (Exception e) {
            LogUtil.e(TAG, Log.getStackTraceString(e));
            e.printStackTrace();
        }

    }

    @Override
    public void sendImage(final int chatType, final String chatUid, final String imagePath, boolean isFullPicture) {
        // The try covers only setting up compression; the message is built later in the callback
        // once Tiny finishes, so this method returns before anything is sent.
        try {
            File f = new File(imagePath);
            final Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
            compressOptions.config = Bitmap.Config.ARGB_8888;
            File [] files = {f};
            Tiny.getInstance().source(files).batchAsFile().withOptions(compressOptions)
                    .batchCompress(new FileBatchCallback() {
                        @Override
                        public void callback(boolean isSuccess, String[] outfile) {
                            String path;
                            // On success the first compressed output, matching the single source
                            // file, is used; on failure the original file is sent instead.
                            if (isSuccess) {
                                path = outfile[0];
                            } else {
                                path = imagePath;
                            }
                            LogUtil.d("imlog","before encry path="+path);
                            // The chosen file is passed through ChatEDUtils.encryptFile keyed by
                            // chatUid, and the path it returns is what gets attached.
                            path = ChatEDUtils.encryptFile(chatUid, path);

                            LogUtil.d("imlog","after encry path="+path);
                            EMMessage message = EMMessage.createImageSendMessage(path, true, chatUid);
                            sendMessage(chatType, message);
                        }
                    });

        } catch (Exception e) {
            LogUtil.i(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void sendImages(int chatType, String chatUid, List<String> imagePaths,
                           boolean isFullPicture) {

        // The null check in the loop condition means a null or empty list sends nothing; each
        // image starts its own asynchronous compression.
        for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
            sendImage(chatType, chatUid, imagePaths.get(i), isFullPicture);
        }
    }

    @Override
    public void sendLocation(int chatType, String chatUid, float latitude, float longitude, String
            locationAddress) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude,
                locationAddress, chatUid);
        sendMessage(chatType, message);

    }

    @Override
    public void sendFile(int chatType, String chatUid, String filePath) {
        EMMessage message = EMMessage.createFileSendMessage(filePath, chatUid);
        sendMessage(chatType, message);
    }

    @Override
    public EMMessage sendRevokeMessage(int chatType, String chatUid, String msgId) {
        // Revoke goes as a CMD message carrying the target msgId under CUSTOM_MSG_ID and
        // REVOKE_ACTION as the action; the returned message is the CMD message.
        return sendCmdMessage(chatType, chatUid, msgId, REVOKE_ACTION);

    }

    /**
     * Builds a CMD message with no text, so the action string is its only body content; the
     * message then takes the same route as visible messages.
     */
    private EMMessage sendCmdMessage(int chatType, String chatUid, String msgId, String action) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setTo(chatUid);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        cmdMsg.addBody(cmdBody);
        cmdMsg.setAttribute(CUSTOM_MSG_ID, msgId);
        EMMessage message = sendMessage(chatType, cmdMsg);
        return message;
    }

    private EMMessage sendMessage(int chatType, EMMessage message) {
        // Only chatType 1 selects group chat; any other value keeps the type the SDK gave the
        // message when it was created.
        if (chatType == 1){
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // Set on every outgoing message, including CMD messages.
        message.setAttribute("em_force_notification", true);
        EMClient.getInstance().chatManager().sendMessage(message);

        notifyChange(Uri.withAppendedPath(Uri.parse("content://msg/id"), message.getTo()));
        return message;
    }

    private void notifyChange(Uri uri) {
        // Uses the application context from Injection so it does not depend on any Activity;
        // passing null as the observer means no observer is excluded from the notification.
        Injection.provideContext().getApplicationContext().getContentResolver().notifyChange(uri, null);
    }

}
