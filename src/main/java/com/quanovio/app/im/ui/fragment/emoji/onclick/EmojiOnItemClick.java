/*
 * A process-wide singleton that turns taps on an emoji grid into edits of one EditText, which it
 * holds only through a weak reference. attachToEditText must be called before any click is
 * handled, because the listener dereferences that reference field directly. In a grid backed by
 * EmojiContentAdapter, the last cell sends a delete key event. Every other cell inserts its item's
 * text at the cursor, then rebuilds the whole text through SpanString using the map type that was
 * given when the listener was created.
 */
package com.quanovio.app.im.ui.fragment.emoji.onclick;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quanovio.app.im.ui.fragment.emoji.adapter.EmojiContentAdapter;
import com.quanovio.app.utils.SpanString;

import java.lang.ref.WeakReference;

/**
 * 表情内容 OnItemClick
 */

public class EmojiOnItemClick {

    /**
     * There is one shared instance, so attaching a new EditText moves every listener that was
     * already handed out onto that new field.
     */
    private static EmojiOnItemClick instance;
    private WeakReference<EditText> mTextWeakReference;
    /**
     * The context is static and is overwritten on every getInstance call. Using the application
     * context keeps an Activity from being held by the singleton.
     */
    private static Context mContext;

    public static EmojiOnItemClick getInstance(Context context) {
        mContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (EmojiOnItemClick.class) {
                if (instance == null) {
                    instance = new EmojiOnItemClick();
                }
            }
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        // Because the reference is weak, the singleton does not keep the EditText alive; once it
        // is collected, clicks return early and change nothing.
        mTextWeakReference = new WeakReference<>(editText);
    }

    /**
     * emotion_map_type is captured by the listener and passed unchanged to
     * SpanString.getEmotionContent on every insert.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotion_map_type) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 表情内容
                Adapter itemAdapter = parent.getAdapter();
                // Clicks coming from grids backed by any other adapter are ignored.
                if (itemAdapter instanceof EmojiContentAdapter) {
                    EmojiContentAdapter emotionGvAdapter = (EmojiContentAdapter) itemAdapter;
                    // The final cell acts as backspace: with 21 items, position 20 sends
                    // KEYCODE_DEL and positions 0 to 19 insert text.
                    if (position == emotionGvAdapter.getCount() - 1) {
                        if (mTextWeakReference.get() == null) {
                            return;
                        }
                        // 如果点击了最后一个回退按钮,则调用删除键事件
                        mTextWeakReference.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        // 如果点击了表情,则添加到输入框中
                        if (mTextWeakReference.get() == null) {
                            return;
                        }
                        // The item's toString() is the exact text that gets inserted, and its
                        // length is used later to move the cursor.
                        String emotionName = emotionGvAdapter.getItem(position).toString();

                        // 获取当前光标位置,在指定位置上添加表情图片文本
                        int curPosition = mTextWeakReference.get().getSelectionStart();
                        // toString() drops any existing spans, so SpanString has to render the
                        // whole text again, including emoji that were inserted earlier.
                        StringBuilder sb = new StringBuilder(mTextWeakReference.get().getText().toString());
                        // The text is inserted at the start of the selection and any selected
                        // range is kept, not replaced; with the cursor at 3 and a 4-character
                        // name, the cursor ends up at 7.
                        sb.insert(curPosition, emotionName);

                        // 特殊文字处理,将表情等转换一下
                        mTextWeakReference.get()
                                .setText(SpanString
                                        .getEmotionContent(emotion_map_type,mContext, mTextWeakReference.get().getTextSize(),
                                                sb.toString()));
                        // 将光标设置到新增完表情的右侧
                        mTextWeakReference.get().setSelection(curPosition + emotionName.length());
                    }
                }
            }
        };

    }
}
