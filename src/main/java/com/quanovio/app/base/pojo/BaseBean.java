package com.quanovio.app.base.pojo;

/**
 * Base of the request beans: the fields every signed request carries besides its own, set just
 * before the bean is turned into the request's parameter map.
 */
public class BaseBean {
    private String guid;
    private String TIMESTAMP;
    private String device;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setTIMESTAMP(String TIMESTAMP) {
        this.TIMESTAMP = TIMESTAMP;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
