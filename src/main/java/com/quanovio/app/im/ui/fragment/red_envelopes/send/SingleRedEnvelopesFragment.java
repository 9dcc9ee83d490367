/*
 * Screen for sending a red packet to one account: a custom number pad fills the amount field, a
 * text watcher keeps it to two decimals and enables the send button only for a positive amount,
 * and the send button passes account, greeting and amount to the presenter. The presenter answers
 * through toPay, which keeps the returned order and opens the payment activity. When payment
 * returns OK, onActivityResult asks the presenter to send the packet with that order's mId and
 * closes the activity. mPresenter is assigned only in setPresenter, so the send button and the
 * payment result both need that call to have happened first.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;
import com.quanovio.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import com.quanovio.app.im.ui.view.keyboard.VirtualKeyboardView;
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.mall.PaymentOptions;
import com.quanovio.app.utils.SpanString;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as the View of the contract: the presenter reaches this page only through setPresenter and
 * toPay, and this page reaches the presenter through sendSingeReadPacket and sendEaseReadPacket.
 */
public class SingleRedEnvelopesFragment extends BaseFragment
        implements SingleRedEnvelopesContract.View {
    @BindView(R.id.single_read_envelop_bar)
    TopBackBar mSingleReadEnvelopBar;
    @BindView(R.id.single_red_envelopes_message)
    TextView mSingleRedEnvelopesMessage;
    @BindView(R.id.single_red_envelopes_tv_money)
    TextView mSingleRedEnvelopesTvMoney;
    @BindView(R.id.single_red_envelopes_fee)
    TextView mSingleRedEnvelopesFee;
    @BindView(R.id.single_read_envelop_tv_total_money)
    TextView mSingleReadEnvelopTvTotalMoney;
    @BindView(R.id.single_read_envelop_tv_money_unit)
    TextView mSingleReadEnvelopTvMoneyUnit;
    @BindView(R.id.single_money_amount_layout)
    RelativeLayout mSingleMoneyAmountLayout;
    @BindView(R.id.single_red_envelopes_keyboard)
    VirtualKeyboardView mSingleRedEnvelopesKeyboard;
    @BindView(R.id.single_read_envelop_et_money_amount)
    EditText mSingleReadEnvelopEtMoneyAmount;
    @BindView(R.id.single_read_envelop_ed_greeting)
    EditText mSingleReadEnvelopEdGreeting;
    @BindView(R.id.single_btn_group_put_money) Button mSingleBtnGroupPutMoney;

    /**
     * Account string taken from the page parameter; it stays null when the parameter is not a
     * String and is then passed as null to both presenter calls.
     */
    private String mAccount;
    private GridView mGridView;
    /**
     * Key labels of the number pad, one map per grid position; the click handler reads each label
     * under the key "name", so the list order must match the grid order.
     */
    private ArrayList<Map<String, String>> mValueList;
    /**
     * Order returned by the presenter; null until toPay runs or a saved mId is restored, and
     * onActivityResult reads its mId without a null check.
     */
    private RedPaketSBack mRedPaketSBack;
    /**
     * Slide animations for the number pad, loaded once in initAnim and shared by every show and
     * hide path.
     */
    private Animation enterAnim, exitAnim;
    private SingleRedEnvelopesContract.Presenter mPresenter;
    /**
     * Request code for the payment activity; onActivityResult acts only on results carrying it.
     */
    private static final int PAY_REQUESTCODE = 0x1001;
    /** Key of the order id kept across a rebuild of the page while payment is open. */
    private static final String KEY_ORDER_ID = "order_id";

    /**
     * 接收从上一个界面传递过来的数据,并且保存到本地
     *
     * @param needCheck 数据是否需要校验一下
     */
    @Override
    protected void getBundleData(boolean needCheck) {
        // Always passes true, whatever needCheck the caller gave.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            mAccount = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Eyes.setStatusBarLightMode(getActivity(), 0xFFD24F44);
        View view = inflater.inflate(R.layout.fragment_single_red_envelopes, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Only mId is rebuilt into a fresh object and its other fields keep their defaults, which
        // is enough because onActivityResult reads nothing else from it.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ORDER_ID)) {
            mRedPaketSBack = new RedPaketSBack();
            mRedPaketSBack.mId = savedInstanceState.getString(KEY_ORDER_ID);
        }
        // Binding happens before this call; its return value is ignored and the inflated view is
        // returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved until toPay has stored an order, so a rebuild before payment starts
        // leaves mRedPaketSBack null.
        if (mRedPaketSBack != null) {
            outState.putString(KEY_ORDER_ID, mRedPaketSBack.mId);
        }
    }

    @Override
    protected void initViews() {
        // No reference is kept here; mPresenter is set only when setPresenter is called.
        new SingleRedEnvelopesPresenter(this);
        // Taken here so that the grid click handler set up in initEvents can look up key labels.
        mValueList = mSingleRedEnvelopesKeyboard.getValueList();
        initAnim();
        mSingleReadEnvelopBar.setLeftDrawableListener(R.string.close, R.color.white,
                R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press,
                new TopBackBar.LeftClickListener() {
                    @Override public void OnClick(View v) {//返回
                        mActivity.finish();
                    }
                }).setMiddleTv(R.string.s_red_envelops, R.color.white)
                .setRighterTvTextOnclick(R.string.s_red_envelops_record, R.color.white,
                        new TopBackBar.RighterClickListener() {//发红包记录
                            @Override public void OnClick(View v) {
                                targetFragment(YearRedPacketFragment.class.getName());
                            }
                        }).setBackground(R.color.rp_top_red_color);

        // Shows the default amount before any input, styled the same way as the amounts set later
        // by the text watcher.
        String contentMoney = getString(R.string.default_money);
        mSingleRedEnvelopesTvMoney.setText(SpanString.getIMSpannString(contentMoney,
                R.color.red_envelopes_moeny, 1,
                this.getDimension(R.dimen.red_send_env_prefix),this.getDimension(
                        R.dimen.red_send_env_money)));
        // 设置不调用系统键盘
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // On these old versions TYPE_NULL keeps the system keyboard from opening, so only the
            // custom number pad edits the amount.
            mSingleReadEnvelopEtMoneyAmount.setInputType(InputType.TYPE_NULL);
            mSingleReadEnvelopEtMoneyAmount.setInputType(InputType.TYPE_NULL);
        } else {
            // On newer versions the window hides the system keyboard, and
            // setShowSoftInputOnFocus(false) is called through reflection so that focusing the
            // amount field does not bring it up; if the lookup or call fails, only a stack trace
            // is printed and the field keeps its default behaviour.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mSingleReadEnvelopEtMoneyAmount, false);
                setShowSoftInputOnFocus.invoke(mSingleReadEnvelopEtMoneyAmount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化动画
     */
    private void initAnim() {
        // 输入键盘动画
        enterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_out);
    }

    @Override
    protected void initEvents() {

        mGridView = mSingleRedEnvelopesKeyboard.getGridView();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions 0 to 8 and 10 are digits, 9 is the decimal point and 11 is
                // backspace; any higher position falls through all branches and does nothing. A
                // digit is appended, so "12" followed by the key labelled "5" becomes "125".
                if (position < 11 && position != 9) {   //点击数字键
                    String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                    amount = amount + mValueList.get(position).get("name");
                    mSingleReadEnvelopEtMoneyAmount.setText(amount);
                    Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
                    // setText puts the cursor at the start, so it is moved back to the end after
                    // every key.
                    mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
                } else {
                    if (position == 9)      //点击小数点
                    {
                        String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                        // A second decimal point is ignored. A point typed into an empty field
                        // becomes "0." so the text always starts with a digit and stays parsable
                        // by the text watcher.
                        if (!amount.contains(".")) {
                            amount = amount + mValueList.get(position).get("name");
                            if (amount.trim().length() == 1) {
                                mSingleReadEnvelopEtMoneyAmount.setText("0" + amount);
                            } else {
                                mSingleReadEnvelopEtMoneyAmount.setText(amount);
                            }
                            Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
                            mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
                        }
                    }
                    if (position == 11)      //点击退格键
                    {
                        String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                        // Backspace on an empty field does nothing; otherwise it drops the last
                        // character, whether digit or point.
                        if (amount.length() > 0) {
                            amount = amount.substring(0, amount.length() - 1);
                            mSingleReadEnvelopEtMoneyAmount.setText(amount);
                            Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
                            mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
                        }
                    }
                }
            }
        });
        //点击返回
        mSingleRedEnvelopesKeyboard.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The pad's own back control hides it with the exit animation, the same way the
                // greeting field and onBackPressed do.
                mSingleRedEnvelopesKeyboard.startAnimation(exitAnim);
                mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
        });

        // Returning false lets the field still handle the touch itself, so it gets focus while the
        // custom pad slides in.
        mSingleReadEnvelopEtMoneyAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                showKeyboard(v);
                return false;
            }
        });

        // Touching the greeting closes the custom pad so it does not sit over the system keyboard
        // used for the greeting text.
        mSingleReadEnvelopEdGreeting.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                boolean flag = mSingleRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
                if (flag) {
                    mSingleRedEnvelopesKeyboard.startAnimation(exitAnim);
                    mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
                }
                return false;
            }
        });

        mSingleReadEnvelopEtMoneyAmount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (content.contains(".")) {
                    // Cuts the text to two decimals. For "12.345": the point is at index 2 and 6 -
                    // 1 - 2 = 3 > 2, so the text becomes "12.34", is formatted by
                    // CommonUtil.formatBalance and written back, which runs this watcher again on
                    // the new text.
                    if ((content.length() - 1 - content.indexOf(".")) > 2) {
                        content = content.substring(0, content.indexOf(".") + 3);
                        mSingleReadEnvelopEtMoneyAmount.setText(CommonUtil.formatBalance(Float.valueOf(content)));
                    }
                }
            }

            @Override public void afterTextChanged(Editable s) {
                String content =
                        mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                if (content.length() > 0) {
                    // Subtracting zero leaves the value unchanged; the test below only checks that
                    // it is positive. For "0." or "0.00" the value is zero, so the button is
                    // disabled and a zero amount is shown.
                    BigDecimal smalData = new BigDecimal(content);
                    BigDecimal realData = new BigDecimal("0.0");
                    BigDecimal result = smalData.subtract(realData);
                    if (result.floatValue() > 0) {
                        // The shown amount uses the typed text as it is, not a re-formatted value.
                        String contentMoney = String.format(getString(R.string.count_money), content);
                        mSingleRedEnvelopesTvMoney.setText(SpanString.getIMSpannString(contentMoney,
                                R.color.red_envelopes_moeny, 1,
                                getDimension(R.dimen.red_send_env_prefix), getDimension(
                                        R.dimen.red_send_env_money)));
                        // The send button is enabled only here, so a click always finds a
                        // non-empty amount that parses to a positive number.
                        mSingleBtnGroupPutMoney.setEnabled(true);
                    } else {
                        mSingleRedEnvelopesTvMoney.setText(SpanString.getIMSpannString(String.format(getString(
                                        R.string.count_money),
                                CommonUtil.formatBalance(0.00f)), R.color.red_envelopes_moeny, 1,
                                getDimension(R.dimen.red_send_env_prefix), getDimension(
                                        R.dimen.red_send_env_money)));
                        mSingleBtnGroupPutMoney.setEnabled(false);
                    }
                } else {
                    // 未输入金额
                    mSingleRedEnvelopesTvMoney.setText(SpanString.getIMSpannString(String.format(getString(
                                    R.string.count_money), CommonUtil.formatBalance(0.00f)),
                            R.color.red_envelopes_moeny, 1, getDimension(R.dimen.red_send_env_prefix),
                            getDimension(R.dimen.red_send_env_money)));
                    // An empty field shows the formatted zero amount and disables sending, the
                    // same as a zero amount.
                    mSingleBtnGroupPutMoney.setEnabled(false);
                }
            }
        });

        mSingleBtnGroupPutMoney.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The amount goes to the presenter as a float; only the order returned later
                // through toPay is used for payment.
                String money = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                String content =
                        mSingleReadEnvelopEdGreeting.getText().toString().trim();
                // An empty greeting is replaced by the default tip text; onActivityResult applies
                // the same rule when it sends the packet.
                if (content != null && content.length() == 0) {
                    content = getString(R.string.read_packet_tips);
                }
                mPresenter.sendSingeReadPacket(mAccount, content, Float.valueOf(money));
            }
        });
    }

    /**
     * Does nothing while the pad is already visible, so repeated touches on the amount field do
     * not restart the enter animation.
     */
    private void showKeyboard(View v) {
        int visibility = mSingleRedEnvelopesKeyboard.getVisibility();
        boolean flag = visibility == View.VISIBLE;
        if (!flag) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides any open system keyboard before the custom pad appears, so the two are never
            // shown together.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            mSingleRedEnvelopesKeyboard.setFocusable(true);
            mSingleRedEnvelopesKeyboard.setFocusableInTouchMode(true);
            mSingleRedEnvelopesKeyboard.startAnimation(enterAnim);
            mSingleRedEnvelopesKeyboard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the presenter; until then mPresenter is null.
     */
    @Override public void setPresenter(SingleRedEnvelopesContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The returned order is kept, its mId across a rebuild of the page too, so that
     * onActivityResult can send the packet with its mId once payment succeeds.
     */
    @Override public void toPay(RedPaketSBack data) {
        mRedPaketSBack = data;
        Intent intent = new Intent(mActivity, PaymentOptions.class);
        // The payment screen gets the order's mId as its id, its mTname as the order type and a
        // fixed source-page constant.
        intent.putExtra(PaymentOptions.KEY_PARAMS_ID, data.mId);
        intent.putExtra(PaymentOptions.KEY_PARAMS_ORDER_TYPE,
                data.mTname);
        intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_ORDERS);
        startActivityForResult(intent, PAY_REQUESTCODE);
    }

    /**
     * Back first closes the custom pad if it is showing; only a second back press, or a missing
     * pad view, goes to the default handling.
     */
    @Override public void onBackPressed() {
        if (mSingleRedEnvelopesKeyboard != null) {
            boolean flag = mSingleRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
            if (flag) {
                mSingleRedEnvelopesKeyboard.startAnimation(exitAnim);
                mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Cancelled or failed payments and unknown request codes are ignored, leaving the page open
     * with its inputs intact.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case PAY_REQUESTCODE: {
                    mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                    String content =
                            mSingleReadEnvelopEdGreeting.getText().toString().trim();
                    if (content != null && content.length() == 0) {
                        content = getString(R.string.read_packet_tips);
                    }
                    // Sends with the mId of the paid order, restored from saved state if the page
                    // was rebuilt, and then closes the whole activity rather than only this page.
                    mPresenter.sendEaseReadPacket(mAccount, content, mRedPaketSBack.mId);
                    mActivity.finish();
                    break;
                }
            }
        }
    }
}
