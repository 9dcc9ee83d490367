package com.quanovio.app.my.beans;

/**
 * An uploaded video (user/file/UploadVideo): its address and its cover image.
 */
public class VideoBean {
	private String video;
	private String image;

	public String getVideo() {
		return video;
	}

	public String getImage() {
		return image;
	}
}
