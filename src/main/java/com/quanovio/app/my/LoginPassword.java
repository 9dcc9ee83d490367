/*
 * Lets the signed-in user change their login password, and offers a path to password retrieval.
 * The account is read at construction and shown in initView as coloured HTML text. The update
 * button runs checkInput and, only if it passes, update sends the trimmed fields through
 * DataRepository.updatePwd while a progress dialog is shown. The forgot-password button opens the
 * retrieval screen only when checkPhone finds an account; otherwise it offers to bind a mobile
 * number.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

/**
 * 登陆密码
 *
 */
public class LoginPassword extends BaseActivity implements View.OnClickListener {
    private Intent intent;
    private Button mUpdate;
    private Account mLoginAccount;
    private TextView login_number;
    /**
     * Passed to RetrievePwdFragment.getIntent as the type for the forgot-password flow.
     */
    private final String TYPE_PWD_LOGIN = "1";

    /**
     * Captured once when the activity object is built, before onCreate; initView reads it to
     * display the account, while checkPhone rereads the current account itself.
     */
    public LoginPassword() {
        mLoginAccount = AppApplication.getInstance().getAccount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_loginpassword);
    }

    private EditText oldPwd, newPwd, reNewPwd;
    private MyProgressDialog Progress;

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.wangjimima).setOnClickListener(this);
        oldPwd = (EditText) findViewById(R.id.oldPwd);
        newPwd = (EditText) findViewById(R.id.newPwd);
        reNewPwd = (EditText) findViewById(R.id.reNewPwd);
        findViewById(R.id.update).setOnClickListener(this);
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
        login_number = (TextView) findViewById(R.id.login_number);
        // Only the account text sits inside the font tag, so Html.fromHtml colours just that part.
        String msg = "您的登录账号：<font color=\"#5D9CEC\">" + mLoginAccount.getAccount() + "</font>\n";
        login_number.setText(Html.fromHtml(msg));
    }

    private TitleBarView titleBarView;

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }
        });
    }

    /**
     * Puts TYPE 0 and the fragment class name into the extras of an intent for the given activity
     * class, then starts it.
     */
    private void targetFragment(Class<?> clsActivity, String clsFragment) {
        Intent intent = new Intent(this, clsActivity);
        Bundle value = new Bundle();
        value.putInt("TYPE", 0);
        value.putString("CLASS", clsFragment);
        intent.putExtras(value);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update:
                if (checkInput()) {
                    update();
                }
                break;
            case R.id.wangjimima:
                // checkPhone returns null and has already shown the bind-mobile dialog when there
                // is no account, so only a non-empty account leads to retrieval.
                String phone = checkPhone();
                if (!TextUtils.isEmpty(phone)) {
                    intent = RetrievePwdFragment.getIntent(LoginPassword.this, TYPE_PWD_LOGIN);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns the current account string, or null after showing the bind-mobile dialog if there is
     * no account or it is empty.
     */
    private String checkPhone() {
        Account result = AppApplication.getInstance().getAccount();
        String msg = null;
        if (result == null || TextUtils.isEmpty(result.account)) {
            bindMobileAlert();
        } else {
            msg = result.account;
        }
        return msg;
    }

    private void bindMobileAlert() {
        final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.transfer_bind_mobile));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                // Yes opens BindMobile and then closes the dialog; No only closes it.
                intent = new Intent(LoginPassword.this, BindMobile.class);
                LoginPassword.this.startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.setYesText(getString(R.string.to_bind));
        dialog.show();
    }

    /**
     * Checks run in order and only the first failure is shown: any empty field, then a mismatched
     * repeat, then a new password shorter than 6 after trimming; e.g. "abc12" typed twice fails
     * the length check.
     */
    private boolean checkInput() {
        boolean result = false;
        String oldValue = oldPwd.getText().toString().trim();
        String newValue = newPwd.getText().toString().trim();
        String reNewValue = reNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldValue) || TextUtils.isEmpty(newValue) || TextUtils.isEmpty(reNewValue)) {
            showResult(getString(R.string.pwd_login_update_suggest));
        } else if (!newValue.equals(reNewValue)) {
            showResult(getString(R.string.pwd_login_diff_suggest));
        } else if (newValue.length() < 6) {
            showResult(getString(R.string.pwd_login_at_suggest));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The progress dialog is shown before the call and the consumer always dismisses it; a null
     * result only dismisses, a success shows the message and closes the screen, and a failure
     * shows the server's info text.
     */
    private void update() {
        DataRepository repository = DataRepository.getInstance();
        Consumer<Result> consumer = new Consumer<Result>() {
            @Override
            public void accept(Result result) throws Exception {
                Progress.dismiss();
                if (null != result) {
                    if (result.isSuccess()) {
                        showResult(getString(R.string.pwd_update_success));
                        finish();
                    } else {
                        showResult(result.getInfo());
                    }
                }
            }
        };
        Progress.show();
        // The fields are trimmed again here in the same way as checkInput, so the values sent are
        // the ones that were checked.
        repository.updatePwd(oldPwd.getText().toString().trim(), newPwd.getText().toString().trim(), reNewPwd.getText()
                .toString().trim(), "pwd", consumer);
    }
}
