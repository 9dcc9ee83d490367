package com.quanovio.app.pojo;

import com.quanovio.app.base.pojo.BaseBean;

import java.util.List;

/**
 * A review request (buyer/evaluate/AddEvaluation): the order id and one entry per order item.
 */
public class Evaluation extends BaseBean {
    public String id;
    public List<EvaluateContent> eva;

    /**
     * The review of one order item: its ratings, comment, pictures and privacy flag ("1"/"0").
     */
    public static class EvaluateContent {
        public String oeid;
        public String comments;
        public String wl_lev;
        public String ms_lev;
        public String fh_lev;
        public String fw_lev;
        public String is_private;
        public List<String> img;
    }

    /**
     * An order item that can be reviewed (buyer/evaluate/GetEvaluation).
     */
    public static class EvaluationInfo {
        public String id;
    }
}
