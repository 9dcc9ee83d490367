/*
 * Stand-in for android-rteditor (com.onegravity.rteditor, not served by any registry here): a
 * formatting toolbar the manager drives.
 */
package com.onegravity.rteditor;

public interface RTToolbar {
}
