/*
 * Gson-mapped reply to the registration-requirements request. It holds lists of field names to
 * show, to require and for the introducer, plus an intro string, and needIntro checks whether a
 * given list names the "intro" field.
 */
package com.quanovio.app.lg4e.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**============================================
 * Description：
 * 获取注册填写信息要求
 * ============================================
 */

public class RegisterInfo {


    /**
     * show : ["intro"]
     * require : ["mobile","password","intro"]
     * introducer : ["free","intro"]
     */

    @SerializedName("show")
    public List<String> showItem;
    @SerializedName("require")
    public List<String> requireItem;
    @SerializedName("introducer")
    public List<String> introducer;


    @SerializedName("intro")
    public String intro;

    /**
     * 在data中是否包含参数
     *
     * @param data
     * @return
     */
    public boolean needIntro(List<String> data) {
        // Returns false for a null list rather than throwing, so it can be called on any of the
        // three lists even when the reply left one out and Gson left it null.
        return data != null && data.contains("intro");
    }
}
