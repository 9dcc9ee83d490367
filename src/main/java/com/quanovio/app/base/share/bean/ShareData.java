/*
 * Holds one share payload as five public strings, and toString prints each of them quoted, with
 * unset fields shown as null.
 */
package com.quanovio.app.base.share.bean;

public class ShareData {
    public String link;     // 分享链接

    public String qrcode;   // 二维码链接

    public String logo;     // 商品或用户

    public String title;    // 标题

    public String content;  // 内容

    @Override
    public String toString() {
        return "ShareData{" +
                "link='" + link + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", logo='" + logo + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
