package com.quanovio.app.im.model.base;

import com.quanovio.app.base.pojo.BaseBean;

/**
 * A request bean for RequstData's bean form; its signing fields are those of {@link BaseBean}.
 */
public class BaseRequst extends BaseBean {
}
