/*
 * Models a product's spec groups: each ProductSpecBean has a name and a list of SpecValueBean
 * choices. Each choice can carry its own nested list of choices and a linked SpecProduct. Both id
 * getters turn their id into whole-number text on every read and store the result back into the
 * field.
 */
package com.quanovio.app.mall.bean;

import com.quanovio.app.utils.LogUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 产品规格bean
 */

public class ProductSpecBean {

    private String spec_id;
    private String spec_name;
    private List<SpecValueBean> spec_value;

    public String getSpec_id() {
        if (spec_id != null) {
            if (spec_id.endsWith(".0")) {
                spec_id = spec_id.substring(0, spec_id.length() - 2);
            }
        }
        // BigDecimal then drops any fraction by truncation: "12.5" gives "12", "-3.9" gives "-3"
        // and "1E+3" gives "1000". A null or non-numeric id throws; the exception is logged at
        // debug level under "devtag", and the id is returned as it was.
        try {
            BigDecimal decimal = new BigDecimal(spec_id);
            // Because the result is written back, later reads see the integer text and not the
            // value given to setSpec_id.
            spec_id = "" + decimal.toBigInteger();
        } catch (Exception e) {
            LogUtil.d("devtag", e.toString());
        }
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public List<SpecValueBean> getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(List<SpecValueBean> spec_value) {
        this.spec_value = spec_value;
    }

    /**
     * One selectable value within a spec. specValue holds further values of the same type, so a
     * tree of choices can hang off one entry.
     */
    public static class SpecValueBean {

        private String ext_id;
        private String spec_value_id;
        private String spec_value_name;
        private int spec_num;
        /**
         * ischoose starts at 0 whenever an instance is built through the no-argument constructor,
         * including when a reader builds it that way and the value is absent.
         */
        private int ischoose = 0;
        private double spec_price;
        private int spec;
        private SpecProduct specProduct;
        private List<SpecValueBean> specValue;

        public List<SpecValueBean> getSpecValue() {
            return specValue;
        }

        public void setSpecValue(List<SpecValueBean> specValue) {
            this.specValue = specValue;
        }

        public String getExt_id() {
            return ext_id;
        }

        public void setExt_id(String ext_id) {
            this.ext_id = ext_id;
        }

        public String getSpec_value_id() {
            // Same normalisation as getSpec_id, with the null check folded into one condition;
            // "8.0" becomes "8", and "8" then parses unchanged.
            if (spec_value_id != null && spec_value_id.endsWith(".0")) {
                spec_value_id = spec_value_id.substring(0, spec_value_id.length() - 2);
            }
            try {
                BigDecimal decimal = new BigDecimal(spec_value_id);
                spec_value_id = "" + decimal.toBigInteger();
            } catch (Exception e) {
                LogUtil.d("devtag", e.toString());
            }
            return spec_value_id;
        }

        public void setSpec_value_id(String spec_value_id) {
            this.spec_value_id = spec_value_id;
        }

        public String getSpec_value_name() {
            return spec_value_name;
        }

        public void setSpec_value_name(String spec_value_name) {
            this.spec_value_name = spec_value_name;
        }

        public int getSpec_num() {
            return spec_num;
        }

        public void setSpec_num(int spec_num) {
            this.spec_num = spec_num;
        }

        public int getIschoose() {
            return ischoose;
        }

        public void setIschoose(int ischoose) {
            this.ischoose = ischoose;
        }

        public double getSpec_price() {
            return spec_price;
        }

        public void setSpec_price(double spec_price) {
            this.spec_price = spec_price;
        }

        public int getSpec() {
            return spec;
        }

        public void setSpec(int spec) {
            this.spec = spec;
        }

        public SpecProduct getSpecProduct() {
            return specProduct;
        }

        public void setSpecProduct(SpecProduct specProduct) {
            this.specProduct = specProduct;
        }
    }
}
