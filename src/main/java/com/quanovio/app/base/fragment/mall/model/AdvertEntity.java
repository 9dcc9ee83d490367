package com.quanovio.app.base.fragment.mall.model;

/**
 * One banner or ad slot entry (basic/atvert/Lists): its image and name, and where a tap leads,
 * a web address or an in-app target (link_in) with its id (link_objid).
 */
public class AdvertEntity {
    private String name;
    private String image;
    private String url;
    private String link_in;
    private String link_objid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink_in() {
        return link_in;
    }

    public void setLink_in(String link_in) {
        this.link_in = link_in;
    }

    public String getLink_objid() {
        return link_objid;
    }

    public void setLink_objid(String link_objid) {
        this.link_objid = link_objid;
    }
}
