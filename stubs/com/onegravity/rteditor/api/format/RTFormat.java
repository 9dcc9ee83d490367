/*
 * Stand-in for android-rteditor (com.onegravity.rteditor, not served by any registry here): the
 * formats an editor's text can be read in.
 */
package com.onegravity.rteditor.api.format;

public final class RTFormat {
    public static final RTFormat HTML = new RTFormat();

    private RTFormat() {
    }
}
