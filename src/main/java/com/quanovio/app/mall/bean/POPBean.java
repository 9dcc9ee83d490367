package com.quanovio.app.mall.bean;

import java.util.List;

/**
 * One option of a filter drop-down (industry, district, sort, distance): its id and name, chose 1
 * when it is the picked one, type 1 for a distance option, and _child for the options under it.
 */
public class POPBean {
    private String id;
    private String name;
    private int chose;
    private int type;
    private List<POPBean> _child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChose() {
        return chose;
    }

    public void setChose(int chose) {
        this.chose = chose;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<POPBean> get_child() {
        return _child;
    }

    public void set_child(List<POPBean> _child) {
        this._child = _child;
    }
}
