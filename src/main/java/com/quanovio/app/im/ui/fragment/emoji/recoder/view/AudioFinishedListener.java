/*
 * Callback that receives a finished recording's length in seconds and its file path.
 */
package com.quanovio.app.im.ui.fragment.emoji.recoder.view;

public interface AudioFinishedListener {
    void onFinish(float seconds, String filePath);
}
