/*
 * Adds, or edits, a payout account, which is either a bank card or an account whose name contains
 * 支付宝 or 微信. initData reads an optional card from the intent extras; when one is present the
 * screen switches to edit mode and its fields are filled, then getdata loads the bank list into
 * data. myDialog lets the user pick an entry, which sets bank_id and switches the form between
 * bank and plain-account layouts. add validates through checkInput, submits through
 * DataRepository.addBankCard, broadcasts RxNotice(1) on success and finishes. The label text of
 * zhanghaoText doubles as the layout mode that checkInput reads.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.YinHangKaAdapters;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.AllDialog;
import com.quanovio.app.pojo.Bank;
import com.quanovio.app.pojo.BankCard;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.GlideUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务收款方式添加 银行卡
 */
public class AddBankCard extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extras key for a Parcelable BankCard.Card; when it is present the screen edits that
     * card instead of adding one.
     */
    public static final String KEY_PARAMS_CARD = "card";
    /**
     * Boolean extra; when true, a successful save calls setResult(RESULT_OK) before finishing, and
     * it defaults to false.
     */
    public static final String KEY_RETURN_RESULT = "returnResult";
    private TitleBarView titleBarView;
    private TextView bankcardname, bank, bangdingchikaren, bank_detilname, bank_detilstatus;
    private ImageView bankImg;
    private EditText bankcard, bankaddress, bankname;
    private LinearLayout kaihuhangView, zhihangdizhiView, bank_detil;
    private Button add_btn;
    /**
     * Bank list filled once by getdata; the picker adapter shares this list, so a dialog position
     * indexes straight into it.
     */
    private List<Bank> data = new ArrayList<>();
    private DataRepository mRepository = DataRepository.getInstance();
    /**
     * Chosen bank's id, taken from the edited card or from a picker choice; checkInput refuses to
     * build a card while it is empty.
     */
    private String bank_id = null;
    private TextView zhanghaoText;
    /**
     * Id of the card being edited; it stays null when adding, and checkInput then sends an empty
     * string.
     */
    private String cardid = null;
    /**
     * Read when the activity is constructed; its user name fills the cardholder field in initView.
     */
    private Account mLoginAccount = AppApplication.getInstance().getAccount();
    /**
     * Shown only while a save request is in flight; the bank-list load uses mLoadingProgress
     * instead.
     */
    private MyProgressDialog Progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addbankcard);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        findViewById(R.id.yinhangleixing).setOnClickListener(this);
        bankcardname = findViewById(R.id.bankcardname);
        add_btn = findViewById(R.id.add);
        bank = findViewById(R.id.bank);
        bank_detil = findViewById(R.id.bank_detil);
        bangdingchikaren = findViewById(R.id.bangdingchikaren);
        bank_detilname = findViewById(R.id.bank_detilname);
        bank_detilstatus = findViewById(R.id.bank_detilstatus);
        bankImg = findViewById(R.id.bankImg);
        bankname = findViewById(R.id.bankname);
        bankaddress = findViewById(R.id.bankaddress);
        bankcard = findViewById(R.id.bankcard);
        kaihuhangView = findViewById(R.id.kaihuhang);
        zhihangdizhiView = findViewById(R.id.zhihangdizhi);
        zhanghaoText = findViewById(R.id.zhanghao);
        bankcardname.setText(mLoginAccount.getUserName());

        add_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCard = bundle.getParcelable(KEY_PARAMS_CARD);
        }
        // Read separately from the bundle, so the flag is honoured even when no card extra is
        // present.
        mSetResult = getIntent().getBooleanExtra(KEY_RETURN_RESULT, false);

        // Default add-mode layout: the cardholder row is shown and the bank-detail header is
        // hidden until a card is found.
        bank_detil.setVisibility(View.GONE);
        bangdingchikaren.setVisibility(View.VISIBLE);

        if (mCard != null) {
            bangdingchikaren.setVisibility(View.GONE);
            bank_detil.setVisibility(View.VISIBLE);
            bank_id = mCard.getBank_id();// 银行id
            cardid = mCard.getId();// 卡id
            bankname.setText(mCard.getBankname());
            bankaddress.setText(mCard.getBankaddress());
            bankcard.setText(mCard.getBankcard());
            titleBarView.setText("银行卡详情");
            add_btn.setText("保存");
            GlideUtil.showImg(AddBankCard.this, mCard.getImage(), bankImg);
            bank_detilname.setText(mCard.getBankname());
            // indexOf returns -1 for both names only for a real bank, which keeps the branch and
            // address rows; for example, a name containing 微信 takes the else branch.
            if (mCard.getBankname().indexOf("支付宝") == -1 && mCard.getBankname().indexOf("微信") == -1) {
                kaihuhangView.setVisibility(View.VISIBLE);
                zhihangdizhiView.setVisibility(View.VISIBLE);
                zhanghaoText.setText("银行账号");
                bankcard.setHint("您本人的银行卡号");


            } else {
                // Plain-account layout: the branch and address rows are hidden and the label
                // becomes "账号", which checkInput later treats as the switch to the account-only
                // rules.
                kaihuhangView.setVisibility(View.GONE);
                zhihangdizhiView.setVisibility(View.GONE);
                zhanghaoText.setText("账号");
                bankcard.setHint("您本人的账号");
                bank_detilstatus.setVisibility(View.GONE);


            }

        }

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

                // The title bar's right button opens the same bank picker as the bank-type row.
                myDialog(bank_id);
            }
        });
        // Both progress dialogs must exist before getdata runs, because getdata shows
        // mLoadingProgress immediately.
        Progress = new MyProgressDialog(AddBankCard.this,
                getResources().getString(R.string.post_on));
        mLoadingProgress = new MyProgressDialog(this, getString(R.string.hold_on));
        // Runs after bank_id has been copied from mCard, so the callback can turn that id into a
        // bank name for display.
        getdata();
    }

    private void showProgress() {
        // The isShowing check keeps a second tap from showing the dialog again.
        if (!Progress.isShowing())
            Progress.show();

    }

    private void hideProgress() {
        Progress.dismiss();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                add();
                break;
            case R.id.yinhangleixing:
                myDialog(bank_id);
                break;
            default:
                break;
        }
    }

    private void add() {
        BankCard.Card card = checkInput();
        if (card != null) {
            showProgress();
            mRepository.addBankCard(card, new Consumer<Result>() {
                @Override
                public void accept(Result result) throws Exception {
                    // The dialog is hidden first on every callback; a null result does nothing
                    // more, so the screen stays open.
                    hideProgress();
                    if (result != null) {
                        if (result.isSuccess()) {
                            // Tells RxBus subscribers that the account list changed before this
                            // screen closes.
                            RxBus.getInstance().post(new RxNotice(1));
                            if (mSetResult) {
                                setResult(RESULT_OK);
                            }
                            finish();
                        } else {
                            showResult(result.getInfo());
                        }
                    }
                }
            });
        }
    }

    private BankCard.Card checkInput() {
        BankCard.Card card = null;
        String bn = bankname.getText().toString().trim();
        String bd = bankaddress.getText().toString().trim();
        String bc = bankcard.getText().toString().trim();
        // In plain-account mode the hidden name and address fields are ignored; the picked entry's
        // name fills both, so choosing 支付宝 gives bn = bd = "支付宝".
        if ("账号".equals(zhanghaoText.getText().toString().trim())) {
            bn = bank.getText().toString().trim();
            bd = bn;
        }
        // All four values are required; bank_id is empty when no card was passed in and nothing
        // has been picked yet.
        if (!TextUtils.isEmpty(bn) && !TextUtils.isEmpty(bd) &&
                !TextUtils.isEmpty(bc) && !TextUtils.isEmpty(bank_id)) {
            card = new BankCard.Card();
            card.setBankname(bn);
            card.setBankaddress(bd);
            card.setBankcard(bc);
            card.setBank_id(bank_id);
            // An empty id marks a new card; when editing, the existing card's id is sent so the
            // request targets it.
            card.setId((cardid == null ? "" : cardid));
        } else {
            showResult(getString(R.string.bank_check_error));
        }
        return card;
    }

    private void getdata() {//获取银行列表
        mLoadingProgress.show();
        mRepository.getBankList(new Consumer<Result<List<Bank>>>() {
            @Override
            public void accept(Result result) throws Exception {
                mLoadingProgress.dismiss();
                if (result != null && result.isSuccess()) {
                    // The Consumer receives a raw Result here, so the data is cast back to
                    // List<Bank>.
                    List<Bank> banks = (List<Bank>) result.getData();
                    if (banks != null && banks.size() > 0) {
                        // Appends rather than replaces; this is safe only because getdata runs
                        // once, from initData.
                        data.addAll(banks);
                        // Edit mode only: looks up the name of the card's bank_id and shows it,
                        // stopping at the first matching id.
                        if (!TextUtils.isEmpty(bank_id)) {
                            String bn = null;
                            for (Bank bank : data) {
                                if (bank.getId().equals(bank_id)) {
                                    bn = bank.getName();
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(bn)) {
                                // The loop variable named bank shadowed the field only inside the
                                // loop; here bank is the TextView field again.
                                bank.setText(bn);
                            }
                        }
                    }
                }
            }
        });
    }

    private void myDialog(String bankid) {

        // Inflated with no parent; AllDialog hosts the view and gets an empty title.
        View view = LayoutInflater.from(AddBankCard.this).inflate(R.layout.yinhangkalist, null);
        final AllDialog mDialog = new AllDialog(AddBankCard.this, view, "");
        mDialog.show();
        ListView listview = view.findViewById(R.id.listview);
        // The current bank_id is handed to the adapter along with the shared list; the edit and
        // delete callbacks below are left empty.
        YinHangKaAdapters adapter = new YinHangKaAdapters(AddBankCard.this, data, bankid);
        adapter.setNotice(new NoticeListener() {

            @Override
            public void setEdit(int position) {

            }

            @Override
            public void setDelete(int position) {

            }

            @Override
            public void setChecked(int position) {
                // The position comes from the adapter over the same data list, so it indexes data
                // directly.
                String str = data.get(position).getName();
                // Uses the same name test as initData, so the layout and the "账号" label stay
                // consistent with checkInput after a pick.
                if (str.indexOf("支付宝") == -1 && str.indexOf("微信") == -1) {
                    kaihuhangView.setVisibility(View.VISIBLE);
                    zhihangdizhiView.setVisibility(View.VISIBLE);
                    zhanghaoText.setText("银行账号");
                    bankcard.setHint("您本人的银行卡号");
                } else {
                    kaihuhangView.setVisibility(View.GONE);
                    zhihangdizhiView.setVisibility(View.GONE);
                    zhanghaoText.setText("账号");
                    bankcard.setHint("您本人的账号");
                }
                bank.setText(str);
                // Stores the picked id, which checkInput requires, and then closes the picker.
                bank_id = data.get(position).getId();
                mDialog.dismiss();

            }
        });
        listview.setAdapter(adapter);// 自已的适配器
    }

    /**
     * Declared at the end but set in initData before getdata uses it.
     */
    private MyProgressDialog mLoadingProgress;
    /**
     * Non-null only when the launching intent carried KEY_PARAMS_CARD.
     */
    private BankCard.Card mCard;
    boolean mSetResult = false;
}
