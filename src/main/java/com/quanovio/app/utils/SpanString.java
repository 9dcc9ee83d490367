package com.quanovio.app.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.quanovio.app.Injection;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the styled texts of the app: hints in a given size, tappable links, amounts whose parts
 * differ in size and colour, and chat text with emoticon pictures in place of their "[name]" codes.
 * Colours and sizes are resource ids unless the parameter says pixels.
 */
public class SpanString {

    private static final Pattern EMOTION = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * Called when the tappable part of a text is tapped.
     */
    public interface TouchableSpanClick {
        void onClick(View widget);
    }

    /**
     * The string in the text size of the dimension, for use as an EditText hint.
     */
    public static SpannableString getHintSpannableString(int strRes, int dimenRes) {
        Context context = Injection.provideContext();
        SpannableString hint = new SpannableString(context.getString(strRes));
        int size = context.getResources().getDimensionPixelSize(dimenRes);
        hint.setSpan(new AbsoluteSizeSpan(size), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hint;
    }

    /**
     * The whole string is tappable; see the other form.
     */
    public static SpannableString getTouchableSpanString(int strRes, int colorRes, int pressedColorRes,
                                                         TouchableSpanClick click) {
        String text = Injection.provideContext().getString(strRes);
        return getTouchableSpanString(text, 0, text.length(), colorRes, pressedColorRes, click);
    }

    /**
     * Characters start to end (exclusive) are drawn in the colour, or in the pressed colour while
     * the TextView is pressed, without underline, and report taps to click (which may be null).
     * The TextView needs a LinkMovementMethod for taps to arrive.
     */
    public static SpannableString getTouchableSpanString(String text, int start, int end, int colorRes,
                                                         int pressedColorRes, TouchableSpanClick click) {
        Context context = Injection.provideContext();
        SpannableString span = new SpannableString(text);
        span.setSpan(new TouchableSpan(ContextCompat.getColor(context, colorRes),
                        ContextCompat.getColor(context, pressedColorRes), click),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * An amount such as "¥12.00": all of it in the colour, the first prefixLength characters in
     * prefixSize pixels and the rest in moneySize pixels.
     */
    public static SpannableString getIMSpannString(String text, int colorRes, int prefixLength,
                                                   float prefixSize, float moneySize) {
        SpannableString span = new SpannableString(text);
        int split = Math.min(prefixLength, text.length());
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Injection.provideContext(), colorRes)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan((int) prefixSize), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan((int) moneySize), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Two parts split at index split: the first in firstColors and firstSize pixels, the rest in the
     * colour resource and secondSize pixels.
     */
    public static SpannableString getSpannString(String text, ColorStateList firstColors, int split,
                                                 int secondColorRes, float firstSize, float secondSize) {
        SpannableString span = new SpannableString(text);
        int at = Math.min(split, text.length());
        span.setSpan(new TextAppearanceSpan(null, 0, (int) firstSize, firstColors, null),
                0, at, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ColorStateList second = ContextCompat.getColorStateList(Injection.provideContext(), secondColorRes);
        span.setSpan(new TextAppearanceSpan(null, 0, (int) secondSize, second, null),
                at, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Characters start to end (exclusive) in size pixels and the colour; the rest stays as is.
     */
    public static SpannableString getSpannableString(String text, int start, int end, int size, int colorRes) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Injection.provideContext(), colorRes)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The text with each "[name]" that EmotionUtils knows for the emotion type replaced by its
     * picture, drawn a little larger than the text size. Unknown codes stay as text.
     */
    public static SpannableString getEmotionContent(int emotionType, Context context, float textSize, String source) {
        SpannableString span = new SpannableString(source == null ? "" : source);
        Matcher matcher = EMOTION.matcher(span);
        int size = (int) (textSize * 13 / 10);
        while (matcher.find()) {
            int imgRes = EmotionUtils.getImgByName(emotionType, matcher.group());
            if (imgRes == -1) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, imgRes);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * A link without underline whose colour follows the pressed state of its TextView.
     */
    private static class TouchableSpan extends ClickableSpan {
        private final int mColor;
        private final int mPressedColor;
        private final TouchableSpanClick mClick;

        TouchableSpan(int color, int pressedColor, TouchableSpanClick click) {
            mColor = color;
            mPressedColor = pressedColor;
            mClick = click;
        }

        @Override
        public void onClick(View widget) {
            if (mClick != null) {
                mClick.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            boolean pressed = false;
            if (ds.drawableState != null) {
                for (int state : ds.drawableState) {
                    if (state == android.R.attr.state_pressed) {
                        pressed = true;
                        break;
                    }
                }
            }
            ds.setColor(pressed ? mPressedColor : mColor);
            ds.setUnderlineText(false);
        }
    }
}
