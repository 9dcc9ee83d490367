/*
 * Declares the local account store: Observables that read, clear, delete and save Account rows,
 * plus one synchronous lookup of the current account.
 */
package com.quanovio.app.lg4e.model.impl.local;

import com.quanovio.app.lg4e.entity.Account;

import io.reactivex.Observable;

import java.util.List;

public interface LgLocalContract {

    Account getCurrentAccount();

    Observable<Boolean> reSetAccount();

    Observable<Account> getAutoLoginAccount();

    Observable<List<Account>> getAccounts();

    Observable<Boolean> deleteByAccount(Account account);

    Observable<Boolean> insertOrUpdateAccount(Account account);

    Observable<Account> getLoginAccount();


}
