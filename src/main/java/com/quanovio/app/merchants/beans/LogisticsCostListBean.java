package com.quanovio.app.merchants.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A freight template (supply/freight/Lists) with its rules; passed whole to the edit screen.
 */
public class LogisticsCostListBean implements Serializable {
    private String id;
    private String freight_name;
    private List<LogisticsCost_extBean> ext;

    public String getId() {
        return id;
    }

    public String getFreight_name() {
        return freight_name;
    }

    public List<LogisticsCost_extBean> getExt() {
        return ext;
    }
}
