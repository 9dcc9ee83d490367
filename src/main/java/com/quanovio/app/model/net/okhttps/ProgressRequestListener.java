/*
 * Defines a callback that reports bytes written against total length while a request body is sent.
 */
package com.quanovio.app.model.net.okhttps;

public interface ProgressRequestListener {

    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
