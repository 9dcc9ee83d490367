package com.quanovio.app.mall.bean;

import java.util.List;

/**
 * A product's detail page (supply/product/GetProductDetail): the product, its shop, the price
 * fields shown for wholesale (showfield), the latest reviews and their count, the shop's scores,
 * whether the user keeps it as a favourite (isFavorite 1), where it ships from and its QR code.
 */
public class ProductDetailBean {
    private ProductInfoBean productInfo;
    private SupplyInfoBean supplyInfo;
    private List<ShowfieldBean> showfield;
    private List<ProductCommandBean> productEvaluation;
    private productEvaSumBean productEvaSum;
    private SupplyEvaluationBean supplyEvaluation;
    private int isFavorite;
    private String sendAddress;
    private String productQrcode;

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public SupplyInfoBean getSupplyInfo() {
        return supplyInfo;
    }

    public List<ShowfieldBean> getShowfield() {
        return showfield;
    }

    public List<ProductCommandBean> getProductEvaluation() {
        return productEvaluation;
    }

    public productEvaSumBean getProductEvaSum() {
        return productEvaSum;
    }

    public SupplyEvaluationBean getSupplyEvaluation() {
        return supplyEvaluation;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public String getProductQrcode() {
        return productQrcode;
    }

    /**
     * The product. sell_type 2 sells for points (score), 100 is wholesale. spec_value is the
     * chosen spec as "spec_id:value_id;…", spec_info the JSON of a SpecInfo, image_list the
     * banner images as comma-separated URLs.
     */
    public static class ProductInfoBean {
        private String product_id;
        private String product_ext_id;
        private String product_name;
        private String image;
        private String image_list;
        private String sell_price;
        private String market_price;
        private String score;
        private int sell_type;
        private int stock_virtual;
        private int eva;
        private String look_num;
        private List<ProductSpecBean> spec;
        private String spec_value;
        private String spec_info;
        private int wholesale_price_way;
        private String wholesale_unit;
        private WholesaleConfigBean wholesale_config;

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_ext_id() {
            return product_ext_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getImage() {
            return image;
        }

        public String getImage_list() {
            return image_list;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getScore() {
            return score;
        }

        public int getSell_type() {
            return sell_type;
        }

        public int getStock_virtual() {
            return stock_virtual;
        }

        public int getEva() {
            return eva;
        }

        public String getLook_num() {
            return look_num;
        }

        public List<ProductSpecBean> getSpec() {
            return spec;
        }

        public void setSpec(List<ProductSpecBean> spec) {
            this.spec = spec;
        }

        public String getSpec_value() {
            return spec_value;
        }

        public void setSpec_value(String spec_value) {
            this.spec_value = spec_value;
        }

        public String getSpec_info() {
            return spec_info;
        }

        public int getWholesale_price_way() {
            return wholesale_price_way;
        }

        public String getWholesale_unit() {
            return wholesale_unit;
        }

        public WholesaleConfigBean getWholesale_config() {
            return wholesale_config;
        }
    }

    /**
     * The product's shop.
     */
    public static class SupplyInfoBean {
        private String id;
        private String name;
        private String logo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }

    /**
     * One wholesale price field: name is its key in the spec data, title what the table shows,
     * value the price text, sumprice the running total of an order.
     */
    public static class ShowfieldBean {
        private String name;
        private String title;
        private String value;
        private double sumprice;

        public ShowfieldBean(String name, String title) {
            this.name = name;
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public double getSumprice() {
            return sumprice;
        }

        public void setSumprice(double sumprice) {
            this.sumprice = sumprice;
        }
    }

    /**
     * How many reviews the product has.
     */
    public static class productEvaSumBean {
        private int sum;

        public int getSum() {
            return sum;
        }
    }

    /**
     * The shop's scores for logistics, description, shipping speed and service.
     */
    public static class SupplyEvaluationBean {
        private LevBean wl_lev;
        private LevBean ms_lev;
        private LevBean fh_lev;
        private LevBean fw_lev;

        public LevBean getWl_lev() {
            return wl_lev;
        }

        public LevBean getMs_lev() {
            return ms_lev;
        }

        public LevBean getFh_lev() {
            return fh_lev;
        }

        public LevBean getFw_lev() {
            return fw_lev;
        }

        public static class LevBean {
            private String score;

            public String getScore() {
                return score;
            }
        }
    }
}
