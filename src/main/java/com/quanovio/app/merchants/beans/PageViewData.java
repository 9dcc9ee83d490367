package com.quanovio.app.merchants.beans;

/**
 * One point of the report's line chart: its value and the label under it.
 */
public class PageViewData {
    private int type;
    private float value;
    private String label;

    public PageViewData(int type, float value, String label) {
        this.type = type;
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
