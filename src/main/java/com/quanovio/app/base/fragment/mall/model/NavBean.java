package com.quanovio.app.base.fragment.mall.model;

/**
 * A menu entry of the mall's home page (basic/nav/Lists): its name, its icon, and where it leads,
 * a web address or an in-app target (link_in) with its id (link_objid).
 */
public class NavBean {
    private String name;
    private String image;
    private String url;
    private String link_in;
    private String link_objid;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getLink_in() {
        return link_in;
    }

    public String getLink_objid() {
        return link_objid;
    }
}
