/*
 * Converts Chinese text to uppercase toneless pinyin with pinyin4j, either in full or as initial
 * letters. Both conversions share one output format configured in the static block.
 */
package com.quanovio.app.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinUtil {

    private static final String TAG = "PinyinUtil";
    private static final HanyuPinyinOutputFormat OUTPUT_FORMAT = new HanyuPinyinOutputFormat();
    private static final String EMPTY = "";

    static {
        OUTPUT_FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        OUTPUT_FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     *
     * @param inputString
     * @return
     */
    public static String formatToPinYin(String inputString) {
        // Null or blank input is returned as is; any exception during conversion makes the result
        // an empty string.
        String output = inputString;
        try {
            if (inputString != null && !EMPTY.equals(inputString.trim())) {
                // An empty separator joins the syllables with nothing between them.
                output = PinyinHelper.toHanYuPinyinString(inputString, OUTPUT_FORMAT, EMPTY, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtil.e(TAG, "汉字转换拼音出问题了");
            output = EMPTY;
        }
        return output;
    }

    /**
     * 仅将字符串中的中文转化为拼音的缩写,其他字符不变
     *
     * @param inputString
     * @return
     */
    public static String formatAbbrToPinYin(String inputString) {
        String output = inputString;
        try {
            if (inputString != null && !EMPTY.equals(inputString.trim())) {
                char[] input = inputString.toCharArray();
                StringBuilder sb = new StringBuilder();
                for (char curchar : input) {
                    // Only characters from U+4E00 to U+9FA5 are converted; all other characters,
                    // such as digits or Latin letters, are appended unchanged.
                    if (Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, OUTPUT_FORMAT);
                        // A character with several readings uses the first one, and only its first
                        // letter is kept, so each Chinese character adds one uppercase letter.
                        sb.append(temp[0].toCharArray()[0]);
                    } else {
                        sb.append(curchar);
                    }
                }
                output = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "汉字转换拼音出问题了");
            output = EMPTY;
        }
        return output;
    }

    /**
     * 提取拼音首字母返回大写
     *
     * @param pinyin
     * @return 首字母的大写
     */
    public static String firstPinYin(String pinyin) {
        // Example: " ab" trims to "ab" and yields "A", while null or "" yields "".
        return TextUtils.isEmpty(pinyin) ? "" : pinyin.trim().substring(0, 1).toUpperCase();
    }
}
