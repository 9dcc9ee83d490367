/*
 * Stand-in for android-rteditor's toolbar resources (com.onegravity.rteditor, not served by any
 * registry here): the toolbar button's styleable, declared in the app's res/values/biz.xml.
 */
package com.onegravity.rteditor.toolbar;

public final class R {
    public static final class styleable {
        public static final int[] ToolbarButton = com.quanovio.app.R.styleable.ToolbarButton;
    }
}
