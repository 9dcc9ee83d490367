/*
 * Stand-in for android-rteditor (com.onegravity.rteditor, not served by any registry here): an
 * EditText whose rich text goes in and out as HTML through android.text.Html.
 */
package com.onegravity.rteditor;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;

public class RTEditText extends EditText {
    private boolean mRichTextEditing;

    public RTEditText(Context context) {
        super(context);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text in the given format: HTML, or the plain text otherwise.
     */
    public String getText(RTFormat format) {
        if (format == RTFormat.HTML) {
            return Html.toHtml(getText());
        }
        return getText().toString();
    }

    /**
     * Turns rich-text editing on or off and shows content, HTML when on, plain text when off.
     */
    public void setRichTextEditing(boolean enable, String content) {
        mRichTextEditing = enable;
        setText(enable ? Html.fromHtml(content) : content);
    }

    public boolean usesRTFormatting() {
        return mRichTextEditing;
    }
}
