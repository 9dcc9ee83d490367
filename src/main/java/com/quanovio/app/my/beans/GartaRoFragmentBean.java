package com.quanovio.app.my.beans;

import java.util.List;

/**
 * A page of the cloud circle (basic/cloudcircle/Lists): its articles under "data".
 */
public class GartaRoFragmentBean {
    private List<GartaRoFragmentDataBean> data;

    public List<GartaRoFragmentDataBean> getData() {
        return data;
    }

    /**
     * One article of the list; its id opens it in GartaRoCircle.
     */
    public static class GartaRoFragmentDataBean {
        private String id;
        private String title;
        private String image;
        private String w_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getW_time() {
            return w_time;
        }
    }
}
