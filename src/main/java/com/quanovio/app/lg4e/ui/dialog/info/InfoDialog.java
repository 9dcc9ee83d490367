/*
 * Confirmation dialog with a title, a message and cancel/ok buttons. The title and message come
 * from fragment arguments built with getBundle. Pressing ok runs the InfoClick callback given to
 * setInfoClick and then closes the dialog, while cancel only closes it. onCreateView reads the
 * arguments and binds the views with ButterKnife before calling the base implementation, so
 * initViews and initEvents can rely on the bound fields.
 */
package com.quanovio.app.lg4e.ui.dialog.info;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseDialogFragment;

public class InfoDialog extends BaseDialogFragment {
    @BindView(R.id.info_title)
    TextView mInfoTitle;
    @BindView(R.id.info_message)
    TextView mInfoMessage;
    @BindView(R.id.info_cancel)
    TextView mInfoCancel;
    @BindView(R.id.info_ok)
    TextView mInfoOk;
    @BindView(R.id.info_layout_bottom)
    LinearLayout mInfoLayoutBottom;

    /**
     * Returned by ButterKnife.bind and kept so the bindings can be cleared later.
     */
    private Unbinder mUnbinder;
    private static final String PARAM_TITLE = "PARAM_TITLE";
    private static final String PARAM_MESSAGE = "PARAM_MESSAGE";

    private String mTitle;
    private String mMesage;

    private InfoClick mInfoClick;

    public void setInfoClick(InfoClick click) {
        mInfoClick = click;
    }

    /**
     * Use the result as the fragment's arguments. Either value may be null, because iniData turns
     * a missing value into an empty string.
     */
    public static Bundle getBundle(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_MESSAGE, message);
        return bundle;
    }

    private void iniData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(PARAM_TITLE);
            mMesage = bundle.getString(PARAM_MESSAGE);
        }
        // Covers both missing arguments and null values. For example, getBundle("Hi", null) shows
        // "Hi" with an empty message.
        mTitle = mTitle == null ? "" : mTitle;
        mMesage = mMesage == null ? "" : mMesage;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dlgType = getDialog();
        if (dlgType != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Makes the window 75% of the screen width, for example 810 px on a 1080 px display,
            // with its height wrapping the content.
            dlgType.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_info, container, false);
        // The arguments are read before the views are bound, so mTitle and mMesage are ready when
        // initViews sets the texts.
        iniData();
        mUnbinder = ButterKnife.bind(this, view);
        // The base onCreateView is called only after binding, so any view set-up it triggers finds
        // non-null fields.
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initEvents() {
        mInfoCancel.setOnClickListener(view -> dismiss());
        mInfoOk.setOnClickListener(view -> {
            // The callback is called without a null check, so setInfoClick must be called before
            // the user can press ok.
            mInfoClick.onOkClik();
            dismiss();
        });
    }

    @Override
    protected void initViews() {
        mInfoTitle.setText(mTitle);
        mInfoMessage.setText(mMesage);
    }


    public interface InfoClick {
        void onOkClik();
    }
}
