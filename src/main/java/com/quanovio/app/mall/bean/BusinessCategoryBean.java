/*
 * Holds one business category: its id, its name, two integer times, and an integer disabled value.
 * The id getter trims a trailing ".0" from the stored string.
 */
package com.quanovio.app.mall.bean;

public class BusinessCategoryBean {
    //业务ID
    private String category_supply_id;
    //业务名称
    private String category_supply_name;
    //创建时间
    private int w_time;
    //更新时间
    private int u_time;
    private int disabled;

    public String getCategory_supply_id() {
        // null is checked first, so a missing id returns null instead of throwing. "7.0" becomes
        // "7", and the trimmed value is written back into the field.
        if (category_supply_id != null && category_supply_id.endsWith(".0")) {
            category_supply_id = category_supply_id.substring(0, category_supply_id.length() - 2);
        }
        return category_supply_id;
    }

    public void setCategory_supply_id(String category_supply_id) {
        this.category_supply_id = category_supply_id;
    }

    public String getCategory_supply_name() {
        return category_supply_name;
    }

    public void setCategory_supply_name(String category_supply_name) {
        this.category_supply_name = category_supply_name;
    }

    public int getW_time() {
        return w_time;
    }

    public void setW_time(int w_time) {
        this.w_time = w_time;
    }

    public int getU_time() {
        return u_time;
    }

    public void setU_time(int u_time) {
        this.u_time = u_time;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }
}
