/*
 * An item-click callback with the same arguments as AdapterView's click listener.
 */
package com.quanovio.app.mall;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
  void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
