/*
 * Holds a record that Gson fills from JSON. It carries a status with a comment, the person's name
 * and card fields, a region given both as ids and as names, and a list of card image paths. Every
 * field is a String except imgCard, and Gson leaves a field null when its key is absent.
 */
package com.quanovio.app.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApproveState {
    /**
     * img_card : ["/Public/upload/image/201807/thumb_1531710325/89798995_136155604302_2.png","/Public/upload/image/201807/thumb_1531710325/89798995_136155604302_2.png"]
     * status : 3
     * comment : 拒绝原因
     * province_id : 1
     * city_id : 2
     * county_id : 3
     * town_id : 4
     * detail : 详细地址
     * province : 上海
     * city : 上海市
     * county : 上海1区
     * town : 1街道
     */

    @SerializedName("user_id") public String userId;
    @SerializedName("card_no") public String cardNo;
    public String status;
    public String comment;
    public String truename;
    public String username;
    /**
     * Each region level arrives twice, as an id here and as a display name in the fields below,
     * and the two are not checked against each other.
     */
    @SerializedName("province_id") public String provinceId;
    @SerializedName("city_id") public String cityId;
    @SerializedName("county_id") public String countyId;
    @SerializedName("town_id") public String townId;
    public String detail;
    public String province;
    public String city;
    public String county;
    public String town;
    /**
     * Read from the JSON array img_card, one path per entry.
     */
    @SerializedName("img_card") public List<String> imgCard;
}
