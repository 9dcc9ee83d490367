/*
 * Defines a callback that reports bytes read against total length while a response body is
 * received.
 */
package com.quanovio.app.model.net.okhttps;

public interface ProgressResponseListener {

    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
