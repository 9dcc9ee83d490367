package com.quanovio.app.merchants.beans;

import java.util.List;

/**
 * One page of the merchant's fund records (user/money/Lists).
 */
public class LoanWalletListBean {
    private List<LoanWalletListDataBean> data;

    public List<LoanWalletListDataBean> getData() {
        return data;
    }
}
