package com.quanovio.app.base.fragment.mall.model;

import com.quanovio.app.im.pojo.Result;

/**
 * The mall API's reply envelope, {"status":1|0,"info":"…","data":…}, with data left as Gson
 * parsed it; callers re-read it into their own types.
 */
public class BaseEntity extends Result<Object> {
}
