package com.quanovio.app.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text form of emoji for the server, whose text fields take no characters outside the basic
 * plane: getEmojisText writes each such character as "[e]" + its code point in hex + "[/e]", e.g.
 * U+1F604 becomes "[e]1f604[/e]", and getEmojis turns that back into the character.
 */
public class EmojiHandler {
    private static final Pattern ESCAPED = Pattern.compile("\\[e\\]([0-9a-fA-F]{1,6})\\[/e\\]");

    public static String getEmojisText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                out.append("[e]").append(Integer.toHexString(codePoint)).append("[/e]");
            } else {
                out.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }

    public static String getEmojis(String text) {
        if (text == null || !text.contains("[e]")) {
            return text;
        }
        Matcher matcher = ESCAPED.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            int codePoint = Integer.parseInt(matcher.group(1), 16);
            String replacement = Character.isValidCodePoint(codePoint)
                    ? new String(Character.toChars(codePoint)) : matcher.group();
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
