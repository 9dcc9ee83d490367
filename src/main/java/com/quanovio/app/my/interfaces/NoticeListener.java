package com.quanovio.app.my.interfaces;

/**
 * Row actions that an adapter hands back to its screen, each with the row's position: edit,
 * delete, and check (pick or set as default).
 */
public interface NoticeListener {
    void setEdit(int position);

    void setDelete(int position);

    void setChecked(int position);
}
