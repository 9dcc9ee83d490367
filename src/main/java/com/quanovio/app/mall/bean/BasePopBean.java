package com.quanovio.app.mall.bean;

import java.util.List;

/**
 * The industry list of the shop filter (basic/industry/Lists). Callers parse it with the raw
 * class, so the list is declared as POPBean for Gson to build POPBean items.
 */
public class BasePopBean<T> {
    private List<POPBean> data;

    public List<POPBean> getData() {
        return data;
    }
}
