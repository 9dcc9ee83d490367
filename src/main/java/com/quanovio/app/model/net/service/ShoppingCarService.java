/*
 * Declares the Retrofit endpoint that fetches the buyer's shopping cart, posting form fields sign
 * and arg and emitting a Result wrapping ShoppingCarBean as an RxJava Observable.
 */
package com.quanovio.app.model.net.service;

import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.bean.ShoppingCarBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShoppingCarService {
    @FormUrlEncoded
    @POST("buyer/cart/lists")
    Observable<Result<ShoppingCarBean>> getShopList(@Field("sign")String sign,
                                                    @Field("arg")String arg);
}
