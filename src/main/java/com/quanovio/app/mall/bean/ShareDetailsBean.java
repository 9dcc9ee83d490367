package com.quanovio.app.mall.bean;

/**
 * One small picture offered for sharing, and whether it is the one picked.
 */
public class ShareDetailsBean {
    private String img;
    private boolean select;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
