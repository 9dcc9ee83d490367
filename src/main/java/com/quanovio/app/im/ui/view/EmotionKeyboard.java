package com.quanovio.app.im.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.PreferenceManager;

/**
 * Switches the chat input between the soft keyboard and the emotion panel below the text field.
 * The panel takes the height the keyboard had (stored by the chat screen), and while one replaces
 * the other the content above is held at its height so the list does not jump.
 */
public class EmotionKeyboard {

    /**
     * Told about a tap on the emotion button; isShowKeyBoard is true when the tap brings back the
     * soft keyboard.
     */
    public interface EButtonOnClick {
        void onClick(View v, boolean isShowKeyBoard);
    }

    /**
     * Told about a tap on the send/more button; returns true when it sent, false to have the panel
     * shown.
     */
    public interface ESendOnClick {
        boolean onClick(View v);
    }

    private static final int DEFAULT_PANEL_DP = 260;

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private View mContentView;
    private EditText mEditText;
    private View mEmotionButton;
    private View mSendButton;
    private EButtonOnClick mEButtonOnClick;
    private ESendOnClick mESendOnClick;

    private EmotionKeyboard() {
    }

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        keyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return keyboard;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                lockContentHeight();
                hideEmotionLayout(true, true);
                unlockContentHeightDelayed();
            }
            return false;
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        mEmotionButton = emotionButton;
        mEmotionButton.setOnClickListener(v -> {
            boolean showKeyboard = mEmotionLayout.isShown();
            lockContentHeight();
            if (showKeyboard) {
                hideEmotionLayout(true, true);
            } else {
                showEmotionLayout();
            }
            unlockContentHeightDelayed();
            if (mEButtonOnClick != null) {
                mEButtonOnClick.onClick(v, showKeyboard);
            }
        });
        return this;
    }

    public EmotionKeyboard bindToSend(View sendButton) {
        mSendButton = sendButton;
        mSendButton.setOnClickListener(v -> {
            boolean sent = mESendOnClick != null && mESendOnClick.onClick(v);
            if (!sent && !mEmotionLayout.isShown()) {
                lockContentHeight();
                showEmotionLayout();
                unlockContentHeightDelayed();
            }
        });
        return this;
    }

    public EmotionKeyboard build() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    public void setEButtonOnClick(EButtonOnClick onClick) {
        mEButtonOnClick = onClick;
    }

    public void setESendOnClick(ESendOnClick onClick) {
        mESendOnClick = onClick;
    }

    /**
     * Closes the panel when it is open, so the back key does not leave the screen.
     */
    public boolean interceptBackPress() {
        if (mEmotionLayout != null && mEmotionLayout.isShown()) {
            hideEmotionLayout(false, false);
            return true;
        }
        return false;
    }

    /**
     * Hides the panel; showSoftInput brings up the keyboard instead, focusInput puts the cursor
     * into the text field. Without either the keyboard is hidden too.
     */
    public void hideEmotionLayout(boolean showSoftInput, boolean focusInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
        }
        if (focusInput) {
            mEditText.requestFocus();
        }
        if (showSoftInput) {
            showSoftInput();
        } else {
            hideSoftInput();
        }
    }

    private void showEmotionLayout() {
        int height = PreferenceManager.keyBoardHeight(mActivity);
        if (height <= 0) {
            height = DisplayUtils.dp2px(mActivity, DEFAULT_PANEL_DP);
        }
        hideSoftInput();
        mEmotionLayout.getLayoutParams().height = height;
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    private void showSoftInput() {
        mEditText.post(() -> mInputManager.showSoftInput(mEditText, 0));
    }

    private void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    private void lockContentHeight() {
        if (mContentView != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
            params.height = mContentView.getHeight();
            params.weight = 0;
            mContentView.setLayoutParams(params);
        }
    }

    private void unlockContentHeightDelayed() {
        if (mEditText != null && mContentView != null
                && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            mEditText.postDelayed(() -> {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.height = 0;
                params.weight = 1;
                mContentView.setLayoutParams(params);
            }, 200);
        }
    }
}
