/*
 * One skill; SkillAdapter highlights it when isHas equals 1.
 */
package com.quanovio.app.my.skill.bean;

import com.google.gson.annotations.SerializedName;

public class SkillBean {
    public String id;
    @SerializedName("skill_name")
    public String name;
    public int isHas;
}
