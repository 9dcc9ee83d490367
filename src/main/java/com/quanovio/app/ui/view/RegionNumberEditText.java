package com.quanovio.app.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A number field kept within a range: once setTextWatcher() is called, an entry above the maximum
 * is replaced by the maximum and one below the minimum by the minimum. An empty field is left
 * empty while the user types.
 */
public class RegionNumberEditText extends EditText {

    private int mMax = Integer.MAX_VALUE;
    private int mMin = 0;

    public RegionNumberEditText(Context context) {
        super(context);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRegion(int max, int min) {
        mMax = max;
        mMin = min;
    }

    public void setTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                long value;
                try {
                    value = Long.parseLong(s.toString().trim());
                } catch (NumberFormatException e) {
                    String digits = s.toString().trim();
                    value = !digits.isEmpty() && TextUtils.isDigitsOnly(digits) ? mMax : mMin;
                }
                long clamped = Math.max(mMin, Math.min(mMax, value));
                if (clamped != value || !String.valueOf(value).equals(s.toString())) {
                    String text = String.valueOf(clamped);
                    s.replace(0, s.length(), text);
                }
            }
        });
    }
}
