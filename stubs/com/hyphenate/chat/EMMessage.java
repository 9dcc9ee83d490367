/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * A message: its body, custom attributes, ends, time and state. A message goes through a Parcel
 * whole, so the copy read back stands on its own.
 */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds a chat message as plain fields: its type and direction are fixed at creation, and the
 * factory methods fill the sender or receiver from the signed-in user. Attributes sit in one map
 * and are read back as text or as a boolean. copy writes every field to a Parcel and reads them
 * back through the Parcel constructor, so writeToParcel and EMMessage(Parcel) must keep the same
 * field order, and EMMessageBody.read rebuilds the body by its type. conversationId gives the
 * receiver for group or sent messages and the sender otherwise.
 */
public class EMMessage implements Parcelable {
    /** Error code of getStringAttribute when the message has no such attribute. */
    static final int ATTRIBUTE_NOT_FOUND = 1;

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    String mMsgId = UUID.randomUUID().toString();
    final Type mType;
    ChatType mChatType = ChatType.Chat;
    Direct mDirect;
    Status mStatus = Status.CREATE;
    String mFrom;
    String mTo;
    long mMsgTime = System.currentTimeMillis();
    EMMessageBody mBody;
    final Map<String, Object> mAttributes = new HashMap<>();
    boolean mAcked;
    boolean mDelivered;
    boolean mListened;
    boolean mUnread;
    int mProgress;
    EMCallBack mCallback;

    private EMMessage(Type type, Direct direct) {
        mType = type;
        mDirect = direct;
    }

    /** An outgoing message from the signed-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.mFrom = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** An incoming message to the signed-in user, unread. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.mTo = EMClient.getInstance().getCurrentUser();
        message.mUnread = true;
        return message;
    }

    private static EMMessage createSendMessage(Type type, EMMessageBody body, String to) {
        EMMessage message = createSendMessage(type);
        message.mBody = body;
        message.mTo = to;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        return createSendMessage(Type.IMAGE, new EMImageMessageBody(new File(imagePath), sendOriginalImage), to);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return createSendMessage(Type.VOICE, new EMVoiceMessageBody(new File(filePath), timeLength), to);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        return createSendMessage(Type.VIDEO, new EMVideoMessageBody(new File(videoPath), thumbPath, timeLength), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return createSendMessage(Type.LOCATION, new EMLocationMessageBody(address, latitude, longitude), to);
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        return createSendMessage(Type.FILE, new EMNormalFileMessageBody(new File(filePath)), to);
    }

    public void setAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        mAttributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        mAttributes.put(key, value);
    }

    /** The attribute as text (a number as its digits). */
    public String getStringAttribute(String key) throws HyphenateException {
        Object value = mAttributes.get(key);
        if (value == null) {
            throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "no attribute " + key);
        }
        return String.valueOf(value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = mAttributes.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = mAttributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public void setMsgId(String msgId) {
        mMsgId = msgId;
    }

    public Type getType() {
        return mType;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public Direct direct() {
        return mDirect;
    }

    public Status status() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        mTo = to;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public void addBody(EMMessageBody body) {
        mBody = body;
    }

    /** For a sent message: the receiver read it. For a received one: the read receipt went out. */
    public boolean isAcked() {
        return mAcked;
    }

    public void setAcked(boolean acked) {
        mAcked = acked;
    }

    public boolean isDelivered() {
        return mDelivered;
    }

    public boolean isListened() {
        return mListened;
    }

    public void setListened(boolean listened) {
        mListened = listened;
    }

    /** Percent of the upload done while the message is in progress. */
    public int progress() {
        return mProgress;
    }

    /** Hears how sending this message, or downloading its attachment, ends. */
    public void setMessageStatusCallback(EMCallBack callback) {
        mCallback = callback;
    }

    /** The conversation that holds this message for the user who has it. */
    String conversationId() {
        return mChatType == ChatType.GroupChat || mDirect == Direct.SEND ? mTo : mFrom;
    }

    EMMessage copy() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType.ordinal());
        dest.writeInt(mDirect.ordinal());
        dest.writeString(mMsgId);
        dest.writeInt(mChatType.ordinal());
        dest.writeInt(mStatus.ordinal());
        dest.writeString(mFrom);
        dest.writeString(mTo);
        dest.writeLong(mMsgTime);
        dest.writeMap(mAttributes);
        dest.writeBooleanArray(new boolean[]{mAcked, mDelivered, mListened, mUnread});
        dest.writeInt(mProgress);
        dest.writeInt(mBody == null ? 0 : 1);
        if (mBody != null) {
            mBody.write(dest);
        }
    }

    protected EMMessage(Parcel in) {
        mType = Type.values()[in.readInt()];
        mDirect = Direct.values()[in.readInt()];
        mMsgId = in.readString();
        mChatType = ChatType.values()[in.readInt()];
        mStatus = Status.values()[in.readInt()];
        mFrom = in.readString();
        mTo = in.readString();
        mMsgTime = in.readLong();
        in.readMap(mAttributes, EMMessage.class.getClassLoader());
        boolean[] flags = new boolean[4];
        in.readBooleanArray(flags);
        mAcked = flags[0];
        mDelivered = flags[1];
        mListened = flags[2];
        mUnread = flags[3];
        mProgress = in.readInt();
        if (in.readInt() == 1) {
            mBody = EMMessageBody.read(mType, in);
        }
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return new EMMessage(source);
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
