package com.quanovio.app.mall.bean;

import java.util.List;

/**
 * A Taobao item with its coupon (buyer/tbk/TaobaoDetail): id is the favourite's id once it is
 * kept (is_fav "1"), num_iid the item's own id; small_images holds the item's pictures and
 * feedback_category the kinds of problem a user may report.
 */
public class YunDuodetailsBean {
    private String id;
    private String num_iid;
    private String title;
    private String pict_url;
    private SmallImagesBean small_images;
    private String zk_final_price;
    private String coupon_final_price;
    private String coupon;
    private String coupon_click_url;
    private String profit;
    private String volume;
    private String category;
    private String is_fav;
    private List<FeedbackCategoryBean> feedback_category;

    public String getId() {
        return id;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public String getTitle() {
        return title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public SmallImagesBean getSmall_images() {
        return small_images;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getCoupon_final_price() {
        return coupon_final_price;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public String getProfit() {
        return profit;
    }

    public String getVolume() {
        return volume;
    }

    public String getCategory() {
        return category;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public List<FeedbackCategoryBean> getFeedback_category() {
        return feedback_category;
    }

    /**
     * The item's pictures, as Taobao sends them: {"string": [url, …]}.
     */
    public static class SmallImagesBean {
        private List<String> string;

        public List<String> getString() {
            return string;
        }
    }

    /**
     * One kind of problem a user may report about the item.
     */
    public static class FeedbackCategoryBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
