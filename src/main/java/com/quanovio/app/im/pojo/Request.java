/*
 * Holds an arg string and a sign string set at construction, plus a map that stays null until it
 * is assigned.
 */
package com.quanovio.app.im.pojo;

import java.util.Map;

public class Request {

    public String arg;
    public String sign;
    public Map<String,Object> map;

    public Request(String arg, String sign) {
        this.arg = arg;
        this.sign = sign;
    }

}
