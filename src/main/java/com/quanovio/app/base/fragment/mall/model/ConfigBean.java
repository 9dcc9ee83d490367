/*
 * Record describing one interface call: problem flag, identifier, URL, parameters, method,
 * duration, HTTP status, time and device. The constructor presets the project mark, the problem
 * flag "0", the identifier and the base URL. Two getters compute their values at call time rather
 * than returning what was set.
 */
package com.quanovio.app.base.fragment.mall.model;

import com.quanovio.app.utils.PhoneUtil;

public class ConfigBean {
    /**
     * problem, interface_url and project_mark are public, so they can be read and written without
     * the accessors.
     */
    public String problem;
    private String identify_num;
    public String interface_url;
    private String interface_param;
    private String method;
    private String use_time;
    private String http_status;
    private String occurr_time;
    public String project_mark;
    private String model;
    private String machine_type;

    public ConfigBean() {
        project_mark = "gartaro";
        problem = "0";
        identify_num = "YOUR_IDENTIFY_NUM";
        interface_url = "http://api.example/";
    }

    public String getIdentify_num() {
        return identify_num;
    }

    public void setIdentify_num(String identify_num) {
        this.identify_num = identify_num;
    }

    public String getMachine_type() {
        // The value is rebuilt on every call as "model,manufacturer,system version", so anything
        // passed to setMachine_type is overwritten.
        machine_type = PhoneUtil.getphoneModel() + ","
                + PhoneUtil.getphoneManufactor() + ","
                + PhoneUtil.getSystemVersion();
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    // Current time in seconds, as a string
    public String getOccurr_time() {
        String s = System.currentTimeMillis() + "";
        // Dropping the last three digits of the millisecond count gives whole seconds, for example
        // "1700000000123" becomes "1700000000". Like getMachine_type, this ignores any value set
        // earlier.
        occurr_time = s.substring(0, s.length() - 3);
        return occurr_time;
    }

    public void setOccurr_time(String occurr_time) {
        this.occurr_time = occurr_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getHttp_status() {
        return http_status;
    }

    public void setHttp_status(String http_status) {
        this.http_status = http_status;
    }

    public String getInterface_url() {
        return interface_url;
    }

    public void setInterface_url(String interface_url) {
        this.interface_url = interface_url;
    }

    public String getInterface_param() {
        return interface_param;
    }

    public void setInterface_param(String interface_param) {
        this.interface_param = interface_param;
    }
}
