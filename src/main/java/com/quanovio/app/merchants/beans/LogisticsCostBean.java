/*
 * Wraps one list of LogisticsCostListBean items, null until set and stored by reference, behind a
 * getter and setter.
 */
package com.quanovio.app.merchants.beans;

import java.util.List;

public class LogisticsCostBean
{
    private List<LogisticsCostListBean> list;

    public List<LogisticsCostListBean> getList() {
        return list;
    }

    public void setList(List<LogisticsCostListBean> list) {
        this.list = list;
    }
}
