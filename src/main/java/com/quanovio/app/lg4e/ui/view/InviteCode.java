/*
 * Builds a six-box code entry widget in which each EditText holds one character. Typing a first
 * character into an empty box moves focus to the next box, and doing so in the sixth box calls
 * getAllText. Pressing delete in an empty box from two to six jumps back to the previous box and
 * clears it. All six text watchers compare a box's content before and after one edit through the
 * shared mBeforetext field.
 */
package com.quanovio.app.lg4e.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanovio.app.R;

public class InviteCode extends LinearLayout {

    /**
     * Set by beforeTextChanged and read in afterTextChanged of the same edit; one field serves all
     * six watchers.
     */
    private String mBeforetext = null;

    private static final String TAG = "InviteCode";
    private EditText mTvCode1;
    private EditText mTvCode2;
    private EditText mTvCode3;
    private EditText mTvCode4;
    private EditText mTvCode5;
    private EditText mTvCode6;
    private Context mContext;


    public InviteCode(Context context) {
        this(context, null);
    }

    public InviteCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mContext = context;
    }


    private void initView(Context context) {
        View view = View.inflate(context, R.layout.invite_code, this);
        mTvCode1 = view.findViewById(R.id.tv_code1);
        mTvCode2 = view.findViewById(R.id.tv_code2);
        mTvCode3 = view.findViewById(R.id.tv_code3);
        mTvCode4 = view.findViewById(R.id.tv_code4);
        mTvCode5 = view.findViewById(R.id.tv_code5);
        mTvCode6 = view.findViewById(R.id.tv_code6);
        iniEvent();
    }

    private void iniEvent() {
        // Chains the boxes in order: box one has no previous box and box six has no next one. Box
        // one gets no delete handler, so delete there keeps its default behavior.
        getCursor(null, mTvCode1, mTvCode2);
        getCursor(mTvCode1, mTvCode2, mTvCode3);
        getCursor(mTvCode2, mTvCode3, mTvCode4);
        getCursor(mTvCode3, mTvCode4, mTvCode5);
        getCursor(mTvCode4, mTvCode5, mTvCode6);
        getCursor(mTvCode5, mTvCode6, null);

        deleteEmpty(mTvCode1, mTvCode2);
        deleteEmpty(mTvCode2, mTvCode3);
        deleteEmpty(mTvCode3, mTvCode4);
        deleteEmpty(mTvCode4, mTvCode5);
        deleteEmpty(mTvCode5, mTvCode6);
    }

    private void getCursor(EditText begin, EditText middle, EditText end) {
        middle.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                        mBeforetext = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        Log.i(TAG, s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String content = middle.getText().toString().trim();
                        // Advances only when the box went from empty to exactly one character. For
                        // example, typing 7 into empty box 2 gives mBeforetext "" and content "7",
                        // so focus moves to box 3; typing into a box that already holds 7 does not
                        // move focus.
                        if(!TextUtils.isEmpty(content)  && TextUtils.isEmpty
                                (mBeforetext) && content.length() == 1){
                            getFocus(end);
                            if(middle == mTvCode6){
                                getAllText();
                            }
                        }else if(TextUtils.isEmpty(content)){
                            getFocus(middle);
                        }
                    }
                });
    }

    public void deleteEmpty(final EditText before, EditText current) {
        current.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                EditText ed = (EditText) view;
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() ==
                        KeyEvent.ACTION_DOWN) {
                    // Acts only on an empty box and consumes the key; a non-empty box returns
                    // false, so the default delete removes its character. Example: the boxes hold
                    // 1, 2 and nothing, with focus in box 3. Delete focuses box 2 and clears it,
                    // and box 2's watcher then keeps focus there.
                    if (TextUtils.isEmpty(ed.getText().toString().trim())) {
                        if (before != null) {
                            before.requestFocus();
                            before.setText("");
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void getFocus(EditText ed) {
        if (ed != null) {
            ed.requestFocus();
        }
    }

    public String getAllText() {
      // Trimmed texts are joined in box order, so blank boxes add nothing and the result can be
      // shorter than six characters.
      return mTvCode1.getText().toString().trim() + mTvCode2.getText().toString().trim() +
               mTvCode3.getText().toString().trim() + mTvCode4.getText().toString()
                .trim() + mTvCode5.getText().toString().trim() + mTvCode6.getText()
                .toString().trim();
    }
}
