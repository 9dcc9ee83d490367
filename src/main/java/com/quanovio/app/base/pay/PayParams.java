/*
 * Order fields returned by the server for every payment channel, mapped from JSON by Gson; each
 * channel class reads only its own subset.
 */
package com.quanovio.app.base.pay;

import com.google.gson.annotations.SerializedName;

public class PayParams {
    public String appid;
    public String noncestr;
    /**
     * "package" is a Java keyword, so the JSON key is mapped onto another field name.
     */
    @SerializedName("package")
    public String packageValue;
    public String partnerid;
    public String prepayid;
    @SerializedName("pay_str")
    public String orderInfo;
    public String sign;
    public String timestamp;
    public String tn;
    public int version;
    public String serverMode;
    public String url;
    public String out_trade_no;
}
