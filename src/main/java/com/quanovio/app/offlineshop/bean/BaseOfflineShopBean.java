package com.quanovio.app.offlineshop.bean;

import java.util.List;

/**
 * One page of offline shops: list.data.
 */
public class BaseOfflineShopBean {
    private ListBean list;

    /** The page. */
    public static class ListBean {
        private List<OfflineShopBean> data;

        public List<OfflineShopBean> getData() {
            return data;
        }
    }

    public ListBean getList() {
        return list;
    }
}
