package com.quanovio.app.my.beans;

/**
 * A cloud circle article (basic/cloudcircle/Info): title, picture, time and HTML content.
 */
public class GartaRoCircleBean {
    private String title;
    private String image;
    private String w_time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getW_time() {
        return w_time;
    }

    public String getContent() {
        return content;
    }
}
