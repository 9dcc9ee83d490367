/*
 * Filter form that collects refund, order and username texts plus a start and end date, then
 * returns them to the calling activity. Tapping the backdrop view finishes with no result.
 * okButton packs the trimmed texts under the keys refund, order, username, startdate and enddate
 * with RESULT_OK. Both date views open a DatePickerDialog that shares one listener. isOne records
 * which view opened the dialog, so the picked date is written to that view. mYear, mMonth and mDay
 * start as today and then hold the last picked date.
 */
package com.quanovio.app.merchants;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.mall.BaseActivity;

import java.util.Calendar;

public class Screen extends BaseActivity implements View.OnClickListener {
    private Intent intent;
    /**
     * mMonth is zero-based, as Calendar and DatePicker use it, and the formatting below adds 1.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private EditText tuikuanEditText;
    private EditText dingdanEditText;
    private EditText maijiaEditText;
    private TextView qishitime;
    private TextView jiezhitime;
    /**
     * True targets the start-date view and false the end-date view. It is set just before each
     * dialog is shown.
     */
    private boolean isOne = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewNoBg(R.layout.activity_screen);
        Eyes.setTranslucent(this);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.view).setOnClickListener(this);
        qishitime = (TextView) findViewById(R.id.qishitime);
        qishitime.setOnClickListener(this);
        jiezhitime = (TextView) findViewById(R.id.jiezhitime);
        jiezhitime.setOnClickListener(this);
        findViewById(R.id.okButton).setOnClickListener(this);
        tuikuanEditText = (EditText) findViewById(R.id.tuikuanEditText);
        dingdanEditText = (EditText) findViewById(R.id.dingdanEditText);
        maijiaEditText = (EditText) findViewById(R.id.maijiaEditText);
    }

    @Override
    protected void initData() {
        super.initData();
        // Seeds the dialogs with today's date, which later picks overwrite.
        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view:
                // No setResult is called here, so the caller receives RESULT_CANCELED and no
                // extras.
                finish();
                break;
            case R.id.okButton:
                String tuikuan = tuikuanEditText.getText().toString().trim();
                String dingdan = dingdanEditText.getText().toString().trim();
                String maijia = maijiaEditText.getText().toString().trim();
                // An unpicked date sends whatever text its view already holds.
                String qishi = qishitime.getText().toString().trim();
                String jiezhi = jiezhitime.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("refund", tuikuan);
                intent.putExtra("order", dingdan);
                intent.putExtra("username", maijia);
                intent.putExtra("startdate", qishi);
                intent.putExtra("enddate", jiezhi);
                // The caller reads these five extras in its onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.qishitime:
                isOne = true;
                // Both dialogs open on the last date picked in either view. For example, after an
                // end date is chosen, reopening the start dialog begins at that end date.
                new DatePickerDialog(this, onDateSetListener, mYear, mMonth, mDay).show();
                break;
            case R.id.jiezhitime:
                isOne = false;
                new DatePickerDialog(this, onDateSetListener, mYear, mMonth, mDay).show();
                break;
            default:
                break;
        }
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            String days;
            // Builds year-MM-dd, zero-padding the one-based month and the day. For example,
            // monthOfYear 2 and day 5 give year-03-05, and monthOfYear 10 and day 12 give
            // year-11-12.
            if (mMonth + 1 < 10) {
                if (mDay < 10) {
                    days = new StringBuffer().append(mYear).append("-").append("0").
                            append(mMonth + 1).append("-").
                            append("0").append(mDay).toString();
                } else {
                    days = new StringBuffer().append(mYear).append("-").append("0").
                            append(mMonth + 1).append("-").
                            append(mDay).toString();
                }
            } else {
                if (mDay < 10) {
                    days = new StringBuffer().append(mYear).append("-").
                            append(mMonth + 1).append("-").
                            append("0").append(mDay).toString();
                } else {
                    days = new StringBuffer().append(mYear).append("-").
                            append(mMonth + 1).append("-").
                            append(mDay).toString();
                }
            }
            // Writes only to the view that opened this dialog.
            if (isOne) {
                qishitime.setText(days);
            } else {
                jiezhitime.setText(days);
            }
        }
    };
}
