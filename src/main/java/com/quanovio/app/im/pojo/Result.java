/*
 * A generic holder for a reply, where T is the type of the data part; the no-argument constructor
 * and setters let it be filled one field at a time.
 */
package com.quanovio.app.im.pojo;

/**
 * The server's reply envelope: {"status":1|0,"info":"…","data":…}; status 1 is success.
 */
public class Result<T> {
    private int status;
    private String info;
    private T data;

    public Result() {
    }

    /**
     * Any status other than 1 counts as failure, including the default 0 when status was never
     * set.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
