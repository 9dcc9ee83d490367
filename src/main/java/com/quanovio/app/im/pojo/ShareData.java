/*
 * Plain holder for shared content: link, QR code, logo, title and body text, all strings that
 * start as null, with a toString for logging.
 */
package com.quanovio.app.im.pojo;

public class ShareData {

    public String link;
    public String qrcode;
    public String logo;
    public String title;
    public String content;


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
