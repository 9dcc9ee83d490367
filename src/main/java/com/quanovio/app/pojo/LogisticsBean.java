/*
 * Holds a shipment tracking reply read by Gson: carrier, status, number and phone as Strings, plus
 * tracking events grouped in a map of lists keyed by String.
 */
package com.quanovio.app.pojo;

import java.util.List;
import java.util.Map;

public class LogisticsBean {

    /**
     * company : 韵达快递
     * status : 200
     */

    public String company;
    public String status;
    public String no;
    public String tel;
    /**
     * Each key maps to its own list of Info events.
     */
    public Map<String, List<Info>> express;

    public static class Info {

        /**
         * time : 1540807690000
         * context : 您的快件已打包完成，请耐心等待揽件
         * baseTime : 2018-10-20 18:51:30
         * js_time : 1天前
         * mtime : 1540807690000
         */

        public String context;
        public String baseTime;
        public String js_time;
        public String mtime;
        /**
         * The only numeric field here; mtime holds a similar value but as a String.
         */
        public long time;
    }
}
