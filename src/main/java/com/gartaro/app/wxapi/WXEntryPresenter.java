/*
 * Implements the login presenter on top of LoginDataRepository, turning each repository callback
 * into calls on the view. The constructor registers itself with the view and keeps the caller's
 * account list. getAllAccount and delAccount change that same list in place and then ask the view
 * to redraw it. Third-party lookups send a type plus a WeChat code or QQ openid, then branch on
 * the returned status: 0 leads to bind and 1 to thirdLogin. unsubscribe drops the view reference.
 */
package com.gartaro.app.wxapi;

import android.content.Context;
import android.util.Log;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.model.LoginDataRepository;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.NetUtils;
import com.gartaro.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryPresenter implements WXEntryContract.Presenter {

    private static final String TAG = "WXEntryPresenter";
    public static final String WEIXIN = "weixin";
    public static final String QQ = "qq";
    private WXEntryContract.View mView;
    /**
     * Owned by the caller and changed in place (remove, clear, addAll), so the caller's reference
     * sees every change.
     */
    private List<Account> mAccounts;

    private LoginDataRepository mLoginDataRepository;

    public WXEntryPresenter(WXEntryContract.View view, List<Account> accounts) {
        this.mView = view;
        // The view gets its presenter during construction, before any other presenter method can
        // run.
        mView.setPresenter(this);
        this.mAccounts = accounts;
        mLoginDataRepository = LoginDataRepository.getInstance();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Only the view reference is dropped; requests already started are not cancelled here.
        mView = null;
    }

    @Override
    public void autoLogin(Account account) {
        mView.showProgress();
        mLoginDataRepository.autoLogin(account, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {
                // Either result hides the loading; only a true one signs in.
                if (aBoolean) {
                    mView.hindeLoading();
                    mView.lgSuccess();
                } else {
                    mView.hindeLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.dealError(t);
                mView.hindeLoading();
            }
        });
    }

    /**
     * Blanks the stored access token and saves the account. On success it reloads the whole list
     * through getAllAccount; a save error is ignored.
     */
    private void clearPwd(Account account) {
        account.accessToken = "";
        LogUtil.i(TAG, "========aaaa====");
        mLoginDataRepository.insertOrUpdateAccount(account, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {
                getAllAccount();
            }

            @Override
            protected void dealError(Throwable t) {

            }
        });
    }

    @Override
    public void delAccount(final Account account) {
        mLoginDataRepository.deleteByAccount(account, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {
                // The entry leaves the list only when the repository reports true, but
                // showAccounts runs either way so the view redraws the current list.
                if (aBoolean) {
                    //底层成功 移除视图数据
                    mAccounts.remove(account);
                }
                mView.showAccounts();
            }
        });
    }


    @Override
    public void login(final String account, String pwd) {
        // mView is cast to Context, so the view must be a Context, such as an Activity, or this
        // throws ClassCastException. With no network the repository is not called and no progress
        // is shown.
        if (!NetUtils.isNetworkConnected((Context) mView)) {
            mView.showToast(R.string.net_error);
        } else {
            mView.showProgress();
            mLoginDataRepository.login(account, pwd, new NextSubscriber<Account>() {
                @Override
                public void dealData(Account loginAccount) {
                    mView.hindeLoading();
                    mView.lgSuccess();
                }

                @Override
                public void onError(Throwable t) {
                    super.dealError(t);
                    mView.hindeLoading();
                }
            });
        }
    }

    @Override
    public void autoLogin() {
        // Unlike the overload, this shows no progress. Only a true result calls lgSuccess.
        mLoginDataRepository.autoLogin(new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {
                if (aBoolean) {
                    mView.lgSuccess();
                }
            }
        });
    }

    @Override
    public void getWeiXinInfo(final String code) {
        // The request carries type=weixin and the auth code. Statuses other than 0 or 1 reach
        // neither view method.
        Map<String, String> map = new HashMap<>();
        map.put("type", "weixin");
        map.put("code", code);
        mLoginDataRepository.getThirdPartyInfo(map, new NextSubscriber<Account>() {
            @Override
            public void dealData(Account account) {
                account.type = "weixin";
                if (account.status == 0) {
                    mView.bind(account);
                } else if (account.status == 1) {
                    mView.thirdLogin(account);
                }
            }
        });
    }

    @Override
    public void getQQInfo(final JSONObject qqInfo) {
        Map<String, String> map = new HashMap<>();
        // A null qqInfo skips the lookup with no view callback. If openid is missing, the
        // exception is printed and a null openid still goes into the map.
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
                public void dealData(Account account) {
                    if (account != null) {
                        account.type = QQ;
                        if (account.status == 0) {
                            // For an unbound account the QQ profile is copied onto it. The fields
                            // are read in order, so a missing key ends the reads there. For
                            // example, if there is no gender key, nickname is kept while gender
                            // and ico stay null.
                            String openid = null, nickname = "", gender = null, ico = null;
                            try {
                                openid = qqInfo.getString("openid");
                                nickname = qqInfo.getString("nickname");
                                gender = qqInfo.getString("gender");
                                // 男 becomes "0" and 女 becomes "1"; any other value is stored as
                                // received.
                                if ("男".equals(gender)) {
                                    gender = "0";
                                }
                                if ("女".equals(gender)) {
                                    gender = "1";
                                }
                                ico = qqInfo.getString("figureurl_qq_2");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            account.nickName = nickname;
                            account.ico = ico;
                            account.gender = gender;
                            account.openid = openid;
                            //进入第三方 账号 注册界面
                            mView.bind(account);
                        } else if (account.status == 1) {
                            //第三方登陆
                            mView.thirdLogin(account);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getAllAccount() {
        mLoginDataRepository.getAccounts(new NextSubscriber<List<Account>>() {
            @Override
            public void dealData(List<Account> accounts) {
                // clear then addAll keeps the same list object, so holders of mAccounts see the
                // reload. On an error only the stack trace is logged and the list is left as it
                // was.
                mAccounts.clear();
                mAccounts.addAll(accounts);
                LogUtil.i(TAG, mAccounts.toString());
                mView.showAccounts();
            }

            @Override
            protected void dealError(Throwable t) {
                LogUtil.i(TAG, Log.getStackTraceString(t));
            }
        });
    }

}
