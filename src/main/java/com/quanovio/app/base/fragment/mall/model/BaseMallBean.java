package com.quanovio.app.base.fragment.mall.model;

import com.quanovio.app.im.pojo.Result;

/**
 * The reply of basic/product/Index and IndexTwo: the envelope with a {@link BaseMall} as data.
 */
public class BaseMallBean extends Result<BaseMall> {
}
