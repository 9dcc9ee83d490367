/*
 * Plain data holder for one industry or category entry with a name, logo, two string IDs and an
 * int selection flag; the two ID getters trim a trailing ".0", so an ID stored as "12.0" comes
 * back as "12".
 */
package com.quanovio.app.offlineshop.bean;

public class IndustryBean {
    private String category_name;
    private String category_id;
    private String industry_id;
    private String logo;
    private int chose;

    public int getChose() {
        return chose;
    }

    public void setChose(int chose) {
        this.chose = chose;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_id() {
        // The trimmed value is written back to the field, so later calls and direct readers see
        // "12" rather than "12.0"; only one trailing ".0" is removed per call.
        if (category_id.endsWith(".0")) {
            category_id = category_id.substring(0, category_id.length() - 2);
        }
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getIndustry_id() {
        if(industry_id != null) {
            if (industry_id.endsWith(".0")) {
                industry_id = industry_id.substring(0, industry_id.length() - 2);
            }
        }
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
