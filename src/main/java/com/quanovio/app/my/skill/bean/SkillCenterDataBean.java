/*
 * One page of skill center entries, with total and paging counters.
 */
package com.quanovio.app.my.skill.bean;

import java.util.List;

public class SkillCenterDataBean {
    public int total;
    public int per_page;
    public int current_page;
    public List<SkillCenterBean> data;
}
