/*
 * Stand-in for the Tiny image compression library (com.zxy.android:tiny, not served by any
 * registry here); see com.zxy.tiny.Tiny. Hears the result of compressing a batch of files.
 */
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile);
}
