/*
 * Checks whether the current user has set a payment password. It fetches user info from
 * DataRepository behind a progress dialog, then reports the answer to a SetPayPwdListner and can
 * offer to open the PaymentPassword screen. The constructor builds the dialog from the given
 * Context, so that Context must be able to show dialogs and start activities. On a failed or null
 * result the listener is never called; only a non-empty server message is shown as a toast.
 */
package com.quanovio.app.base.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.PaymentPassword;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.MyProgressDialog;

import io.reactivex.functions.Consumer;

/**
 * 检查支付密码
 */
public class PayPwdCheckUtil {

    /**
     * 检测支付密码是否已经设置接口
     * @param listner 回调接口
     * @param isAlert 如果未设置支付密码则弹框提示
     */
    public void checkPayPwd(SetPayPwdListner listner, boolean isAlert) {
        getUserInfo(listner, isAlert);
    }

    public interface SetPayPwdListner {
        void hasSetPayPwd(boolean hasSet);
    }

    private Context mContext;
    private MyProgressDialog mProgressDialog;

    public PayPwdCheckUtil(Context context) {
        mContext = context;
        mProgressDialog = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
    }

    private void getUserInfo(SetPayPwdListner listner, boolean isAlert) {
        // The consumer dismisses the dialog first, so it closes on every result, success or not.
        Consumer<Result<UserInfo>> consumer = result -> {
            mProgressDialog.dismiss();
            if (null != result && result.isSuccess()) {
                UserInfo userInfo = result.getData();
                // A null or empty pay_password counts as not set; the listener is told before the
                // optional alert appears.
                if (TextUtils.isEmpty(userInfo.getPay_password())) {
                    listner.hasSetPayPwd(false);
                    if (isAlert) showSetPwdAlert();
                } else {
                    listner.hasSetPayPwd(true);
                }
            } else if (null!=result&&!TextUtils.isEmpty(result.getInfo())){
                Toast.makeText(mContext,result.getInfo(),Toast.LENGTH_SHORT).show();
            }
        };
        // Shown before the request starts, so a fast reply can dismiss it.
        mProgressDialog.show();
        DataRepository.getInstance().getUserInfo(null,null,consumer);
    }

    private void showSetPwdAlert() {
        MyAlertDialog dialog = new MyAlertDialog(mContext,mContext.getString(R.string.no_pay_pwd_alert));
        dialog.setYesText(mContext.getString(R.string.set_pay_pwd));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                // Yes opens the password screen from mContext and then closes the alert; No only
                // closes it.
                Intent intent = new Intent(mContext, PaymentPassword.class);
                mContext.startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
