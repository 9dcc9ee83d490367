package com.quanovio.app.utils;

/**
 * Tells whether a text holds emoji, which the profile fields do not accept.
 */
public class EmojiUtil {

    /**
     * True when any code point of the text is an emoji or pictograph: a character outside the
     * basic plane, or one of the symbol, dingbat and variation blocks. Null or empty text has none.
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000
                || (codePoint >= 0x2100 && codePoint <= 0x27BF)
                || (codePoint >= 0x2900 && codePoint <= 0x2BFF)
                || (codePoint >= 0x3297 && codePoint <= 0x3299)
                || codePoint == 0x303D || codePoint == 0x3030
                || codePoint == 0x00A9 || codePoint == 0x00AE
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }
}
