/*
 * Gson model for one contact in a server reply; each field is read from the primary JSON name in
 * its @SerializedName or from the alternate, and toString prints all seven fields.
 */
package com.quanovio.app.im.model.protocol.im_contact;

import com.google.gson.annotations.SerializedName;

public class PRContact {
    /**
     * uid:用户ID
     * username:用户账号(登陆账号)
     * nickNmae:昵称
     * nickname: 备注
     * ico: 头像
     * name: 姓名
     * status:关注状态
     * relation
     * phone: 电话
     * num:会员id
     * notFans:未关注列表服务字段
     * isFans:已关注列表服务字段
     */

    @SerializedName(value = "ico", alternate = "avatar")
    public String ico;

    @SerializedName("name")
    public String name;

    /**
     * Gson fills this field from account or uid when reading; if both are present the last one in
     * the JSON wins, and writing uses account.
     */
    @SerializedName(value = "account", alternate = "uid")
    public String account;

    @SerializedName(value = "userName", alternate = "username")
    public String userName;

    @SerializedName(value = "nickNmae", alternate = "nickname")
    public String nickNmae;

    @SerializedName(value = "phone", alternate = "num")
    public String phone;

    /**
     * Being an int, it stays 0 when neither relation nor status is present.
     */
    @SerializedName(value = "relation", alternate = "status")
    public int relation;


    @Override
    public String toString() {
        return "PRContact{" +
                "name='" + name + '\'' +
                ", account='" + account + '\'' +
                ", userName='" + userName + '\'' +
                ", nickNmae='" + nickNmae + '\'' +
                ", ico='" + ico + '\'' +
                ", phone='" + phone + '\'' +
                ", relation=" + relation +
                '}';
    }
}
