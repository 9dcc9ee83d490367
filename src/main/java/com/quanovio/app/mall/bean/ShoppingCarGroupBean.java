/*
 * Holds one supplier group of a shopping cart: supplier name and ids, count, freight and money as
 * text, the list of child items, and two boolean flags for checked and edit state. toString prints
 * every field, which helps when logging a group.
 */
package com.quanovio.app.mall.bean;

import java.util.List;

public class ShoppingCarGroupBean {
    /**
     * Both flags start as false and change only through their setters or through a mapper that
     * finds a key with the same name.
     */
    private boolean groupIsChecked;//组是否被选中
    private boolean groupIsEdit;//是否在编辑
    private String sup_name;//供应商名称
    /**
     * sup_userid and supplier_userid are separate fields, and neither getter falls back to the
     * other.
     */
    private String sup_userid;//供应商用户id
    private String supplier_userid;//供应商用户id
    private String sup_id;//供应商id
    private String num;
    private String allyunfei;
    private String all_money;
    private List<ShoppingCarChildBean> prdouct_list;//商品list集合

    @Override
    public String toString() {
        // String fields are quoted and the flags are not; null fields print as null, and the list
        // prints through its own toString.
        return "ShoppingCarGroupBean{" +
                "groupIsChecked=" + groupIsChecked +
                ", groupIsEdit=" + groupIsEdit +
                ", sup_name='" + sup_name + '\'' +
                ", sup_userid='" + sup_userid + '\'' +
                ", supplier_userid='" + supplier_userid + '\'' +
                ", sup_id='" + sup_id + '\'' +
                ", num='" + num + '\'' +
                ", allyunfei='" + allyunfei + '\'' +
                ", all_money='" + all_money + '\'' +
                ", prdouct_list=" + prdouct_list +
                '}';
    }

    public boolean isGroupIsChecked() {
        return groupIsChecked;
    }

    public void setGroupIsChecked(boolean groupIsChecked) {
        this.groupIsChecked = groupIsChecked;
    }

    public boolean isGroupIsEdit() {
        return groupIsEdit;
    }

    public void setGroupIsEdit(boolean groupIsEdit) {
        this.groupIsEdit = groupIsEdit;
    }

    public String getSup_name() {
        return sup_name;
    }

    public void setSup_name(String sup_name) {
        this.sup_name = sup_name;
    }

    public String getSup_userid() {
        return sup_userid;
    }

    public void setSup_userid(String sup_userid) {
        this.sup_userid = sup_userid;
    }

    public String getSupplier_userid() {
        return supplier_userid;
    }

    public void setSupplier_userid(String supplier_userid) {
        this.supplier_userid = supplier_userid;
    }

    public String getSup_id() {
        return sup_id;
    }

    public void setSup_id(String sup_id) {
        this.sup_id = sup_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAllyunfei() {
        return allyunfei;
    }

    public void setAllyunfei(String allyunfei) {
        this.allyunfei = allyunfei;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public List<ShoppingCarChildBean> getPrdouct_list() {
        return prdouct_list;
    }

    public void setPrdouct_list(List<ShoppingCarChildBean> prdouct_list) {
        this.prdouct_list = prdouct_list;
    }
}
