package com.quanovio.app.merchants.beans;

import java.util.List;

/**
 * The merchant's store application (user/register/EnterInfo): its approval state, the deposit
 * terms and the data of the last application, which a rejected merchant edits and sends again.
 */
public class EnterInfoBean {
    /** "-2".."2"; "1" is approved, "0" pending, "2" rejected. */
    private String approve_supply;
    private String approve_desc;
    private String comment;
    /** "1" when the merchant's back office is disabled. */
    private String disabled;
    private String is_enter_pay;
    private String enter_pay_number;
    private String qrcode;
    private String nickname;
    private String sname;
    private String logo;
    private String truename;
    private String card_no;
    /** Front and back of the ID card. */
    private List<String> img_card;
    private String img_license;
    private String img_zuzhi;
    private List<Industry> industry;
    private String industry_id;
    private String province;
    private String province_code;
    private String city;
    private String city_code;
    private String county;
    private String county_code;
    private String town;
    private String town_code;
    private String detail;

    /** One industry the merchant may choose. */
    public static class Industry {
        private String iid;
        private String iname;

        public String getIid() {
            return iid;
        }

        public String getIname() {
            return iname;
        }
    }

    public String getApprove_supply() {
        return approve_supply;
    }

    public String getApprove_desc() {
        return approve_desc;
    }

    public String getComment() {
        return comment;
    }

    public String getDisabled() {
        return disabled;
    }

    /** Whether the entry deposit is to be paid, as the server's text. */
    public String is_enter_pay() {
        return is_enter_pay;
    }

    public String getEnter_pay_number() {
        return enter_pay_number;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSname() {
        return sname;
    }

    public String getLogo() {
        return logo;
    }

    public String getTruename() {
        return truename;
    }

    public String getCard_no() {
        return card_no;
    }

    public List<String> getImg_card() {
        return img_card;
    }

    public String getImg_license() {
        return img_license;
    }

    public String getImg_zuzhi() {
        return img_zuzhi;
    }

    public List<Industry> getIndustry() {
        return industry;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCity() {
        return city;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCounty() {
        return county;
    }

    public String getCounty_code() {
        return county_code;
    }

    public String getTown() {
        return town;
    }

    public String getTown_code() {
        return town_code;
    }

    public String getDetail() {
        return detail;
    }
}
