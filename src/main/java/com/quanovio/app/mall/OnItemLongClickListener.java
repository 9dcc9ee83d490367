/*
 * The long-click counterpart of OnItemClickListener, returning a boolean like AdapterView's own.
 */
package com.quanovio.app.mall;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemLongClickListener {
  boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id);
}
