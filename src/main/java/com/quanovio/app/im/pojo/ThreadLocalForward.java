/*
 * Process-wide singleton that keeps one ForwardData per thread, so a value set on one thread is
 * invisible to every other thread.
 */
package com.quanovio.app.im.pojo;

public class ThreadLocalForward {


    private static ThreadLocalForward threadLocalMessage = new ThreadLocalForward();

    private ThreadLocal<ForwardData> mMessage;

    private ThreadLocalForward() {
        mMessage = new ThreadLocal<>();
    }


    public ForwardData getMessage() {
        ForwardData data = mMessage.get();
        return data;
    }

    /**
     * Reads and removes in one call, so a second call on the same thread returns null until
     * setMessage runs again.
     */
    public ForwardData getClearMessage() {
        ForwardData data = mMessage.get();
        mMessage.remove();
        return data;
    }


    public void setMessage(ForwardData message) {
        mMessage.set(message);
    }


    public void clear() {
        mMessage.remove();
    }


    public static ThreadLocalForward getInstance() {
        return threadLocalMessage;
    }


}
