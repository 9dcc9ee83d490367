/*
 * Stand-in for android-rteditor (com.onegravity.rteditor, not served by any registry here): keeps
 * the editors and toolbars of a screen together until onDestroy.
 */
package com.onegravity.rteditor;

import android.os.Bundle;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;

import java.util.ArrayList;
import java.util.List;

public class RTManager {
    private final RTApi mApi;
    private final List<RTEditText> mEditors = new ArrayList<>();
    private final List<RTToolbar> mToolbars = new ArrayList<>();

    public RTManager(RTApi api, Bundle savedInstanceState) {
        mApi = api;
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        mToolbars.add(toolbar);
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        mEditors.add(editor);
    }

    public void onDestroy(boolean isSaved) {
        mEditors.clear();
        mToolbars.clear();
    }
}
