/*
 * Plain holder of a name, an icon string, a tag flag that starts true, and a member count.
 */
package com.quanovio.app.im.pojo;

public class NameIco {
    public String name;
    public String ico;
    public boolean tag = true;
    public int memberCount;
}
