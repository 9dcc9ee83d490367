/*
 * A dialog fragment that asks for one line of text. A static factory stores the title, hint and an
 * optional length-limit flag in the arguments; onCreateView reads them and binds the views, and
 * initViews and initEvents apply them. On OK the trimmed text goes to the BtOkOnclick set through
 * setOkOnclick and the dialog closes, while Cancel only closes it. Each time it starts, its width
 * is set to 85% of the screen.
 */
package com.quanovio.app.im.ui.dialog.edit;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseDialogFragment;

public class EditDialogFragment extends BaseDialogFragment {
    private static final String PARAM_HINT = "PARAM_HINT";
    private static final String PARAM_TITLE = "PARAM_TITLE";
    private static final String PARAM_HAS_LIMIT = "PARAM_HAS_LIMIT";
    @BindView(R.id.dialog_edit_content)
    EditText mDialogEditContent;
    @BindView(R.id.dialog_edit_ok)
    Button mDialogEditOk;
    @BindView(R.id.dialog_edit_cancel)
    Button mDialogEditCancel;
    @BindView(R.id.edit_title)
    TextView mEditTitle;
    private BtOkOnclick mOkOnclick;
    private String mTitle;
    private String mHint;
    private boolean mHasLimit;

    /**
     * Must be called before the user presses OK, since the OK handler calls this listener
     * directly.
     */
    public void setOkOnclick(BtOkOnclick okOnclick) {
        mOkOnclick = okOnclick;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment isn't shown as a dialog, so the size is set
        // only when a dialog exists.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            //为获取屏幕宽、高
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is cut to an int: on a 1080-pixel-wide screen, 1080 * 0.85 gives 918
            // pixels.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Leaves PARAM_HAS_LIMIT unset, which getBundleData reads as false, so no length limit
     * applies.
     */
    public static EditDialogFragment getInstance(String title, String hint) {
        EditDialogFragment editDialogFragment = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_HINT, hint);
        editDialogFragment.setArguments(bundle);
        return editDialogFragment;
    }

    public static EditDialogFragment getInstance(String title, String hint, boolean hasLimit) {
        EditDialogFragment editDialogFragment = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_HINT, hint);
        bundle.putBoolean(PARAM_HAS_LIMIT, hasLimit);
        editDialogFragment.setArguments(bundle);
        return editDialogFragment;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        // Without arguments, the host activity held by the base class is finished and the fields
        // keep their defaults.
        if (bundle == null) {
            mActivity.finish();
            return;
        }
        mHasLimit = bundle.getBoolean(PARAM_HAS_LIMIT, false);
        mTitle = bundle.getString(PARAM_TITLE);
        mTitle = mTitle == null ? "" : mTitle;
        mHint = bundle.getString(PARAM_HINT);
        mHint = mHint == null ? "" : mHint;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBundleData();
        View view = inflater.inflate(R.layout.dialog_edit, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The arguments are read and the views bound before the base onCreateView runs, since
        // initViews and initEvents use both.
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        // Typing is capped at 16 characters, while the OK handler separately rejects anything
        // longer than 10.
        if (mHasLimit)
            mDialogEditContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        mEditTitle.setText(mTitle);
        mDialogEditContent.setHint(mHint);
    }

    @Override
    protected void initEvents() {
        mDialogEditOk.setOnClickListener(v -> {
            String content = mDialogEditContent.getText().toString().trim();
            // Length is checked after trim. With the limit on, 12 non-space characters pass the
            // filter but show the too-long message and leave the dialog open, while "  abcd  "
            // counts as 4.
            if (mHasLimit && content.length() > 10){
                showMsg(R.string.input_content_too_long);
                return;
            }
            mOkOnclick.onClick(v, content);
            dismiss();
        });
        mDialogEditCancel.setOnClickListener(v -> {
            dismiss();
        });
    }


    public interface BtOkOnclick {
        public void onClick(View v, String editContent);
    }

}
