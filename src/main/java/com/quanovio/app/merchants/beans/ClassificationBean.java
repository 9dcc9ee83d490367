package com.quanovio.app.merchants.beans;

/**
 * One store category (supply/category/Lists). ceng is its depth, 0 at the top; check is the
 * row's selection in edit mode and is not sent by the server.
 */
public class ClassificationBean {
    private String category_id;
    private String category_name;
    private int ceng;
    private boolean check;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getCeng() {
        return ceng;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
