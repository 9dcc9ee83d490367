package com.quanovio.app.mall.bean;

import java.util.List;

/**
 * The wholesale order sent with the preview and the order: the product id and the chosen specs
 * with their quantities.
 */
public class PushWholesale {
    private String id;
    private List<pushExt> ext;

    public void setId(String id) {
        this.id = id;
    }

    public void setExt(List<pushExt> ext) {
        this.ext = ext;
    }
}
