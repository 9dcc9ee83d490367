/*
 * Lets the logged-in user change the payment password. The screen shows the login account, checks
 * that the new password was entered twice, matches and has at least six characters, then sends the
 * old, new and repeated values with the type "pay" to the repository. The forgot-password link
 * opens the retrieval flow for payment passwords when the account has a bound account value.
 * Otherwise it asks the user to bind a mobile number first.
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
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;

/*
* 支付密码
*/
public class PaymentPassword extends BaseActivity implements View.OnClickListener {

    private EditText oldPwd, newPwd, reNewPwd;
    private Button mSet;
    private MyProgressDialog Progress;
    private TitleBarView titleBarView;
    private TextView login_number;
    /**
     * Type code given to RetrievePwdFragment.getIntent to choose payment-password retrieval.
     */
    private final String TYPE_PWD_PAY = "2";
    /**
     * Read once at construction; when null the header shows an empty account name.
     */
    private Account mLoginAccount ;
    private Intent intent;

    public PaymentPassword(){
        mLoginAccount = AppApplication.getInstance().getAccount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_paymentpassword);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        oldPwd = (EditText) findViewById(R.id.oldPwd);
        newPwd = (EditText) findViewById(R.id.newPwd);
        reNewPwd = (EditText) findViewById(R.id.reNewPwd);
        findViewById(R.id.set).setOnClickListener(this);
        findViewById(R.id.wangjimima).setOnClickListener(this);
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
        login_number = (TextView) findViewById(R.id.login_number);
        // Html.fromHtml renders the font tag so only the account name is coloured.
        String html = "您的登录账号：<font color=\"#5D9CEC\">" + (mLoginAccount == null ? "" : mLoginAccount.getAccount()) + "</font>\n";
        login_number.setText(Html.fromHtml(html));
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    private void targetFragment(Class<?> clsActivity, String clsFragment) {
        Intent intent = new Intent(this, clsActivity);
        Bundle value = new Bundle();

        value.putInt("TYPE", 0);
        value.putString("CLASS", clsFragment);
        value.putString("DATA", "2");
        intent.putExtras(value);
        startActivity(intent);
    }

    /**
     * The checks run in order and the first failure shows its message, e.g. "12345" typed twice
     * passes the first two and fails the length check.
     */
    private boolean checkInput() {
        boolean valid = false;

        String oldpassword = oldPwd.getText().toString().trim();
        String newPassword = newPwd.getText().toString().trim();
        String reNewPassword = reNewPwd.getText().toString().trim();

        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(reNewPassword)) {
            showResult(getString(R.string.pwd_login_update_suggest));
        } else if (!newPassword.equals(reNewPassword)) {
            showResult(getString(R.string.pwd_login_diff_suggest));
        } else if (newPassword.length() < 6) {
            showResult(getString(R.string.pwd_login_at_suggest));
        } else {
            valid = true;
        }

        return valid;
    }

    private void set() {
        DataRepository repository = DataRepository.getInstance();
        Progress.show();

        // Fields are read and trimmed again, giving the same values checkInput accepted.
        repository.updatePwd(oldPwd.getText().toString().trim(),
                newPwd.getText().toString().trim(),
                reNewPwd.getText().toString().trim(),
                "pay",
                (io.reactivex.functions.Consumer<com.quanovio.app.im.pojo.Result>) (result) -> {
                    Progress.dismiss();
                    // A null result only closes the progress dialog; a failed one shows the
                    // server's info text.
                    if (result != null) {
                        if (result.isSuccess()) {
                            showResult(getString(R.string.pwd_update_success));
                            finish();
                        } else {
                            showResult(result.getInfo());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set:
                if (checkInput()) {
                    set();
                }
                break;
            case R.id.wangjimima:
               // Empty means checkPhone has already shown the bind-mobile dialog, so the retrieval
               // screen is not opened.
               String phone = checkPhone();
               if(!TextUtils.isEmpty(phone)) {
                   intent = RetrievePwdFragment.getIntent(this, TYPE_PWD_PAY);
                   startActivity(intent);
               }
        }
    }

    /**
     * Reads the current account afresh and treats its account field as the mobile number,
     * returning null when absent or empty.
     */
    private String checkPhone() {
        String mobile = null;
        final Account account = AppApplication.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(account.account)) {
            //未绑定手机,不可修改支付密码
            bindMobileAlert();
        } else {
            mobile = account.account;
        }
        return mobile;
    }

    /**
     * Yes opens BindMobile and dismisses the dialog; No only dismisses it.
     */
    private void bindMobileAlert() {
        final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.transfer_bind_mobile));
        dialog.setonclick(new MyAlertDialog.Onclick() {

            @Override
            public void Yes() {
                intent = new Intent(PaymentPassword.this, BindMobile.class);
                startActivity(intent);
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
}
