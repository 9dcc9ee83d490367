package com.quanovio.app.mall.bean;

/**
 * The Taobao share password (buyer/tbk/TaobaoPwd) and the picture to share with it.
 */
public class KouLingBean {
    private String pwd;
    private String pict_url;

    public String getPwd() {
        return pwd;
    }

    public String getPict_url() {
        return pict_url;
    }
}
