/*
 * Holds one parsed page of the shop list as nested types: BusinessBean wraps a ListBean, whose
 * data holds DataBean shops, each with its own ProductsBean products. Screens read down that
 * chain, for example getList().getData() for the shops and a shop's getProducts() for the grid
 * that ShopListProductAdapter draws. Every field has only a getter except isFav, so the favourite
 * state is the one value that can change on a shop held in memory.
 */
package com.quanovio.app.mall.bean;

import java.util.List;

/**
 * One page of the shop list (supply/supply/Lists): list.data holds the shops.
 */
public class BusinessBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One shop: id, owner user_id, name, logo, distance in metres, isFav 1 when the user
         * keeps it as a favourite, sales and product counts, and some of its products.
         */
        public static class DataBean {
            private int id;
            private String user_id;
            private String name;
            private String logo;
            /**
             * Kept as the string from the response; nothing here turns it into a number.
             */
            private String distance;
            /**
             * Changed in place by setIsFav, so the same DataBean that a list shows carries the new
             * state.
             */
            private int isFav;
            private String sell_num;
            private String product_num;
            private List<ProductsBean> products;

            public int getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getDistance() {
                return distance;
            }

            public int getIsFav() {
                return isFav;
            }

            public void setIsFav(int isFav) {
                this.isFav = isFav;
            }

            public String getSell_num() {
                return sell_num;
            }

            public String getProduct_num() {
                return product_num;
            }

            public List<ProductsBean> getProducts() {
                return products;
            }

            /**
             * One product shown under a shop.
             */
            public static class ProductsBean {
                private String product_id;
                private String product_name;
                private String image;
                /**
                 * A string, so a screen can show it as received, as ShopListProductAdapter does
                 * after a yuan sign.
                 */
                private String sell_price;

                public String getProduct_id() {
                    return product_id;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public String getImage() {
                    return image;
                }

                public String getSell_price() {
                    return sell_price;
                }
            }
        }
    }
}
