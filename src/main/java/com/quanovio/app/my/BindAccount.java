/*
 * Lists the user's account bindings and lets them bind or unbind WeChat, QQ and a mobile number.
 * getBindStaus loads statuses from DataRepository into mBindStatusList, which the adapter shows;
 * the adapter calls back through mBindOperator, which routes each row to bind or unBind. A WeChat
 * bind goes from the login code through getWeiXinInfo into mInfo and then doBind; a QQ bind goes
 * from the login JSON through startDoBindQQ into mInfo and then doBind. Unbinding asks for
 * confirmation, then calls doUnBind, and each successful bind or unbind reloads the statuses.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.base.thirdlogin.QQLoginResultListener;
import com.quanovio.app.base.thirdlogin.WxLoginResultListener;
import com.quanovio.app.base.thirdlogin.qq.QqLogin;
import com.quanovio.app.base.thirdlogin.wx.WxLogin;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.model.LoginDataRepository;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.BindAccountAdapter;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.pojo.BindStatus;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccount extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    private DataRepository mRepository = DataRepository.getInstance();
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced, and the adapter is then told to redraw.
     */
    private List<BindStatus> mBindStatusList = new ArrayList<>();
    private BindAccountAdapter mAdapter;
    private Unbinder mUnbinder;
    /**
     * Third-party profile shared between the profile-loading steps and doBind; doBind dereferences
     * it, so it must be assigned before doBind runs.
     */
    private Account mInfo;
    private MyProgressDialog mProgressDialog;
    /**
     * Created in initView; onActivityResult passes result data to it so the QQ login callback can
     * complete.
     */
    private QqLogin mQqLogin;
    private Intent mIntent;
    @BindView(R.id.list)
    ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bindaccount);
    }


    @Override
    protected void initView() {
        super.initView();
        // mTitleBar and mList stay null until this bind runs; the returned Unbinder is released in
        // onDestroy.
        mUnbinder = ButterKnife.bind(this);
        mProgressDialog = new MyProgressDialog(this, getString(R.string.hold_on));
        mQqLogin = QqLogin.createInstance(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // mBindOperator is a field initializer, so it is already assigned when the adapter
        // receives it here.
        mAdapter = new BindAccountAdapter(this, mBindStatusList, mBindOperator);
        mList.setAdapter(mAdapter);
        // First load of the statuses; until it returns, the list is empty.
        getBindStaus();
    }

    // status 1 means the account is already bound
    BindOperator mBindOperator = new BindOperator() {
        @Override
        public void doBindOrUnBind(String type, int status) {
            // Any status other than 1, such as 0, is handled as unbound and starts a bind.
            if(status == 1){
                unBind(type);
            }else{
                bind(type);
            }
        }
    };


    /**
     * A type string other than the three cases matches nothing and does nothing; unBind behaves
     * the same way.
     */
    private void bind(String type) {
        switch (type) {
            case "weixin":
                startWeiXinLogin();
                break;
            case "qq":
                startQQLogin();
                break;
            // Mobile binding is handed to BindMobile; unBind opens the same screen for mobile, so
            // both directions are handled there.
            case "mobile":
                mIntent = new Intent(BindAccount.this, BindMobile.class);
                startActivity(mIntent);
                break;
        }
    }

    private void unBind(String type) {
        switch (type) {
            case "weixin":
                // Third-party unbinding runs only after the user confirms; each lambda captures
                // its fixed type string.
                showUnBindAlert(() ->{
                    doUnBind("weixin");
                });
                break;
            case "qq":
                showUnBindAlert(() ->{
                    doUnBind("qq");
                });
                break;
            case "mobile":
                mIntent = new Intent(BindAccount.this, BindMobile.class);
                startActivity(mIntent);
                break;
        }

    }


    private void showUnBindAlert(unBindConfirm confirm) {
        MyAlertDialog dialog =  new MyAlertDialog(this, getString(R.string.unbind_confirm_text));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                // The unbind request starts before the dialog is dismissed; No only dismisses it.
                confirm.onConfirm();
                dialog.dismiss();
            }
            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends null params. A failed or null result goes to showErrorResult; on success with a
     * non-empty list, the old entries are replaced and the adapter is notified.
     */
    private void getBindStaus(){
        mRepository.getBindStatus(null, result ->{
            if(result != null && result.isSuccess()){
                mBindStatusList.clear();
                List<BindStatus> datas = result.getData();
                if( datas != null && datas.size()>0){
                    mBindStatusList.addAll(datas);
                    LogUtil.d("dev", "mBindStatusList=" + mBindStatusList.size());
                    mAdapter.notifyDataSetChanged();
                }
            }else{
                showErrorResult(result);
            }
        });
    }

    private void startWeiXinLogin() {
        WxLogin.getInstance().login(new WxLoginResultListener() {
            // The progress dialog is shown as soon as the code arrives, and getWeiXinInfo shows it
            // again before its request.
            public void onSuccess(String code) {
                mProgressDialog.show();
                LogUtil.d("dev", "getWX code received");
                getWeiXinInfo(code);
            }

            public void onError(String errorDetail) {
                mProgressDialog.dismiss();
                // An empty or null error detail falls back to the generic WeChat error string.
                if (!TextUtils.isEmpty(errorDetail)) {
                    showResult(errorDetail);
                } else {
                    showResult(getString(R.string.get_wx_info_error));
                }
            }

            public void onCancel() {
                mProgressDialog.dismiss();
            }
        });
    }

    private void startQQLogin() {
        mQqLogin.login(new QQLoginResultListener() {
            @Override
            public void onSuccess(JSONObject results) {
                // The dialog is dismissed later by doBind's callbacks, or in the JSONException
                // handler.
                mProgressDialog.show();
                startDoBindQQ(results);
            }

            @Override
            public void onError(String errorDetail) {
                if (!TextUtils.isEmpty(errorDetail)) {
                    showResult(errorDetail);
                }
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Only the type is sent. On success the confirmation message is shown and the list is
     * reloaded, so the row's status updates.
     */
    private void doUnBind(String type){
        Map<String, String> params = new HashMap<>();
        params.put("type" ,type);
        mProgressDialog.show();
        mRepository.unBindThirdLogin(params, result ->{
            mProgressDialog.dismiss();
            if(result != null && result.isSuccess()){
                    showResult(getString(R.string.unbind_success));
                    getBindStaus();
            }else{
                showErrorResult(result);
            }
        });
    }

    private void doBind(String type) {
        mProgressDialog.show();
        Map<String, String> params = new HashMap<>();
        // The remaining params are copied from mInfo. For a QQ bind, unionid is null because
        // startDoBindQQ clears it.
        params.put("iscreate", "2");
        params.put("type", type);
        params.put("openid", mInfo.openid);
        params.put("nickname", mInfo.nickName);
        params.put("logo", mInfo.ico);
        params.put("sex", mInfo.gender);
        params.put("unionid", mInfo.unionid);

        LoginDataRepository.getInstance().bindUser(params, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                mProgressDialog.dismiss();
                // The dialog is dismissed in both callbacks; a false value shows no message and
                // does not reload.
                if (value) {
                    showResult(getString(R.string.bind_success));
                    getBindStaus();
                }
            }
            @Override
            protected void dealError(Throwable e) {
                super.dealError(e);
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Exchanges the WeChat login code for an Account through getThirdPartyInfo, stores it in
     * mInfo, and then binds it with type "weixin".
     */
    public void getWeiXinInfo(String code){
        mProgressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("type", "weixin");
        map.put("code", code);
        LoginDataRepository.getInstance().getThirdPartyInfo(map, new NextSubscriber<Account>() {
            @Override
            public void dealData(Account value) {
                mProgressDialog.dismiss();
                mInfo = value;
                doBind("weixin");
            }
            @Override
            protected void dealError(Throwable e) {
                super.dealError(e);
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * A null results object is ignored, with no bind attempted. Locals start as nickName "" and
     * null for the rest; if a getString throws partway, the values read so far are kept, the rest
     * keep those defaults, and doBind still runs with them.
     */
    private void startDoBindQQ(JSONObject results) {
        if (null != results) {
            // An existing mInfo is reused; only the fields below are overwritten.
            if (mInfo == null) {
                mInfo = new Account();
            }
            String openId = null;
            String nickName = "";
            String gender = null;
            String logo = null;
            try {
                openId = results.getString("openid");
                nickName = results.getString("nickname");
                gender = results.getString("gender");
                // map the QQ gender text to the server's sex code
                if ("\u7537".equals(gender)) {
                    gender = "0";
                }
                if ("\u5973".equals(gender)) {
                    gender = "1";
                }
                logo = results.getString("figureurl_qq_2");
            } catch (JSONException e) {
                mProgressDialog.dismiss();
                e.printStackTrace();
            }
            mInfo.nickName = nickName;
            mInfo.ico = logo;
            mInfo.gender = gender;
            mInfo.openid = openId;
            // Because mInfo may be reused from an earlier WeChat profile, unionid is cleared here
            // so a stale value is not sent with the QQ bind.
            mInfo.unionid = null;
            doBind("qq");
        }
    }

    /**
     * Objects other than RxNotice, and notices whose mType is not 6, are ignored; type 6 reloads
     * the statuses.
     */
    @Override
    public void succeed(Object obj) {
       if(obj instanceof RxNotice){
           RxNotice rxNotice = (RxNotice)obj;
           if(rxNotice.mType == 6){
               getBindStaus();
           }
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the QQ login without checking requestCode, before
        // the superclass handles it.
        if (mQqLogin != null) {
            mQqLogin.handleResultData(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback the adapter uses to report which account type was tapped and its current status.
     */
    public interface BindOperator {
         void doBindOrUnBind(String type, int status);
    }

    /**
     * Action run when the user accepts the unbind confirmation dialog.
     */
    public interface unBindConfirm{
         void onConfirm();
    }

}
