/*
 * Watches every edit and, when the text holds a '[', rebuilds the picture spans: it asks
 * SpanString for a spanned copy of the whole text, strips the ImageSpans already on the field,
 * then puts a new ImageSpan with the same drawable on each range the copy marked.
 */
package com.quanovio.app.my.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quanovio.app.utils.EmotionUtils;
import com.quanovio.app.utils.SpanString;

/**
 * An EditText that shows the chat's emoticon codes ("[表情000]") as their pictures while the text
 * stays the codes, so getText() gives what is sent.
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        this(context, null);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text without a '[' skips the rebuild and keeps whatever ImageSpans it already
                // carries.
                if (s.toString().indexOf('[') < 0) {
                    return;
                }
                Spanned pictures = SpanString.getEmotionContent(EmotionUtils.EMOTION_CLASSIC_TYPE, getContext(),
                        getTextSize(), s.toString());
                // Old spans go first so that repeated edits do not stack several pictures on one
                // code.
                for (ImageSpan old : s.getSpans(0, s.length(), ImageSpan.class)) {
                    s.removeSpan(old);
                }
                // Ranges are taken from the copy as they are, which assumes the copy has the same
                // characters at the same positions as the field's text.
                for (ImageSpan span : pictures.getSpans(0, pictures.length(), ImageSpan.class)) {
                    s.setSpan(new ImageSpan(span.getDrawable()), pictures.getSpanStart(span),
                            pictures.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        });
    }
}
