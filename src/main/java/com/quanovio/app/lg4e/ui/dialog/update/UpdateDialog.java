/*
 * Shows a dialog listing one line per change in a new version, with a button that starts the
 * update. The lines come in through fragment arguments: newInstance stores them and getArgument
 * reads them into mInfo. initViews then shows mInfo in the list, and initEvents wires the button
 * to the presenter.
 */
package com.quanovio.app.lg4e.ui.dialog.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseDialogFragment;

import java.util.ArrayList;

/**
 * 更新: lists what the new version brings; the update button asks the presenter for the new app.
 */
public class UpdateDialog extends BaseDialogFragment<UpdateContract.Presenter> implements UpdateContract.View {

    /**
     * Argument key shared by newInstance and getArgument.
     */
    private static final String PARAM_DATA = "PARAM_DATA";

    @BindView(R.id.update_info)
    ListView mUpdateInfo;
    @BindView(R.id.bt_update)
    Button mBtUpdate;

    private ArrayList<String> mInfo = new ArrayList<>();

    /**
     * Arguments, unlike fields, survive the fragment being recreated by the system.
     */
    public static UpdateDialog newInstance(ArrayList<String> info) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PARAM_DATA, info);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void getArgument() {
        Bundle bundle = getArguments();
        // Without arguments or with no list stored, mInfo keeps its empty list, so the adapter
        // never gets null.
        if (bundle != null && bundle.getStringArrayList(PARAM_DATA) != null) {
            mInfo = bundle.getStringArrayList(PARAM_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        // mUnbinder is kept so the binding can be released when the view goes away.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The built-in one-line row shows each string as its own line.
        mUpdateInfo.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mInfo));
    }

    @Override
    protected void initEvents() {
        // mPresenter has to be set by the time of the click; the dialog closes right after the
        // request is made.
        mBtUpdate.setOnClickListener(v -> {
            mPresenter.getNewApp();
            dismiss();
        });
    }
}
