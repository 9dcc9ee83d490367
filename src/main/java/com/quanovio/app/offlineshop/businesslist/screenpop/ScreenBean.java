package com.quanovio.app.offlineshop.businesslist.screenpop;

import java.util.List;

/**
 * The shop list's filter choices (supply/supply/GetListsFileterConditions): distances around the
 * user and sort orders. ischoose is 1 for the chosen one.
 */
public class ScreenBean {
    private List<SorterBean> distance;
    private List<SorterBean> sorter;

    /** One choice: its label and the value sent for it. */
    public static class SorterBean {
        private String name;
        private String value;
        private int ischoose;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getIschoose() {
            return ischoose;
        }

        public void setIschoose(int ischoose) {
            this.ischoose = ischoose;
        }
    }

    public List<SorterBean> getDistance() {
        return distance;
    }

    public List<SorterBean> getSorter() {
        return sorter;
    }
}
