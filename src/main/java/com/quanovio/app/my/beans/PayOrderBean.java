/*
 * Carries order parameters as public String and Map fields on top of BaseBean. desc, logtype and
 * logtype_duid are raw Maps, so their key and value types go unchecked.
 */
package com.quanovio.app.my.beans;

import com.quanovio.app.base.pojo.BaseBean;

import java.util.Map;

public class PayOrderBean extends BaseBean {

    public String address_id;
    public Map desc;
    public String is_private;
    public Map logtype;
    public String num;
    public String op_ids;
    public String order_name;
    public String wholesale_params;
    public Map logtype_duid;
}
