/*
 * One entry of a SkillCenterBean comment list, with its author and content.
 */
package com.quanovio.app.my.skill.bean;

public class SkillReplyBean {
    public String nickname;
    public String user_id;
    public String comment_id;
    public String content;
    public int type;
    public String to_nickanme;
}
