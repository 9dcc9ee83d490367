/*
 * Generic contract through which a view receives its presenter of type T.
 */
package com.quanovio.app.base.base;

public interface BaseActivityView<T> {
    void setPresenter(T presenter);
}
