/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * A file shared in a group; the app names the type only.
 */
package com.hyphenate.chat;

public class EMMucSharedFile {
}
