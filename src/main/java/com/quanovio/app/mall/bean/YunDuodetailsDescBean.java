package com.quanovio.app.mall.bean;

import java.util.List;

/**
 * The description of a Taobao item (buyer/tbk/TaobaoItem): its pictures in order.
 */
public class YunDuodetailsDescBean {
    private List<ImgList> imgList;

    public List<ImgList> getImgList() {
        return imgList;
    }

    /**
     * One description picture.
     */
    public static class ImgList {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
