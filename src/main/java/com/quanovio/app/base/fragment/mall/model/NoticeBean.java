package com.quanovio.app.base.fragment.mall.model;

import java.util.List;

/**
 * A page of announcements (basic/notice/Lists).
 */
public class NoticeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One announcement: its id and title.
     */
    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
