package com.quanovio.app.my.beans;

/**
 * A video of a post: its address and its cover image.
 */
public class FriendCircleVideoBean {
	private String video;
	private String img;

	public String getVideo() {
		return video;
	}

	public String getImg() {
		return img;
	}
}
