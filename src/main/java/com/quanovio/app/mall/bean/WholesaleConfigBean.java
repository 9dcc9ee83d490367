package com.quanovio.app.mall.bean;

import java.util.List;

/**
 * A wholesale product's terms: the minimum order quantity (moq) and its price tiers.
 */
public class WholesaleConfigBean {
    private int moq;
    private List<PriceBean> price;

    public int getMoq() {
        return moq;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }

    /**
     * A price tier (quantities min_number to max_number, 0 for no limit, with one value per price
     * field in fields) or one price field (its name, value, or range min_price to max_price). The
     * detail screen also builds table rows of these: fields then holds the row's label first and
     * its values after.
     */
    public static class PriceBean {
        private String name;
        private double value;
        private double min_price;
        private double max_price;
        private int min_number;
        private int max_number;
        private List<PriceBean> fields;

        public PriceBean() {
        }

        public PriceBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public double getValue() {
            return value;
        }

        public double getMin_price() {
            return min_price;
        }

        public double getMax_price() {
            return max_price;
        }

        public int getMin_number() {
            return min_number;
        }

        public void setMin_number(int min_number) {
            this.min_number = min_number;
        }

        public int getMax_number() {
            return max_number;
        }

        public void setMax_number(int max_number) {
            this.max_number = max_number;
        }

        public List<PriceBean> getFields() {
            return fields;
        }

        public void setFields(List<PriceBean> fields) {
            this.fields = fields;
        }
    }
}
