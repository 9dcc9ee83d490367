/*
 * A dropdown popup, 80dp wide, that lists NavBean entries through SeachTypeAdapter and reports a
 * tap to a listener by its index. The adapter gets the alldata list once, when the window is
 * built. showPopupWindow refills that same list in place, notifies the adapter and then toggles
 * the window, showing it under the anchor when hidden or dismissing it when shown. Set the
 * listener with setItemListener before items can be tapped, because clicks call it directly.
 */
package com.quanovio.app.mall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.NavBean;
import com.quanovio.app.mall.adapter.SeachTypeAdapter;
import com.quanovio.app.utils.AllUtils;

import java.util.ArrayList;
import java.util.List;

public class SeachTypePopWindow extends PopupWindow {

    private Context context;

    /**
     * 自定义contenView
     */
    private View conentView;

    private ListView listView;

    private IOnItemSelectListener mItemSelectListener;
    private SeachTypeAdapter adapter;
    /**
     * Handed to the adapter once and then refilled rather than replaced, so notifyDataSetChanged
     * shows new contents.
     */
    private List<NavBean> alldata = new ArrayList<>();

    public interface IOnItemSelectListener {
        public void choose(int position);
    }

    public SeachTypePopWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.seach_type_pop, null);
        setContentView(conentView);

        // The width is 80dp converted to pixels, and the height follows the content.
        setWidth(AllUtils.dip2px(context, 80));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Focusable and outside-touchable, so a tap outside or the back key closes the popup.
        setFocusable(true);

        setOutsideTouchable(true);

        update();

        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);

        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview);

        listView = (ListView) conentView.findViewById(R.id.listview);

        adapter = new SeachTypeAdapter(context, alldata);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list last passed to showPopupWindow.
                mItemSelectListener.choose(position);
            }
        });

    }

    public void setItemListener(IOnItemSelectListener listener) {
        this.mItemSelectListener = listener;
    }

    /**
     * Refreshes the entries every time, but shows the popup only if it was hidden. A second call
     * while it is shown closes it.
     */
    public void showPopupWindow(View view, List<NavBean> alldata2) {
        alldata.clear();
        alldata.addAll(alldata2);
        adapter.notifyDataSetChanged();
        // 是否showing
        if (!isShowing()) {
            // Drops below the anchor and shifts 10dp to the left.
            showAsDropDown(view, -AllUtils.dip2px(context, 10), 0);
        } else {
            dismiss();
        }
    }
}
