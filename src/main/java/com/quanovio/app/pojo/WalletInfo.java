/*
 * Wraps two raw maps read by Gson, which fills them with nested maps, Double numbers and Strings;
 * the getters and setters only pass the same references through.
 */
package com.quanovio.app.pojo;

import java.util.Map;

public class WalletInfo {


    public Map walletConf;
    public Map userWallet;

    public Map getWalletConf() {
        return walletConf;
    }

    public void setWalletConf(Map walletConf) {
        this.walletConf = walletConf;
    }

    public Map getUserWallet() {
        return userWallet;
    }

    public void setUserWallet(Map userWallet) {
        this.userWallet = userWallet;
    }
}
