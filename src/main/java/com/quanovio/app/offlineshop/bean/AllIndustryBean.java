package com.quanovio.app.offlineshop.bean;

import java.util.List;

/**
 * A top-level offline industry (supply/industry/Lists) with its categories; choose marks the one
 * picked in the industry popup.
 */
public class AllIndustryBean {
    private String id;
    private String name;
    private String image;
    private List<IndustryBean> category_list;
    private int choose;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<IndustryBean> getCategory_list() {
        return category_list;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }
}
