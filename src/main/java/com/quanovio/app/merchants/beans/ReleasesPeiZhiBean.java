/*
 * Holds two lists of ReleasesPeiZhiTypeBean, sell_type and logistics_type, with plain accessors;
 * they share an element type but are kept apart.
 */
package com.quanovio.app.merchants.beans;

import java.util.List;

public class ReleasesPeiZhiBean
{
    /**
     * Both start null and are stored by reference.
     */
    private List<ReleasesPeiZhiTypeBean> sell_type;
    private List<ReleasesPeiZhiTypeBean> logistics_type;

    public List<ReleasesPeiZhiTypeBean> getSell_type() {
        return sell_type;
    }

    public void setSell_type(List<ReleasesPeiZhiTypeBean> sell_type) {
        this.sell_type = sell_type;
    }

    public List<ReleasesPeiZhiTypeBean> getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(List<ReleasesPeiZhiTypeBean> logistics_type) {
        this.logistics_type = logistics_type;
    }
}
