package com.quanovio.app.merchants.beans;

import java.util.List;

/**
 * A spec of the merchant's spec library (supply/product/GetSpecBySupply) with its values.
 */
public class CommoditySpecificationBean {
    private String id;
    private String name;
    private List<Child> child;

    /** One value of the spec; check is its selection for deleting and is not sent by the server. */
    public static class Child {
        private String id;
        private String name;
        private boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Child> getChild() {
        return child;
    }
}
