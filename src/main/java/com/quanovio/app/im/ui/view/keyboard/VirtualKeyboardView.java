package com.quanovio.app.im.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.quanovio.app.R;
import com.quanovio.app.im.ui.view.keyboard.adapter.KeyBoardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The amount keypad of the red packet screens: a 3-column grid of twelve keys under a bar that
 * closes it. Each key is a map whose "name" is the text it types: 1 to 9 at positions 0 to 8, the
 * point at 9 (empty in the count key set), 0 at 10 and delete at 11.
 */
public class VirtualKeyboardView extends RelativeLayout {

    private final GridView mGridView;
    private final View mLayoutBack;
    private final KeyBoardAdapter mKeyBoardAdapter;
    private ArrayList<Map<String, String>> mValueList;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.layout_virtual_keyboard, this);
        mGridView = (GridView) view.findViewById(R.id.gv_keybord);
        mLayoutBack = view.findViewById(R.id.layout_back);
        mValueList = initAmountValueList();
        mKeyBoardAdapter = new KeyBoardAdapter(context, mValueList);
        mGridView.setAdapter(mKeyBoardAdapter);
    }

    /**
     * The key set for amounts, with the point.
     */
    public ArrayList<Map<String, String>> initAmountValueList() {
        return initValueList(".");
    }

    /**
     * The key set for counts, without the point.
     */
    public ArrayList<Map<String, String>> initCountValueList() {
        return initValueList("");
    }

    private ArrayList<Map<String, String>> initValueList(String point) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            Map<String, String> key = new HashMap<>();
            if (i < 10) {
                key.put("name", String.valueOf(i));
            } else if (i == 10) {
                key.put("name", point);
            } else if (i == 11) {
                key.put("name", "0");
            } else {
                key.put("name", "");
            }
            list.add(key);
        }
        return list;
    }

    public ArrayList<Map<String, String>> getValueList() {
        return mValueList;
    }

    public GridView getGridView() {
        return mGridView;
    }

    public View getLayoutBack() {
        return mLayoutBack;
    }

    public KeyBoardAdapter getKeyBoardAdapter() {
        return mKeyBoardAdapter;
    }
}
