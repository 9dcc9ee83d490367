package com.quanovio.app.im.utils;

/**
 * getDisturbPatternTime must return at least two entries, start and end, in seconds after
 * midnight, as CommonUtil.isDisturbTime reads them.
 */
public interface GlobalSettingsProvider {


    boolean isVoiceOpen();

    boolean isVibrateOpen();

    boolean isReceiver2VoiceOpen();

    /**
     * When false, do-not-disturb checks return false.
     */
    boolean isDisturbPattern();

    /**
     * 回车键发送消息
     *
     * @return boolean
     */
    boolean isEnter4SendMsg();

    /**
     * 权益是否通知
     *
     * @return boolean
     */
    boolean isRNoticeOpen();

    /**
     * 发货是否通知
     *
     * @return boolean
     */
    boolean isSNoticeOpen();

    /**
     * 是否允许陌生人
     *
     * @return boolean
     */
    boolean canTalkStrange();

    /**
     * 是否自动转账
     *
     * @return boolean
     */
    boolean autoTransfer();

    /**
     * 取免扰模式时间
     *
     * @return long[]
     */
    long[] getDisturbPatternTime();

}
