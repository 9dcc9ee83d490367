/*
 * Mutable holder for one shipping-fee template entry. It keeps an id, a type, first and additional
 * unit amounts, two prices, an area name and area data, all as strings, plus an isEdit flag for
 * edit state. Nothing is parsed or validated, so callers convert the strings to numbers
 * themselves.
 */
package com.quanovio.app.merchants.beans;

public class AddLogisticsCostBean{
    /**
     运费模版ID
     */
    private String id;
    private String type;
    /**
     首件（个/Kg
     */
    private String first_weight;
    /**
     * Both prices are stored as text, so a value such as "8.00" must be parsed before any
     * arithmetic.
     */
    private String full_price;
    private String area_name;


    private String true_price;
    /**
     续件（个/Kg
     */
    private String last_weight;

    /**
     * Kept as one raw string beside area_name; the bean neither splits it nor keeps the two
     * consistent.
     */
    private String area_data;
    private boolean isEdit; // 是否为编辑状态

    /**
     * The flag starts false. By JavaBeans naming, the isEdit/setEdit pair describes a boolean
     * property called edit.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFull_price() {
        return full_price;
    }

    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }

    public String getTrue_price() {
        return true_price;
    }

    public void setTrue_price(String true_price) {
        this.true_price = true_price;
    }

    public String getFirst_weight() {
        return first_weight;
    }

    public void setFirst_weight(String first_weight) {
        this.first_weight = first_weight;
    }

    public String getLast_weight() {
        return last_weight;
    }

    public void setLast_weight(String last_weight) {
        this.last_weight = last_weight;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_data() {
        return area_data;
    }

    public void setArea_data(String area_data) {
        this.area_data = area_data;
    }
}
