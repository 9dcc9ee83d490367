package com.quanovio.app.im.ui.fragment.conversion;

import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.entity.ImPic;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;

/**
 * Contract for the conversation screen. The presenter and view talk to each other only through
 * these two interfaces.
 */
public class ConversionContract {

    /**
     * In the send methods, type 0 means a single chat and 1 means a group chat. getContact takes a
     * boolean for the same choice.
     */
    public interface Presenter extends BasePresenter {

        /***
         * 发送撤消消息
         * @param type 0 - 单聊， 1 -群聊
         * @param account 对方账号
         * @param msgID 消息id
         */
        void revokeMsg(int type, String account, String msgID);

        /***
         * 获取用户/群的信息
         * @param account 对方账号
         * @param isGroup false-单聊, true-群聊
         */
        void getContact(String account, boolean isGroup);

        /***
         * 消息中头像/昵称设置
         * @param tv 昵称view
         * @param iv 头像view
         * @param message 当前的消息
         * @param nameIco 用户的头像、昵称
         */
        void setNameIco(TextView tv, ImageView iv, EMMessage message, ArrayMap<String, NameIco> nameIco);

        /**
         * Single-sender variant: it works on one cached NameIco instead of a map keyed by sender.
         */
        void setNameIco(TextView tv, ImageView iv,  EMMessage message, NameIco nameIco);

        /**
         * Fills the given NameIco in place when the lookup returns. Nothing is returned, and no
         * view is updated.
         */
        void getNameIco(String from, NameIco nameIco);

        /***
         * 发送消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param filePath 图片路径
         * @param isZip 是否要压缩
         */
        void sendImage(int type, String id, String filePath, boolean isZip);

        /***
         * 发送消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param filePath 文件路径
         */
        void sendFile(int type, String id, String filePath);

        /***
         * 发送消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param content 文本内容
         */
        void sendText(int type, String id, String content);

        /***
         * 发送消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param filePath 语音文件路径
         * @param length 语音时长
         */
        void sendVoice(int type, String id, String filePath, int length);

        /***
         * 发送消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param videoPath 视频文件路径
         * @param thumbPath 视频缩略图文件路径
         * @param videoLength 视频时长
         */
        void sendVideo(int type, String id, String videoPath, String thumbPath, int videoLength);

        /***
         * 发送消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param latitude 纬度
         * @param longitude 经度
         * @param locationAddress 详细地址
         */
        void sendLocation(int type, String id, float latitude, float longitude, String locationAddress);

        /***
         * 发送消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param content 消息扩展内容
         * @param payId 支付返回的Id
         */
        void sendReadPacket(int type, String id, String content, String payId);

        /***
         * 发送消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param content 消息扩展内容
         */
        void sendDelMember(int type, String id, String content);

        /***
         * 发送消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param content 消息扩展内容
         */
        void sendInvateMember(int type, String id, String content);

        /***
         * 发送消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param content 消息扩展内容
         */
        void sendCreateGroup(int type, String id, String content);

        /***
         * 发送领取红包消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param content 消息扩展内容
         * @param readPacketID 红包id
         */
        void sendReadPacketReceive(int type, String id, String content, String readPacketID);

        /***
         * 发送领取红包消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param content 消息扩展内容
         * @param readPacketID 红包id
         * @param msgFrom 那个用户抢的
         */
        void sendGroupReadPacketReceive(int type, String id, String content, String readPacketID, String msgFrom);

        /***
         * 发送领取收款消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param content 消息扩展内容
         * @param transferID 转账id
         * @param balanceTag 转账返回的标识
         */
        void sendTransferCollect(int type, String id, String content, String transferID, String balanceTag);

        /***
         * 发送领取收款消息的方法
         * @param type 0 - 单聊， 1 - 群聊
         * @param id 要发送群或用户的id
         * @param content 消息扩展内容
         * @param transferID 转账id
         * @param balanceTag 转账返回的标识
         */
        void sendTransferReject(int type, String id, String content, String transferID, String balanceTag);

        /**
         * 加载ID为indentify的用户的name，并在TextView中显示出来
         * @param indentify 用户ID
         * @param textView 要显示的Textview
         * @param nameIcos 存放name和ico的数组
         */
        void loadName(String indentify, TextView textView,  ArrayMap<String, NameIco> nameIcos);
        /**
         * Set this before content-change notifications can arrive, because the presenter reads the
         * chat's id and type when they fire.
         */
        void setChat(Chat chat);

        /**
         * On a true result the message gets a saved-URL attribute and is written back locally.
         */
        void savePic(ImPic data, EMMessage message);

        void getUserName(TextView userId, String id);

        /**
         * Fetches the red packet info for id and passes it to View.toRedPacketDetial together with
         * the message.
         */
        void getRedPacket(EMMessage message, String id);

        void sendInvitateGroupConfim(String gid, String id, String userID, String color);
    }

    /**
     * Implemented by the conversation fragment. The presenter calls it from async results and
     * content changes.
     */
    public interface View extends BaseFragmentView<Presenter> {

        /**
         * Called when messages of the current chat change or a revoke succeeds.
         */
        void updateView();

        /**
         * Receives the result of getContact for a group.
         */
        void setGroupInfo(ImGroup value);

        /**
         * Receives the result of getContact for a single user.
         */
        void setFirendsInfo(Friends value);

        /**
         * Called when avatars for the current chat change.
         */
        void refershView();

        void toRedPacketDetial(EMMessage message, String id, RedPacketInfo redPack);
    }
}
