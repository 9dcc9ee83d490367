/*
 * Keeps five String values with a plain getter and setter each; nothing is parsed, checked or
 * derived.
 */
package com.quanovio.app.merchants.beans;

public class SpecificationsTitleBean {
    /**
     * Every field starts null and stays text, so any caller treating one as a number must parse it
     * and handle null and non-numeric input itself.
     */
    private String jiage;
    private String kucun;
    private String gonghuojia;
    private String zhongliang;
    private String gouwuquan;

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public String getGonghuojia() {
        return gonghuojia;
    }

    public void setGonghuojia(String gonghuojia) {
        this.gonghuojia = gonghuojia;
    }

    public String getZhongliang() {
        return zhongliang;
    }

    public void setZhongliang(String zhongliang) {
        this.zhongliang = zhongliang;
    }

    public String getGouwuquan() {
        return gouwuquan;
    }

    public void setGouwuquan(String gouwuquan) {
        this.gouwuquan = gouwuquan;
    }
}
