/*
 * Pairs a position with a share target type, WEIXIN 0 or QQ 1. Both fields are public and mutable.
 * The ShareNoticeType annotation is kept only in source, so the type range is never checked at run
 * time.
 */
package com.quanovio.app.im.event;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareNotice {

    @IntDef({WEIXIN, QQ})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareNoticeType {

    }

    public static final int WEIXIN = 0;
    public static final int QQ = 1;

    public int postion;
    public int type;

    public ShareNotice(int postion, @ShareNoticeType int type) {
        this.postion = postion;
        this.type = type;
    }

	@Override
	public String toString() {
		return "ShareNotice{" +
				"postion=" + postion +
				", type=" + type +
				'}';
	}
}
