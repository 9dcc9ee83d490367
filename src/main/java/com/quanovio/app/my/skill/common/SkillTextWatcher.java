/*
 * Watches a skill-name EditText and strips out input that contains emoji or that pushes the text
 * past six characters, showing a toast in either case. It enables the add button only while the
 * field holds text. All messages share one reused Toast.
 */
package com.quanovio.app.my.skill.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.utils.EmojiUtil;

public class SkillTextWatcher implements TextWatcher {
    private final int MAX_NUM = 6;
    private EditText mEditText;
    private Button mAddBtn;
    private Context mContext;
    private Toast mToast;
    public SkillTextWatcher(Context context, EditText editText, Button addBtn){
        mEditText = editText;
        mAddBtn = addBtn;
        mContext = context;

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (EmojiUtil.containsEmoji(s.toString())) {
            // Reject emoji input by dropping the newly entered text
            showResult(mContext.getString(R.string.add_skill_error));
            // Keeps only the text before the insertion point, so anything after the cursor is
            // dropped along with the new input.
            mEditText.setText(s.subSequence(0, start));
            mEditText.setSelection(start);
        } else if (s.length() > MAX_NUM) {
            // Removes just the inserted range. For example, with abcdef in the field, pasting gh
            // at start 6 with count 2 gives length 8, so the text goes back to abcdef with the
            // cursor at 6.
            mEditText.setText(new StringBuilder(s.subSequence(0, start)).append(s.subSequence(start + count, s.length())));
            mEditText.setSelection(start);
            showResult(String.format(mContext.getString(R.string.add_skill_num_error), String.valueOf(MAX_NUM)));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int len = s.toString().length();
        if(len > 0){
            mAddBtn.setEnabled(true);
        } else {
            mAddBtn.setEnabled(false);
        }
    }
    private void showResult(String info){
        // Reusing one Toast lets a new message replace the one on screen instead of queuing behind
        // it.
        if(mToast == null){
            mToast = Toast.makeText(mContext, info, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(info);
        }
        mToast.show();
    }
}
