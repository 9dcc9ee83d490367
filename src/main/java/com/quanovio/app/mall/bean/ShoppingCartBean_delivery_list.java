package com.quanovio.app.mall.bean;

import com.quanovio.app.my.beans.ShoppingCartBean_prdouct_list;

import java.util.List;

/**
 * One delivery group of a shop in the cart (buyer/cart/lists) and its products.
 */
public class ShoppingCartBean_delivery_list {
    private List<ShoppingCartBean_prdouct_list> product_list;

    public List<ShoppingCartBean_prdouct_list> getProduct_list() {
        return product_list;
    }
}
