/*
 * Holds one entry of the conversation list: the owning user, the peer account or group, its avatar
 * and name, the last message, the unread count, the update time, a pin flag and the chat type. It
 * can be passed between Android components as a Parcelable, where writeToParcel and the Parcel
 * constructor must handle the fields in the same order. Public fields sit alongside getter and
 * setter pairs.
 */
package com.quanovio.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Conversion implements Parcelable {
    /**
     * Source-retained IntDef, so lint can check that only CHAT, GROUP or CHATROOM is passed where
     * the annotation is applied; none of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ CHAT, GROUP, CHATROOM})
    public @interface ChatType {
    }

    /**
     * 和个人聊天
     */
    public final static int CHAT = 0;
    /**
     * 和群组聊天
     */
    public final static int GROUP = 1;
    /**
     * 和聊天室聊天
     */
    public final static int CHATROOM = 2;

    /**
     * A boxed Long, so an absent id can be null, and it is written with writeValue rather than
     * writeLong.
     */
    public Long id;
    /**
     * 当前用户账号
     */
    public String owner;
    /**
     * 聊天项的账号、群ID
     */
    public String account;
    /**
     * 聊天项的头像、群头像
     */
    public String ico;
    /**
     * 聊天项的昵称、群名称、聊天室昵称
     */
    public String name;
    /**
     * 最后一条消息的内容
     */
    public String content;
    /**
     * 未读消息数量
     */
    public int unread_count;
    /**
     * 更新时间
     */
    public Long update_time;
    /**
     * 是否置顶
     */
    public boolean top;
    /**
     * 对话类型 {@link ChatType}
     */
    public int chatType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, which lets a null id or update_time come back
        // as null.
        dest.writeValue(this.id);
        dest.writeString(this.owner);
        dest.writeString(this.account);
        dest.writeString(this.ico);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeInt(this.unread_count);
        dest.writeValue(this.update_time);
        // top travels as one byte: 1 for true, 0 for false.
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chatType);
    }

    public Conversion() {
    }

    /**
     * Reads must follow writeToParcel exactly. Adding, removing or reordering a field in one
     * without the other shifts every later read and corrupts the rebuilt object.
     */
    protected Conversion(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.owner = in.readString();
        this.account = in.readString();
        this.ico = in.readString();
        this.name = in.readString();
        this.content = in.readString();
        this.unread_count = in.readInt();
        this.update_time = (Long) in.readValue(Long.class.getClassLoader());
        // Any nonzero byte counts as true, which matches the 1 or 0 written above.
        this.top = in.readByte() != 0;
        this.chatType = in.readInt();
    }

    /**
     * The static CREATOR field through which Android rebuilds instances from a Parcel and
     * allocates typed arrays.
     */
    public static final Parcelable.Creator<Conversion> CREATOR = new Parcelable.Creator<Conversion>() {
        @Override
        public Conversion createFromParcel(Parcel source) {
            return new Conversion(source);
        }

        @Override
        public Conversion[] newArray(int size) {
            return new Conversion[size];
        }
    };

    @Override
    public String toString() {
        return "Conversion{" +
                "id=" + id +
                ", owner='" + owner + '\'' +
                ", account='" + account + '\'' +
                ", ico='" + ico + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", unread_count=" + unread_count +
                ", update_time=" + update_time +
                ", top=" + top +
                ", chatType=" + chatType +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public boolean getTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getChatType() {
        return chatType;
    }

    /**
     * Annotated with ChatType, so lint flags values other than 0, 1 or 2 at call sites; assigning
     * the public chatType field directly gets no such check.
     */
    public void setChatType(@ChatType int chatType) {
        this.chatType = chatType;
    }
}
