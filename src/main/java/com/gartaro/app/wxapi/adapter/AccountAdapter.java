/*
 * Backs a list of saved login accounts, where each row shows the account's login name and avatar
 * next to a delete icon. Rows are recycled through a holder kept in the view tag. A tap on the
 * delete icon passes that row's Account to the login presenter's delAccount. The adapter reads the
 * list it was given but never changes it.
 */
package com.gartaro.app.wxapi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.login.LoginContract;
import com.quanovio.app.utils.LogUtil;
import com.gartaro.app.R;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
    /**
     * The list is kept by reference, not copied, so changes made elsewhere show once the adapter
     * is told its data changed.
     */
    private List<Account> mAccounts;

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private LoginContract.Presenter mPresenter;
    private static final String TAG = "AccountAdapter";

    public AccountAdapter(List<Account> mAccounts, Context mContext, LoginContract.Presenter presenter) {
        this.mAccounts = mAccounts;
        this.mContext = mContext;
        mPresenter = presenter;
        mLayoutInflater=LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show instead of failing.
        return mAccounts == null ? 0 : mAccounts.size();
    }

    @Override
    public Object getItem(int position) {
        return mAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder accountViewHolder;
        if (convertView == null) {
            accountViewHolder = new AccountViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.account, null);
            accountViewHolder.mAccount = convertView.findViewById(R.id.wx_account_list_item_account);
            accountViewHolder.mIco = convertView.findViewById(R.id.wx_account_list_item_ico);
            accountViewHolder.mDel = convertView.findViewById(R.id.wx_account_list_item_account_del);
            convertView.setTag(accountViewHolder);
        } else {
            // A recycled row already holds its views in the tag, so no lookups are repeated.
            accountViewHolder = (AccountViewHolder) convertView.getTag();
        }
        LogUtil.i(TAG,"==============");
        final Account mAccount = (Account) getItem(position);
        // The listener is replaced on every bind so a recycled row deletes the account it now
        // shows.
        accountViewHolder.mDel.setOnClickListener(v -> {
            LogUtil.i(TAG,"==============");
            mPresenter.delAccount(mAccount);
        });
        accountViewHolder.mAccount.setText(mAccount.loginUser);
        ShowImageUtils.loadAvatar(mContext, mAccount.ico, accountViewHolder.mIco);
        return convertView;
    }

    /**
     * 账户VIEW
     */
    public static class AccountViewHolder {
        public TextView mAccount;
        public RoundImageView mIco;
        public ImageView mDel;
    }
}
