package com.quanovio.app.mall.bean;

/**
 * One category of the category tree (basic/category/Lists): its id, name and image; ischoose is
 * 1 for the category picked in the left list.
 */
public class CategoryBean {
    private String category_id;
    private String category_name;
    private String image;
    private int ischoose;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImage() {
        return image;
    }

    public int getIschoose() {
        return ischoose;
    }

    public void setIschoose(int ischoose) {
        this.ischoose = ischoose;
    }
}
