/*
 * Declares one callback with no arguments, wellPrepared, that implementers receive.
 */
package com.quanovio.app.im.ui.fragment.emoji.recoder.view;

public interface AudioStateListener {

    void wellPrepared();

}
