/*
 * Builds a bottom-anchored popup that lists the given strings above a cancel button, and shows it
 * at once from the constructor. When isBg is set, it halves the activity window's alpha and
 * restores full alpha once the popup is dismissed, either by the cancel button or by dismiss.
 * Callers attach item handling through setOnItemClickListener after construction, when the list is
 * already on screen.
 */
package com.quanovio.app.my.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quanovio.app.R;
import com.quanovio.app.my.adapter.BtPopListAdapter;
import com.quanovio.app.utils.AllUtils;

import java.util.List;

public class BottomButton {

  private PopupWindow popupWindow;
  private View popView;
  private ListView listview;

  public BottomButton(Activity context, List<String> message, boolean isBg) {
    if (popupWindow == null) {
      if (popView == null) {
        popView = LayoutInflater.from(context).inflate(R.layout.bt_poplist, null);
        listview = (ListView) popView.findViewById(R.id.listview);

        listview.setAdapter(new BtPopListAdapter(context, message));
        popView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            popupWindow.dismiss();
          }
        });
      }
      // Focusable true lets the popup take key input such as back while it is shown; it spans the
      // full width, with its height wrapped to the content.
      popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, true);
      popupWindow.setAnimationStyle(R.style.dialogAnim);
      // The fully transparent background gives the popup no backdrop of its own, so any dimming
      // comes only from the window alpha below it.
      popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
      if (isBg) {
        // 0.5f halves the activity window's alpha while the popup is up.
        AllUtils.backgroundAlpha(0.5f, context.getWindow());//0.0-1.0
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

          @Override public void onDismiss() {
            AllUtils.backgroundAlpha(1f, context.getWindow());
          }
        });
      }

      popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    } else {
      if (isBg) {
        AllUtils.backgroundAlpha(0.5f, context.getWindow());//0.0-1.0
      }
      popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }
  }

  /**
   * Works only after the constructor has created listview; a position passed to the handler
   * indexes the message list.
   */
  public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    listview.setOnItemClickListener(onItemClickListener);
  }

  public void dismiss() {
    popupWindow.dismiss();
  }
}
