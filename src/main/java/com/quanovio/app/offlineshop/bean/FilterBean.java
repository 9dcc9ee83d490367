package com.quanovio.app.offlineshop.bean;

/**
 * The shop list's filter, sent as the JSON of the "filter" parameter:
 * {"category":{"id":…},"area":{"county":…,"town":…,"distance":…},"sorter":{"type":…}}.
 * Unset parts are null and left out.
 */
public class FilterBean {
    private Category category;
    private Area area;
    private Sorter sorter;

    public FilterBean(Category category, Area area, Sorter sorter) {
        this.category = category;
        this.area = area;
        this.sorter = sorter;
    }

    /** The shop category (sub-industry). */
    public static class Category {
        private String id;

        public Category(String id) {
            this.id = id;
        }
    }

    /** County and town names, or the distance in km around the user. */
    public static class Area {
        private String county;
        private String town;
        private String distance;

        public Area(String county, String town, String distance) {
            this.county = county;
            this.town = town;
            this.distance = distance;
        }
    }

    /** The sort order: "0", "1" or "2", the position picked in the sort popup. */
    public static class Sorter {
        private String type;

        public Sorter(String type) {
            this.type = type;
        }
    }
}
