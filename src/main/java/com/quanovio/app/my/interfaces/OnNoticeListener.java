package com.quanovio.app.my.interfaces;

/**
 * A change reported by a view: an id, a position and a value as text (CollapsibleTextView sends
 * "true" or "false" for unfolded or folded).
 */
public interface OnNoticeListener {
    void setNoticeListener(int id, int position, String data);
}
