package com.quanovio.app.pojo;

import com.google.gson.annotations.SerializedName;
import com.quanovio.app.base.pojo.BaseBean;

/**
 * A real-name check request (user/user/UserApprove), keyed as ApproveState reads it back: the
 * name, the ID card number and the two card pictures ("front,back").
 */
public class ApproveInfo extends BaseBean {
    @SerializedName("truename") private String trueName;
    @SerializedName("card_no") private String cardNo;
    @SerializedName("img_card") private String imgCard;

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setImgCard(String imgCard) {
        this.imgCard = imgCard;
    }
}
