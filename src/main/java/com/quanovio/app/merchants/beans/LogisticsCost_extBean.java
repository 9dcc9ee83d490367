/*
 * Holds one cost entry as ten String fields with plain accessors, and implements Serializable so
 * instances can go through Java object serialization.
 */
package com.quanovio.app.merchants.beans;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the runtime derives one from the class structure, so adding,
 * removing or retyping a field makes instances serialized earlier fail to deserialize with
 * InvalidClassException.
 */
public class LogisticsCost_extBean implements Serializable {

    private String id;
    private String freight_id;
    private String area_name;
    private String type;
    /**
     * Prices and weights are Strings, so any arithmetic needs parsing first, and unset values stay
     * null rather than zero.
     */
    private String full_price;
    private String true_price;
    private String first_weight;
    private String last_weight;
    /**
     * Every field is a String, which is itself serializable, so all ten fields are written when
     * the object is serialized.
     */
    private String area_data_o;
    private String u_time;

    public String getArea_data_o() {
        return area_data_o;
    }

    public void setArea_data_o(String area_data_o) {
        this.area_data_o = area_data_o;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFreight_id() {
        return freight_id;
    }

    public void setFreight_id(String freight_id) {
        this.freight_id = freight_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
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

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }
}
