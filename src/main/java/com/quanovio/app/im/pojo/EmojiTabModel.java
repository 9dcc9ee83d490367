/*
 * Mutable holder for one emoji tab: a flag string, an icon Drawable and a selection state, all
 * starting as null or false.
 */
package com.quanovio.app.im.pojo;

import android.graphics.drawable.Drawable;

public class EmojiTabModel {
    public String flag = null;// 标识符
    public Drawable icon = null;
    public boolean isSelected = false;

    @Override
    public String toString() {
        return "EmojiTabModel{" +
                "flag='" + flag + '\'' +
                ", icon=" + icon +
                ", isSelected=" + isSelected +
                '}';
    }
}
