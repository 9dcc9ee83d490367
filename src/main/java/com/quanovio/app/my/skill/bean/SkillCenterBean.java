/*
 * One skill center entry from a page's data list: its author, lists of skills held and wanted,
 * images, comments as SkillReplyBean objects, and thumbs-up state.
 */
package com.quanovio.app.my.skill.bean;

import java.util.List;

public class SkillCenterBean {
    public String id;
    public String w_time;
    public String user_id;
    public List<String> skill_goodat;
    public List<String> skill_want;
    public String remark;
    public String avatar;
    public String nickname;
    public List<SkillReplyBean> comment;
    public List<String> thumbsup;
    public List<String> image;
    public int is_thumbs_up;

}
