/*
 * Holds a wallet history reply read by Gson: a scale, a total, a raw trade type map and history
 * rows in a ResultList.
 */
package com.quanovio.app.pojo;

import java.util.Map;

public class WalletHistory {

    public String scale;
    public String totalMoney;
    public Map trade_type;
    public ResultList<History> list;

    public static class TradeType{
            public String key ;
            public String name ;
    }

    public static class History{
        public String id ;
        /**
         * Boxed Long, so it is null rather than 0 when the key is missing.
         */
        public Long w_time ;
        public String username ;
        public String remark ;
        public String number ;
        public String remain ;
        public String type ;
        public String typname ;
        public String table ;
        public String table_id ;
        public String admin_id ;
    }
}
