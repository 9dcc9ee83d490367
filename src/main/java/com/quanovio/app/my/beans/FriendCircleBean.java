/*
 * Holds one post: topic_id, author fields, content, times, counts, imgs, videos, thumbs_up_users,
 * reply entries, share data and a local isopen flag. Counts and flags such as thumbs_up_number and
 * is_owner are kept as Strings, so callers must parse or compare them as text. getNickname chooses
 * the name callers see, letting a non-empty beizhu take the place of the stored nickname.
 */
package com.quanovio.app.my.beans;

import java.util.List;

public class FriendCircleBean {
	private String topic_id;
	private String is_owner;
	private String content;
	private String time;
	private String w_time;
	private String is_thumbs_up;
	private String thumbs_up_number;
	private String reply_number;
	private String username;
	private String avatar;
	private String nickname;
	/**
	 * Starts as the empty string, which getNickname reads as unset. Setting it to any other value,
	 * null included, makes getNickname return that value instead of nickname.
	 */
	private String beizhu="";
	/**
	 * Starts false and is tied to no other field here. Only setIsopen changes it.
	 */
	private boolean isopen=false;

	/**
	 * Separate from beizhu. getNickname never reads remark, so setting it does not change the name
	 * returned.
	 */
	private String remark="";
	private String is_share;
	/**
	 * Typed Object, so a value of any shape can be stored here. Callers must check its runtime
	 * type before casting.
	 */
	private Object share_info;
	private String position;
	/**
	 * These lists stay null until set. Each setter stores the list it is given and each getter
	 * hands back that same object, so a caller's edits change this bean's data.
	 */
	private List<FriendCircleZanBean> thumbs_up_users;
	private List<String> imgs;
	private List<FriendCircleVideoBean> videos;
	private List<FriendCircleChatBean> reply;
	private String width;//图片或视频封面图的宽度
	private String height;//图片或视频封面图的高度
	private String uid;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isopen() {
		return isopen;
	}

	public void setIsopen(boolean isopen) {
		this.isopen = isopen;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public String getIs_share() {
		return is_share;
	}

	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}

	public Object getShare_info() {
		return share_info;
	}

	public void setShare_info(Object share_info) {
		this.share_info = share_info;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getW_time() {
		return w_time;
	}

	public void setW_time(String w_time) {
		this.w_time = w_time;
	}

	/**
	 * Stores the raw nickname. getNickname returns beizhu instead whenever beizhu is not "", so a
	 * value set here is not always read back.
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	public void setIs_owner(String is_owner) {
		this.is_owner = is_owner;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setIs_thumbs_up(String is_thumbs_up) {
		this.is_thumbs_up = is_thumbs_up;
	}
	public void setThumbs_up_number(String thumbs_up_number) {
		this.thumbs_up_number = thumbs_up_number;
	}
	public void setReply_number(String reply_number) {
		this.reply_number = reply_number;
	}
	public void setThumbs_up_users(List<FriendCircleZanBean> thumbs_up_users) {
		this.thumbs_up_users = thumbs_up_users;
	}
	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
	public void setVideos(List<FriendCircleVideoBean> videos) {
		this.videos = videos;
	}
	public void setReply(List<FriendCircleChatBean> reply) {
		this.reply = reply;
	}
	public String getUsername() {
		return username;
	}
	/**
	 * Returns beizhu when it is anything other than the empty string, else nickname. With beizhu
	 * "Ann" and nickname "bob" this gives "Ann"; with the default beizhu "" it gives "bob"; with
	 * beizhu null it gives null.
	 */
	public String getNickname() {
		return ("".equals(getBeizhu())?nickname:getBeizhu());
	}
	public String getAvatar() {
		return avatar;
	}
	public String getTopic_id() {
		return topic_id;
	}
	public String getIs_owner() {
		return is_owner;
	}
	public String getContent() {
		return content;
	}
	public String getTime() {
		return time;
	}
	public String getIs_thumbs_up() {
		return is_thumbs_up;
	}
	public String getThumbs_up_number() {
		return thumbs_up_number;
	}
	public String getReply_number() {
		return reply_number;
	}
	public List<FriendCircleZanBean> getThumbs_up_users() {
		return thumbs_up_users;
	}
	public List<String> getImgs() {
		return imgs;
	}
	public List<FriendCircleVideoBean> getVideos() {
		return videos;
	}
	public List<FriendCircleChatBean> getReply() {
		return reply;
	}

}
