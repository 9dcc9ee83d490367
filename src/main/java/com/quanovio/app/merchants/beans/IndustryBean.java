package com.quanovio.app.merchants.beans;

import java.util.List;

/**
 * The industries a store may be opened in (basic/industry/Lists).
 */
public class IndustryBean {
    private List<Data> data;

    /** One industry. */
    public static class Data {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public List<Data> getData() {
        return data;
    }
}
