/*
 * Carries the three lists behind the offline shop main page: header ads, industry entries and
 * middle ads, all typed as AdvertEntity.
 */
package com.quanovio.app.offlineshop.bean;

import com.quanovio.app.base.fragment.mall.model.AdvertEntity;

import java.util.List;

public class OffLineMainBean {
    private List<AdvertEntity> ad_header_list;
    /**
     * Industry entries are AdvertEntity objects here, not IndustryBean, so IndustryBean's ID
     * trimming does not apply to them.
     */
    private List<AdvertEntity> industry_list;
    private List<AdvertEntity> ad_middle_list;


    public List<AdvertEntity> getAd_header_list() {
        return ad_header_list;
    }

    public void setAd_header_list(List<AdvertEntity> ad_header_list) {
        this.ad_header_list = ad_header_list;
    }

    public List<AdvertEntity> getIndustry_list() {
        return industry_list;
    }

    public void setIndustry_list(List<AdvertEntity> industry_list) {
        this.industry_list = industry_list;
    }

    public List<AdvertEntity> getAd_middle_list() {
        return ad_middle_list;
    }

    public void setAd_middle_list(List<AdvertEntity> ad_middle_list) {
        this.ad_middle_list = ad_middle_list;
    }

}
