/*
 * Lets the user reject the order whose id arrives in the intent, choosing a reason from a
 * server-loaded spinner and entering an amount and an optional remark. getData fills two parallel
 * lists, reason objects and their display names, in the same order, so a spinner position maps
 * straight back to a reason flag. The go button runs checkInput, which builds mRejectInfo from the
 * form, and only then request, which submits it. On success the screen sets RESULT_OK and closes.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.pojo.OrderRejectInfo;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class OrderRejectActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private TextView text;
    /**
     * Intent extra key for the order id; onCreate shows a message and finishes when it is missing
     * or empty.
     */
    public static String KEY_ORDERID_PARAM = "orderId";
    private String orderId;
    private DataRepository mRepository;
    private OrderRejectInfo mRejectInfo;
    private Spinner mReason;
    private MyProgressDialog Progress;
    private EditText beizhu;
    private EditText money;
    /**
     * Flag of the selected reason; null until the spinner reports a selection, and checkInput will
     * not submit while it is empty.
     */
    private String reasonId;
    private ArrayAdapter adapter;

    /**
     * Reason objects from the server, index-aligned with reasons because both are filled in one
     * loop.
     */
    List<OrderRejectInfo.RejectReason> mReasonslist;
    /**
     * Display names backing the spinner adapter; the adapter wraps this same list, so it is
     * changed in place and then the adapter is notified.
     */
    private List<String> reasons = new ArrayList<>();

    public OrderRejectActivity() {
        mRepository = DataRepository.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.order_reject_content);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        if (TextUtils.isEmpty(orderId)) {
            showResult(getString(R.string.order_info_null));
            finish();
        }
    }

    @Override
    protected void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        beizhu = (EditText) findViewById(R.id.beizhu);
        text = (TextView) findViewById(R.id.text);
        money = (EditText) findViewById(R.id.money);
        mReason = (Spinner) findViewById(R.id.reason);
        findViewById(R.id.go).setOnClickListener(this);
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
    }

    @Override
    protected void initData() {
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        beizhu.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Counts from the whole current text on every change, e.g. 12 characters typed
                // shows 38 remaining.
                text.setText("还可以输入" + (50 - s.length()) + "字");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mReasonslist because the spinner shows reasons in the same
                // order.
                reasonId = mReasonslist.get(position).flag;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Bound to the still-empty reasons list; it fills when getData's callback notifies it.
        adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, reasons);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mReason.setAdapter(adapter);

        // Called last so the adapter exists before the callback calls notifyDataSetChanged on it.
        getData();
    }

    private void getData() {
        Progress.show();
        // On success the names are rebuilt from the returned list; on failure an error is shown
        // and earlier names stay. The adapter is notified either way.
        mRepository.getRejectReasons(result -> {
            Progress.dismiss();
            if (result != null && result.isSuccess()) {
                // Clearing first keeps names from doubling if the reasons are loaded again.
                reasons.clear();
                mReasonslist = result.getData();
                if (mReasonslist != null && mReasonslist.size() > 0) {
                    for (OrderRejectInfo.RejectReason info : mReasonslist) {
                        reasons.add(info.name);
                    }
                }
            } else {
                showErrorResult(result);
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Returns true only when the order id, reason flag and trimmed amount are all non-empty, and
     * in that case builds mRejectInfo for request. The remark may be empty, and the amount is kept
     * as text with no numeric check here.
     */
    private boolean checkInput() {
        String number = money.getText().toString().trim();
        boolean valid = false;
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(reasonId) || TextUtils.isEmpty(number)) {
            showResult(getString(R.string.reject_info_null));
            return valid;
        }
        String remark = beizhu.getText().toString().trim();

        mRejectInfo = new OrderRejectInfo();
        mRejectInfo.id = orderId;
        mRejectInfo.reason = reasonId;
        mRejectInfo.remark = remark;
        mRejectInfo.money = number;

        valid = true;
        return valid;
    }

    /**
     * Sends the mRejectInfo that checkInput built, so it runs only after checkInput returned true;
     * RESULT_OK lets the caller react before the screen closes.
     */
    private void request() {
        Progress.show();
        mRepository.reject(mRejectInfo, (Result result) -> {
            Progress.dismiss();
            if (result != null && result.isSuccess()) {
                setResult(RESULT_OK);
                showResult(getString(R.string.reject_success));
                finish();
            } else {
                showErrorResult(result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go:
                if(checkInput()) {
                    request();
                }
                break;
            default:
                break;
        }
    }
}
