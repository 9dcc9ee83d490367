package com.quanovio.app.base.fragment.mall.model;

import java.util.List;

/**
 * One floor of the mall's home page: a category with some of its products and their total.
 */
public class MallBean {
    private int category_id;
    private String category_name;
    private List<ProductEntity> sub_products;
    private int sub_products_total;

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<ProductEntity> getSub_products() {
        return sub_products;
    }

    public int getSub_products_total() {
        return sub_products_total;
    }

    /**
     * A brand shown by its logo.
     */
    public static class SubBrandsBean {
        private int brand_id;
        private String image;

        public int getBrand_id() {
            return brand_id;
        }

        public String getImage() {
            return image;
        }
    }
}
