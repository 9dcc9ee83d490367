/*
 * Carries out login work for a LoginContract.View. Each method calls LoginDataRepository with a
 * NextSubscriber callback and, when the result arrives, tells the view to show or hide progress,
 * report success, bind a third-party account or redraw the account list. The constructor registers
 * the presenter with the view and keeps the caller's account list, which getAllAccount and
 * delAccount change in place before calling showAccounts, so the caller sees the same contents. A
 * failed auto-login blanks the stored account's accessToken, saves it and reloads that list.
 */
package com.quanovio.app.lg4e.ui.fragment.login;

import android.util.Log;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.model.LoginDataRepository;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Sent as the request's type and copied into Account.type on the result.
     */
    public static final String WEIXIN = "weixin";
    public static final String QQ = "qq";
    private static final String TAG = "WXEntryPresenter";

    private LoginContract.View mView;
    private LoginDataRepository mLoginDataRepository;
    private List<Account> mAccounts;


    /**
     * accounts must be non-null and mutable, since this class clears, refills and shrinks it.
     */
    public LoginPresenter(LoginContract.View view, List<Account> accounts) {
        mView = view;
        mView.setPresenter(this);
        mAccounts = accounts;
        mLoginDataRepository = LoginDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mView = null;
    }

    @Override
    public void autoLogin(final Account account) {
        // Progress is shown first, and each branch below hides it with hindeLoading.
        mView.showProgress();
        mLoginDataRepository.autoLogin(account, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                if (value) {
                    mView.hindeLoading();
                    mView.lgSuccess();
                } else {
                    // A null account still completes the call; only the token reset is skipped.
                    if (account != null) {
                        clearPwd(account);
                    }
                    mView.hindeLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.dealError(e);
                if (account != null) {
                    clearPwd(account);
                }
                mView.hindeLoading();
            }
        });
    }

    private void clearPwd(final Account account) {
        // The blanked token is saved, and on success the full list is reloaded so the view shows
        // the updated record; a failed save is ignored and nothing is reloaded.
        account.accessToken = "";
        LogUtil.i(TAG, "========aaaa====");
        mLoginDataRepository.insertOrUpdateAccount(account, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                getAllAccount();
            }

            @Override
            protected void dealError(Throwable e) {

            }
        });
    }

    @Override
    public void delAccount(final Account account) {
        // The account leaves mAccounts only when the repository reports true, but showAccounts
        // runs either way so the view redraws.
        mLoginDataRepository.deleteByAccount(account, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                if (value) {
                    mAccounts.remove(account);
                }
                mView.showAccounts();
            }
        });
    }

    @Override
    public void login(String account, String pwd) {
        // Without a network the toast is the only effect: no progress is shown and the repository
        // is not called.
        if (!NetUtils.isNetworkConnected(mView.getActivity())) {
            mView.showToast(R.string.net_error);
        } else {
            mView.showProgress();
            mLoginDataRepository.login(account, pwd, new NextSubscriber<Account>() {
                @Override
                public void dealData(Account value) {
                    mView.hindeLoading();
                    mView.lgSuccess();
                }

                @Override
                public void onError(Throwable e) {
                    super.dealError(e);
                    mView.hindeLoading();
                }
            });
        }
    }

    @Override
    public void autoLogin() {
        // Only the data callback is overridden. It calls lgSuccess only when the value is true, else
        // it hides the progress thirdLogin showed.
        mLoginDataRepository.autoLogin(new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                // Checking for null first keeps a null Boolean from being unboxed, which would
                // throw NullPointerException; null counts as failure.
                if (value != null && value) {
                    mView.lgSuccess();
                } else {
                    mView.hindeLoading();
                }
            }
        });
    }

    @Override
    public void getWeiXinInfo(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("type", WEIXIN);
        map.put("code", code);
        mLoginDataRepository.getThirdPartyInfo(map, new NextSubscriber<Account>() {
            @Override
            public void dealData(Account value) {
                value.type = WEIXIN;
                // Status 0 asks the view to bind the account, status 1 logs in with it, and any
                // other status makes no view call.
                if (value.status == 0) {
                    mView.bind(value);
                } else if (value.status == 1) {
                    mView.thirdLogin(value);
                }
            }

            @Override
            protected void dealError(Throwable e) {
                super.dealError(e);
                // Errors end the lookup through dismissProgress rather than hindeLoading.
                mView.dismissProgress();
            }
        });
    }

    @Override
    public void getQQInfo(final JSONObject qqInfo) {
        Map<String, String> map = new HashMap<>();
        if (qqInfo != null) {
            String openid = null;
            try {
                openid = qqInfo.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("type", QQ);
            map.put("openid", openid);
            mLoginDataRepository.getThirdPartyInfo(map, new NextSubscriber<Account>() {
                @Override
                public void dealData(Account value) {
                    // A null result returns without touching the view.
                    if (value == null) {
                        return;
                    }
                    value.type = QQ;
                    if (value.status == 0) {
                        String openId = null;
                        String nickName = "";
                        String gender = null;
                        String logo = null;
                        // The reads run in order inside one try, so a missing key stops the rest:
                        // if gender is absent, openId and nickName are kept while gender and logo
                        // stay null.
                        try {
                            openId = qqInfo.getString("openid");
                            nickName = qqInfo.getString("nickname");
                            gender = qqInfo.getString("gender");
                            // The two gender strings become the codes "0" and "1"; any other value
                            // is stored unchanged.
                            if ("男".equals(gender)) {
                                gender = "0";
                            }
                            if ("女".equals(gender)) {
                                gender = "1";
                            }
                            logo = qqInfo.getString("figureurl_qq_2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        value.nickName = nickName;
                        value.ico = logo;
                        value.gender = gender;
                        value.openid = openId;
                        mView.bind(value);
                    } else if (value.status == 1) {
                        mView.thirdLogin(value);
                    }
                }

                @Override
                protected void dealError(Throwable e) {
                    super.dealError(e);
                    mView.dismissProgress();
                }
            });
        }
    }

    @Override
    public void getAllAccount() {
        mLoginDataRepository.getAccounts(new NextSubscriber<List<Account>>() {
            @Override
            public void dealData(List<Account> value) {
                // Replaces the contents rather than the list object, so the list shared with the
                // caller reflects the repository's current accounts.
                mAccounts.clear();
                mAccounts.addAll(value);
                LogUtil.i(TAG, mAccounts.toString());
                mView.showAccounts();
            }

            @Override
            protected void dealError(Throwable e) {
                // Failures are only logged; the current list and view stay as they were.
                LogUtil.i(TAG, Log.getStackTraceString(e));
            }
        });
    }

}
