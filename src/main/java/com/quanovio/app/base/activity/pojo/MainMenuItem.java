/*
 * Pairs a string dsc with an int ico in public mutable fields, both set by the constructor.
 */
package com.quanovio.app.base.activity.pojo;

public class MainMenuItem {

    public MainMenuItem(String dsc, int ico) {
        this.dsc = dsc;
        this.ico = ico;
    }

    public String dsc;
    public int ico;
}
