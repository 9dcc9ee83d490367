package com.quanovio.app.my.skill.adapter;

import android.content.Context;

import com.quanovio.app.my.adapter.FriendCircleImgAdapter;

import java.util.List;

/**
 * The pictures of an exchange post, three to a row as on the circle posts.
 */
public class SkillCenterImgAdapter extends FriendCircleImgAdapter {

    public SkillCenterImgAdapter(Context context, List<String> imgs) {
        super(context, imgs, false);
    }
}
