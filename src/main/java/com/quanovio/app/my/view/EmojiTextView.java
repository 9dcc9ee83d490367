package com.quanovio.app.my.view;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quanovio.app.utils.EmojiHandler;
import com.quanovio.app.utils.EmotionUtils;
import com.quanovio.app.utils.SpanString;

/**
 * A TextView for posted text: emoji that came back in their text form ("[e]1f604[/e]") show as
 * emoji again, and the chat's emoticon codes ("[表情000]") as their pictures. Text that already
 * carries spans is shown as it is.
 */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && !(text instanceof Spanned) && text.toString().indexOf('[') >= 0) {
            String plain = EmojiHandler.getEmojis(text.toString());
            super.setText(SpanString.getEmotionContent(EmotionUtils.EMOTION_CLASSIC_TYPE, getContext(),
                    getTextSize(), plain), BufferType.SPANNABLE);
        } else {
            super.setText(text, type);
        }
    }
}
