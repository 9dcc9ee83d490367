/*
 * Builds and sends the user-settings requests: each method packs its arguments into a Request
 * through getRequest and passes the request's map to a Retrofit-generated SettingService call,
 * returning that Observable unsubscribed. The robot-name, password, profile and mobile-binding
 * calls add a doOnNext step that, once the server reports success, patches the in-memory account
 * from AppApplication and hands it to saveLoginAccountToDb. saveLoginAccountToDb writes on the io
 * scheduler: it clears the current flag on every stored row and then inserts or updates the
 * account. logout makes no network call; it clears the local login state and stops the chat
 * service.
 */
package com.quanovio.app.model.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quanovio.app.AppApplication;
import com.quanovio.app.base.model.impl.BaseImpl;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.AccountDao;
import com.quanovio.app.im.model.sevices.EaseService;
import com.quanovio.app.im.pojo.Request;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.pojo.AppVersion;
import com.quanovio.app.model.ModelContact;
import com.quanovio.app.model.net.service.SettingService;
import com.quanovio.app.pojo.Address;
import com.quanovio.app.pojo.ApproveInfo;
import com.quanovio.app.pojo.ApproveState;
import com.quanovio.app.pojo.Area;
import com.quanovio.app.pojo.Bank;
import com.quanovio.app.pojo.BankCard;
import com.quanovio.app.pojo.BindStatus;
import com.quanovio.app.pojo.Guid;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.digest.EAICoderUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SettingImpl extends BaseImpl implements ModelContact.SettingAble {

    /**
     * Retrofit proxy for the settings endpoints, created once in the constructor and used by every
     * network method here.
     */
    SettingService mSettingService;

    /**
     * Account table access captured at construction and used by saveLoginAccountToDb; reSetAccount
     * fetches its own DAO instead.
     */
    private AccountDao mAccountDao;

    public SettingImpl() {
        // mRetrofit is inherited from BaseImpl, so it must already be set when this constructor
        // body runs.
        mSettingService = mRetrofit.create(SettingService.class);
        mAccountDao = DBHelper.getInstance().getAccountDao();
    }

    @Override
    public Observable<Result<AppVersion>> getVersion() {
        // No extra parameters are passed, so both arrays are null.
        Request request = getRequest(null, null);
        Observable<Result<AppVersion>> observable = mSettingService.getVersion(request.map);
        return observable;
    }

    @Override
    public Observable<Result> setRobotName(final String robot_name) {
        String[] keys = new String[]{"robot_name"};
        String[] values = new String[]{robot_name};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mSettingService.setRobotName(request.map);
        // doOnNext leaves the result unchanged and runs only when the caller subscribes and a
        // result arrives. A failed or null result leaves the local account untouched.
        return observable.doOnNext(result -> {
            if (result != null && result.isSuccess()) {
                Account login = AppApplication.getInstance().getAccount();
                if (login != null) {
                    // Only the robot name changes locally; the rest of the account is saved again
                    // as it stands.
                    login.setRobot(robot_name);
                    saveLoginAccountToDb(login);
                }
            }
        });
    }

    /**
     * 获取用户的地址列表
     */
    @Override
    public Observable<Result<List<Address>>> getAdrList() {
        Request request = getRequest(null, null);
        Observable<Result<List<Address>>> observable = mSettingService.getAdrList(request.map);
        return observable;
    }

    /**
     * 删除用户的地址
     */
    @Override
    public Observable<Result> delAddr(String id) {
        // Keys and values are parallel arrays: the value at index i is sent under the key at index
        // i. The same pattern is used throughout this class.
        String[] keys = new String[]{"id"};
        String[] values = new String[]{id};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mSettingService.delAddr(request.map);
        return observable;
    }

    @Override
    public Observable<Result> setDeafultAddr(String id) {
        String[] keys = new String[]{"id"};
        String[] values = new String[]{id};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mSettingService.setDeafultAddr(request.map);
        return observable;
    }

    @Override
    public Observable<Result> updateAddr(Address newAddress) {
        // updateAddr sends the id first and otherwise uses the same keys, in the same order, as
        // addAddr.
        String[] keys = new String[]{"id", "province", "city", "county", "town",
                "province_code", "city_code", "county_code", "town_code",
                "address", "contact", "tel", "zipcode", "is_default"};
        // Every region part (province, city, county, town) must be non-null, because getName and
        // getId are called on each one. Each name and code is sent separately. The detail text
        // goes under "address", the name under "contact", and the mobile under "tel".
        String[] values = new String[]{newAddress.getId(),
                newAddress.getProvince().getName(),
                newAddress.getCity().getName(),
                newAddress.getCounty().getName(),
                newAddress.getTown().getName(),
                newAddress.getProvince().getId(),
                newAddress.getCity().getId(),
                newAddress.getCounty().getId(),
                newAddress.getTown().getId(),
                newAddress.getDetail(),
                newAddress.getName(),
                newAddress.getMobile(),
                newAddress.getZipcode(),
                String.valueOf(newAddress.getIs_default())};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mSettingService.updateAddr(request.map);
        return observable;
    }

    @Override
    public Observable<Result> addAddr(Address address) {
        // Same keys as updateAddr but without "id".
        String[] keys = new String[]{"province", "city", "county", "town",
                "province_code", "city_code", "county_code", "town_code",
                "address", "contact", "tel", "zipcode", "is_default"};
        // Each value stays in the same position as its key in the array above. is_default is
        // converted to text with String.valueOf.
        String[] values = new String[]{address.getProvince().getName(),
                address.getCity().getName(),
                address.getCounty().getName(),
                address.getTown().getName(),
                address.getProvince().getId(),
                address.getCity().getId(),
                address.getCounty().getId(),
                address.getTown().getId(),
                address.getDetail(),
                address.getName(),
                address.getMobile(),
                address.getZipcode(),
                String.valueOf(address.getIs_default())};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mSettingService.addAddr(request.map);
        return observable;
    }

    /**
     * 获取地区信息
     *
     * @param pid   上级地区code
     * @param level 地区级别
     */
    @Override
    public Observable<Result<List<Area>>> getAreaChild(String pid, String level) {
        // The parent code pid is sent under the key "code", not "pid".
        String[] keys = new String[]{"code", "level"};
        String[] values = new String[]{pid, level};
        Request request = getRequest(keys, values);
        Observable<Result<List<Area>>> observable = mSettingService.getAreaChild(request.map);
        return observable;
    }

    @Override
    public Observable<Result<Guid>> updatePwd(String oldPwd, String newPwd, String rePwd, String type) {
        // Each of the three password strings goes through EAICoderUtil.getRSAPublicCode before it
        // enters the request; type is sent unchanged.
        oldPwd = EAICoderUtil.getRSAPublicCode(oldPwd);
        newPwd = EAICoderUtil.getRSAPublicCode(newPwd);
        rePwd = EAICoderUtil.getRSAPublicCode(rePwd);
        String[] keys = new String[]{"oldPwd", "newPwd", "rePwd", "type"};
        String[] values = new String[]{oldPwd, newPwd, rePwd, type};
        Request request = getRequest(keys, values);
        Observable<Result<Guid>> observable = mSettingService.updatePwd(request.map);
        // A success whose data carries a non-empty guid replaces the stored access token with that
        // guid. validate requires a non-null access token, so without the guid the account would
        // not be saved.
        return observable.doOnNext(result -> {
            if (result != null && result.isSuccess() && result.getData() != null) {
                Guid guid = result.getData();
                if (!TextUtils.isEmpty(guid.getGuid())) {
                    Account login = AppApplication.getInstance().getAccount();
                    if (login != null) {
                        login.setAccessToken(result.getData().getGuid());
                        saveLoginAccountToDb(login);
                    }
                }
            }
        });
    }

    @Override
    public Observable<Result> updateUserInfo(final Account account) {
        // Thirteen keys paired with thirteen values. The avatar comes from getIco and "sex" from
        // getGender; both arrays must stay the same length and order.
        String[] keys = new String[]{"avatar", "nickname", "sex", "birthday", "province", "city", "county", "town", "province_code", "city_code", "county_code", "town_code", "address"};
        String[] values = new String[]{account.getIco(), account.getNickName(), account.getGender(), account.getBirthday(), account.getProvince(), account.getCity(), account.getCounty(), account.getTown(), account.getProvince_code(), account.getCity_code(), account.getCounty_code(), account.getTown_code(), account.getAddress()};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mSettingService.updateUserInfo(request.map);
        // A success counts only with non-null data. The avatar, nickname, gender, birthday, address
        // and region are copied to the local account, and only when non-empty, so a blank field
        // never clears a stored value.
        return observable.doOnNext(result -> {
            if (result != null && result.isSuccess() && result.getData() != null) {
                Account login = AppApplication.getInstance().getAccount();
                if (login != null) {
                    if (!TextUtils.isEmpty(account.getIco())) {
                        login.setIco(account.getIco());
                    }
                    if (!TextUtils.isEmpty(account.getNickName())) {
                        login.setNickName(account.getNickName());
                    }
                    if (!TextUtils.isEmpty(account.getGender())) {
                        login.setGender(account.getGender());
                    }
                    if (!TextUtils.isEmpty(account.getBirthday())) {
                        login.setBirthday(account.getBirthday());
                    }
                    if (!TextUtils.isEmpty(account.getAddress())) {
                        login.setAddress(account.getAddress());
                    }
                    // Region fields are copied as a group only when the province is non-empty. The
                    // city, county and town fields and all region codes are then overwritten even
                    // if they are blank.
                    if (!TextUtils.isEmpty(account.getProvince())) {
                        login.setProvince(account.getProvince());
                        login.setProvince_code(account.getProvince_code());
                        login.setCity(account.getCity());
                        login.setCity_code(account.getCity_code());
                        login.setCounty(account.getCounty());
                        login.setCounty_code(account.getCounty_code());
                        login.setTown(account.getTown());
                        login.setTown_code(account.getTown_code());
                    }
                    saveLoginAccountToDb(login);
                }
            }
        });
    }


    @Override
    public Observable<Result> userApprove(ApproveInfo info) {
        // Passes the ApproveInfo object itself to the object overload of getRequest instead of key
        // and value arrays.
        Request request = getRequest(info);
        Observable<Result> observable = mSettingService.userApprove(request.map);
        return observable;
    }

    @Override
    public Observable<Result<ApproveState>> getApproveState(String approveType) {
        // The approval type is sent under the key "type".
        String[] keys = new String[]{"type"};
        String[] values = new String[]{approveType};
        Request request = getRequest(keys, values);
        Observable<Result<ApproveState>> observable = mSettingService.getApproveState(request.map);
        return observable;
    }

    @Override
    public Observable<Result<List<Bank>>> getBankList() {
        Request request = getRequest(null, null);
        Observable<Result<List<Bank>>> observable = mSettingService.getBankList(request.map);
        return observable;
    }

    @Override
    public Observable<Result<BankCard>> getBankCardList() {
        // Despite the name, the response type is a single BankCard wrapper object, not a List.
        Request request = getRequest(null, null);
        Observable<Result<BankCard>> observable = mSettingService.getBankCardList(request.map);
        return observable;
    }

    @Override
    public Observable<Result> setDefaultBankCard(String id) {
        String[] keys = new String[]{"id"};
        String[] values = new String[]{id};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mSettingService.setDefaultBankCard(request.map);
        return observable;

    }

    @Override
    public Observable<Result> addBankCard(BankCard.Card card) {
        // Passes the card object to getRequest directly, as userApprove does.
        Request request = getRequest(card);
        Observable<Result> observable = mSettingService.addBankCard(request.map);
        return observable;
    }

    @Override
    public Observable<Result> delBankCard(String id) {
        String[] keys = new String[]{"id"};
        // Same single-"id" pattern as delAddr and setDefaultBankCard.
        String[] vlaues = new String[]{id};
        Request request = getRequest(keys, vlaues);
        Observable<Result> observable = mSettingService.delBankCard(request.map);
        return observable;
    }

    @Override
    public Observable<Result> logout() {
        // The work happens inside subscribe, so nothing runs until a subscriber attaches, and it
        // runs on whatever scheduler that subscriber chooses.
        Observable<Result> observable = Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> e) throws Exception {
                Result result = new Result();
                // reSetAccount runs before hxLogout, so if it throws, the chat service is not
                // stopped. Any exception becomes status 0 instead of onError, so the subscriber
                // always gets exactly one Result and then onComplete.
                try {
                    reSetAccount();
                    hxLogout();
                    result.setStatus(1);
                } catch (Exception e1) {
                    result.setStatus(0);
                }
                e.onNext(result);
                e.onComplete();
            }
        });
        return observable;
    }

    @Override
    public Observable<Result> bindMobile(Map param) {
        // The caller's parameter map is used to build the request and is read again below after
        // success.
        Request request = getRequest(param);
        Observable<Result> observable = mSettingService.bindMobile(request.map);
        return observable.doOnNext(result -> {
            // The account name is replaced only when the server reports success and the submitted
            // map contains a "mobile" key. The value is read with toString.
            if (result != null && result.isSuccess() && param.containsKey("mobile")) {
                Account login = AppApplication.getInstance().getAccount();
                if (login != null) {
                    String phone = param.get("mobile").toString();
                    login.setAccount(phone);
                    saveLoginAccountToDb(login);
                }
            }
        });
    }

    @Override
    public Observable<Result<List<BindStatus>>> getBindStatus(Map param) {
        // The map is forwarded unchanged; the remaining map-based calls down to checkUnBindVerify
        // follow the same pattern with no local side effect.
        Request request = getRequest(param);
        Observable<Result<List<BindStatus>>> observable = mSettingService.getBindStatus(request.map);
        return observable;
    }

    @Override
    public Observable<Result> unBindThirdLogin(Map param) {
        Request request = getRequest(param);
        Observable<Result> observable = mSettingService.unBindThirdLogin(request.map);
        return observable;
    }

    @Override
    public Observable<Result<Boolean>> checkPwd(Map param) {
        Request request = getRequest(param);
        Observable<Result<Boolean>> observable = mSettingService.checkPwd(request.map);
        return observable;
    }

    @Override
    public Observable<Result> doSign(Map params) {
        Request request = getRequest(params);
        Observable<Result> observable = mSettingService.doSign(request.map);
        return observable;
    }

    @Override
    public Observable<Result> getUnBindVerify(Map params) {
        Request request = getRequest(params);
        Observable<Result> observable = mSettingService.getUnBindVerify(request.map);
        return observable;
    }

    @Override
    public Observable<Result<String>> checkUnBindVerify(Map params) {
        Request request = getRequest(params);
        Observable<Result<String>> observable = mSettingService.checkUnBindVerify(request.map);
        return observable;
    }

    /**
     * 重置用户信息
     */
    private void reSetAccount() {
        // Runs on the calling thread, because the query is bound with forCurrentThread.
        AccountDao accountDao = DBHelper.getInstance().getAccountDao();
        // Finds every row flagged current ("1"), sets each one to 0, and writes them back in a
        // single transaction. Afterwards no stored account is current.
        List<Account> logins = accountDao.queryBuilder().
                where(AccountDao.Properties.Current.eq("1")).
                build().forCurrentThread().list();
        if (logins != null && logins.size() > 0) {
            for (int i = 0; i < logins.size(); i++) {
                logins.get(i).setCurrent(0);
            }
            accountDao.updateInTx(logins);
        }
        //重置全局账号信息
        AppApplication.getInstance().clearLoginAccount();
    }

    /**
     * Stops the chat service, which signs out of it.
     */
    private void hxLogout() {
        Context context = AppApplication.getInstance();
        context.stopService(new Intent(context, EaseService.class));
    }

    /**
     * All six checks must pass: the account and its access token, inner account, account name,
     * nickname and create time must all be non-null. saveLoginAccountToDb sets the create time
     * just before calling this, so that check always passes there.
     */
    private boolean validate(Account account) {
        return account != null &&
                account.getAccessToken() != null &&
                account.getInnerAccount() != null &&
                account.getAccount() != null &&
                account.getNickName() != null &&
                account.getCreateTime() != null;
    }

    private void saveLoginAccountToDb(final Account data) {
        if (data != null) {
            // The write runs on the io scheduler, so the caller's doOnNext returns before the
            // database is touched.
            Observable.fromArray(data).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Account>() {
                @Override
                public void accept(Account account) throws Exception {
                    //查找账号是否保存过
                    List<Account> accounts = mAccountDao.queryBuilder().whereOr(
                            AccountDao.Properties.InnerAccount.eq(account.getInnerAccount()),
                            AccountDao.Properties.Account.eq(account.getAccount())).
                            build()
                            .forCurrentThread()
                            .list();
                    // The current flag is cleared on every row first, including a row that may
                    // match this account. The saved copy then becomes the only current row.
                    List<Account> logins = mAccountDao.queryBuilder().where(AccountDao.Properties.Current.eq("1")).build().forCurrentThread().list();
                    if (logins != null && logins.size() > 0) {
                        for (int i = 0; i < logins.size(); i++) {
                            logins.get(i).setCurrent(0);
                        }
                        mAccountDao.updateInTx(logins);
                    }
                    // Create time is stored in whole seconds, for example 1700000000123 ms / 1000
                    // = 1700000000.
                    long time = System.currentTimeMillis() / 1000;
                    account.setCreateTime(time);
                    // If validation fails, nothing is written and the global account is not
                    // replaced, but the current flags cleared above stay cleared.
                    if (validate(account)) {
                        account.setCurrent(1);
                        // The global account is replaced by this same object before the database
                        // write.
                        AppApplication.getInstance().setAccount(account);
                        LogUtil.d("SettingImpl", "save Account=" + account.toString());
                        // Matches are rows whose inner account or account name equals this one.
                        // Zero matches inserts a new row. One match reuses that row's id and
                        // updates it. Two or more matches deletes them all in one transaction and
                        // inserts a fresh row, so a single row remains.
                        if (accounts == null || accounts.size() == 0) {
                            LogUtil.d("SettingImpl", "insert account");
                            mAccountDao.insert(account);
                        } else {
                            LogUtil.d("SettingImpl", "update account");
                            if (accounts.size() == 1) {
                                account.setId(accounts.get(0).getId());
                                mAccountDao.update(account);
                            } else {
                                mAccountDao.deleteInTx(accounts);
                                mAccountDao.insert(account);
                            }
                        }
                    }
                }
            });
        }
    }
}
