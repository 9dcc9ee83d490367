/*
 * Stand-in for MRichEditor's ActionType (com.even.mricheditor, not served by any registry here):
 * the editing actions of the merchants' rich-text editor, each with the browser command that
 * carries it out.
 */
package com.even.mricheditor;

public enum ActionType {
    BOLD("bold"),
    ITALIC("italic"),
    UNDERLINE("underline"),
    STRIKETHROUGH("strikeThrough"),
    FORE_COLOR("foreColor"),
    BACK_COLOR("hiliteColor"),
    LINE_HEIGHT("lineHeight"),
    IMAGE("insertImage"),
    LINK("createLink"),
    TABLE("insertHTML");

    private final String command;

    ActionType(String command) {
        this.command = command;
    }

    /** The document.execCommand name, or "lineHeight", which the editor page handles itself. */
    public String getCommand() {
        return command;
    }
}
