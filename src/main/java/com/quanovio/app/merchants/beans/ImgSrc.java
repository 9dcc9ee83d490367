/*
 * Rewrites one image tag: setUrlSrc swaps the new source in and self-closes the tag, building
 * newImg, which stays null until then.
 */
package com.quanovio.app.merchants.beans;

public class ImgSrc {

    public String localSrc;
    public String urlSrc;
    public String img;

    public String newImg;

    public ImgSrc(String img, String localSrc) {
        this.img = img;
        this.localSrc = localSrc;
    }

    public void setUrlSrc(String urlSrc) {
        this.urlSrc = urlSrc;

        // String.replace swaps every literal occurrence of localSrc, and throws
        // NullPointerException if urlSrc is null.
        newImg = img.replace(localSrc, urlSrc);
        // Turn the tag into a self-closing one if it isn't closed yet
        if (!newImg.endsWith("/>") && !newImg.endsWith("></img>")) {
            // Drops the last character and appends "/>": <img src="b.png"> becomes <img
            // src="b.png"/>. An empty newImg makes substring throw.
            newImg = newImg.substring(0, newImg.length() - 1) + "/>";
        }
    }

    @Override
    public String toString() {
        return "ImgSrc{" +
                "localSrc='" + localSrc + '\'' +
                ", urlSrc='" + urlSrc + '\'' +
                ", img='" + img + '\'' +
                ", newImg='" + newImg + '\'' +
                '}';
    }
}
