package com.quanovio.app.pojo;

import com.quanovio.app.base.pojo.BaseBean;

import java.util.List;

/**
 * Follow-up reviews sent together (buyer/evaluate/ZhuiEvaluations).
 */
public class ReEvaluationData extends BaseBean {
    public List<ReEvluateItem> eva_exts;

    /**
     * The follow-up of one review: its text and pictures (comma-separated addresses).
     */
    public static class ReEvluateItem {
        public String eval_id;
        public String zhui_content;
        public String zhui_img;
    }
}
