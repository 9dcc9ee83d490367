package com.quanovio.app.mall.bean;

/**
 * One chosen spec of a wholesale order: its ext id, quantity and unit price.
 */
public class pushExt {
    private String ids;
    private int num;
    private double price;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
