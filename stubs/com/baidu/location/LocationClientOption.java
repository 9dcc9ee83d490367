/*
 * Stand-in for the Baidu location SDK (not served by any registry here): the options of a
 * LocationClient. Only the scan span changes what the stand-in does; the position always comes
 * from the setting that LocationClient reads, so the other options are accepted and ignored.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    int scanSpan;

    /**
     * Milliseconds between fixes while started; below 1000 the client reports once per start or
     * request.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
    }

    public void setAddrType(String addrType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }
}
