/*
 * Contract a loading view implements: showLoading, hindeLoading and setTitle.
 */
package com.quanovio.app.im.base;

public interface Loading {
    void showLoading();

    void hindeLoading();

    void setTitle(String title);
}
