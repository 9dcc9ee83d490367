package com.quanovio.app.im.model.base;

/**
 * The server's reply envelope as RequstData reads it: {"status":1|0,"info":"…","data":…}.
 * status 1 is success; data is left as Gson parsed it and re-read by the caller.
 */
public class ResponseBody {
    private int status;
    private String info;
    private Object data;

    public boolean isOk() {
        return status == 1;
    }

    public int getStatusCode() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public Object getData() {
        return data;
    }

    /**
     * What an empty data ("") stands for: whether the request succeeded.
     */
    public Object getEmptyData() {
        return isOk();
    }
}
