package com.quanovio.app.my.skill.adapter;

import android.content.Context;
import android.view.View;

import com.quanovio.app.my.adapter.BugSubmitImgAdapter;
import com.quanovio.app.my.localalbum.bean.LocalFile;

import java.util.List;

/**
 * The pictures of a new exchange post: as the bug report's, each with a remove mark, then an add
 * cell while fewer than max are attached.
 */
public class SkillPulishImgAdapter extends BugSubmitImgAdapter {

    public SkillPulishImgAdapter(Context context, RemoveListener removeListener, View.OnClickListener addListener,
                                 int max, List<LocalFile> list) {
        super(context, removeListener, addListener, max, list);
    }
}
