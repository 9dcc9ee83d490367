package com.quanovio.app.my.beans;

import java.io.Serializable;

/**
 * Where a tapped picture sits on screen (left, top, width and height in pixels), handed to the
 * photo viewer with the pictures.
 */
public class LocationBean implements Serializable {
	private int locationX;
	private int locationY;
	private int width;
	private int height;

	public void setLocationX(int locationX) {
		this.locationX = locationX;
	}

	public void setLocationY(int locationY) {
		this.locationY = locationY;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
