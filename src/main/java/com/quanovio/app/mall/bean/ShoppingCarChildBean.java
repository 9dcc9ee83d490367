package com.quanovio.app.mall.bean;

import com.quanovio.app.my.beans.ShoppingCartBean_prdouct_list;

/**
 * One product of a shop's block in the cart: the cart line the cart screen reads.
 */
public class ShoppingCarChildBean extends ShoppingCartBean_prdouct_list {
}
