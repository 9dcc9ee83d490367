/*
 * Builds the page for sending a red packet to a group, with amount and count typed on an in-page
 * keypad instead of the system keyboard. Each edit updates a spanned total preview and, through
 * canSend, enables the send button. A click asks the presenter to create an order, and the
 * presenter answers through toPay, which opens PaymentOptions. When payment returns with
 * RESULT_OK, onActivityResult sends the packet with the kept order id and closes the activity. The
 * isRandom flag is shared by the preview, the labels and the choice of presenter calls, and
 * initViews must create the presenter before it asks for group info.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;
import com.quanovio.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import com.quanovio.app.im.ui.view.keyboard.VirtualKeyboardView;
import com.quanovio.app.im.ui.view.keyboard.adapter.KeyBoardAdapter;
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.mall.PaymentOptions;
import com.quanovio.app.utils.SpanString;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class SRedEnvelopesFragment extends BaseFragment implements SRedEnvelopesContract.View {

    private static final String TAG = SRedEnvelopesFragment.class.getSimpleName();
    @BindView(R.id.read_envelop_bar)
    TopBackBar mReadEnvelopBar;

    @BindView(R.id.red_envelopes_tv_money)
    TextView mTvMoney;

    @BindView(R.id.read_envelop_tv_money_unit)
    TextView mTvMoneyUnit;

    @BindView(R.id.read_envelop_et_money_amount)
    EditText mEtMoneyAmount;

    @BindView(R.id.read_envelop_tv_type_info)
    TextView mTvTypeInfo;

    @BindView(R.id.money_amount_layout)
    RelativeLayout mMoneyAmountLayout;

    @BindView(R.id.read_envelop_tv_money_count)
    TextView mTvMoneyCount;

    @BindView(R.id.read_envelop_tv_count_unit)
    TextView mTvCountUnit;

    @BindView(R.id.et_money_count)
    EditText mEtMoneyCount;

    @BindView(R.id.read_envelop_ed_greeting)
    EditText mEdGreeting;

    @BindView(R.id.read_envelop_tv_group_count)
    TextView mTvGroupCount;

    @BindView(R.id.btn_group_put_money)
    Button mBtnGroupPutMoney;

    @BindView(R.id.red_envelopes_keyboard)
    VirtualKeyboardView mRedEnvelopesKeyboard;

    @BindView(R.id.red_envelopes_message)
    TextView mMessage;

    @BindView(R.id.red_envelopes_fee)
    TextView mFee;

    @BindView(R.id.read_envelop_tv_total_money)
    TextView mTvTotalMoney;

    @BindView(R.id.read_envelop_iv_random_icon)
    ImageView mIvRandomIcon;

    @BindView(R.id.read_envelop_tv_change_type)
    TextView mTvChangeType;

    private GridView mGridView;
    /**
     * When true, the amount field holds the whole sum to be split; when false, it holds the sum
     * per packet and the total is amount times count (2.5 and 4 give 10.0).
     */
    private boolean isRandom = true;

    private String mAccount;

    /**
     * Request code that onActivityResult matches to recognise the return from PaymentOptions.
     */
    private static final int PAY_REQUESTCODE = 0x1001;
    /** Key of the order id kept across a rebuild of the page while payment is open. */
    private static final String KEY_ORDER_ID = "order_id";

    private Animation enterAnim;
    private Animation exitAnim;

    private ArrayList<Map<String, String>> mValueList;
    private ImGroup mImGroup;
    /**
     * Two-step gate used by canSend: the first non-empty edit only sets it, and a later non-empty
     * edit finds it set and enables the button.
     */
    private boolean mCansend = false;

    private SRedEnvelopesContract.Presenter mPresenter;
    /**
     * Order from toPay; onActivityResult reads only its mId, which is also the only field filled
     * after a rebuild.
     */
    private RedPaketSBack mRedPaketSBack;

    @Override
    public void onBackPressed() {
        // Back first slides the in-page keypad away, and only leaves the page when the keypad is
        // already hidden.
        if (mRedEnvelopesKeyboard != null && mRedEnvelopesKeyboard.getVisibility() == View.VISIBLE) {
            mRedEnvelopesKeyboard.startAnimation(exitAnim);
            mRedEnvelopesKeyboard.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void getBundleData(boolean needBundleData) {
        // Always asks the base class for bundle data, whatever the argument; if the parameter is
        // not a String, mAccount stays null and is passed on as such.
        super.getBundleData(true);
        if(mParamData instanceof String){
            mAccount = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveBundle) {
        // Status bar colour as ARGB, matching the red top bar.
        Eyes.setStatusBarLightMode(getActivity(), 0xffd24f44);
        View inflate = inflater.inflate(R.layout.fragment_sred_envelopes, container, false);
        mUnbinder = ButterKnife.bind(this, inflate);
        // Only the order id survives a rebuild, so a payment result that arrives after recreation
        // can still send the packet.
        if (saveBundle != null && saveBundle.containsKey(KEY_ORDER_ID)) {
            mRedPaketSBack = new RedPaketSBack();
            mRedPaketSBack.mId = saveBundle.getString(KEY_ORDER_ID);
        }
        super.onCreateView(inflater, container ,saveBundle);
        return inflate;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRedPaketSBack != null) {
            outState.putString(KEY_ORDER_ID, mRedPaketSBack.mId);
        }
    }

    @Override
    protected void initViews() {
        initAnim();
        // the presenter registers itself through setPresenter
        new SRedEnvelopesPresenter(this);
        // mPresenter is non-null here only because the constructor above has already called
        // setPresenter; the reply arrives in showGroupInfo.
        mPresenter.getGroupInfo(mAccount);
        // Key labels read by the grid click handler below, looked up by the clicked position.
        mValueList = mRedEnvelopesKeyboard.getValueList();
        mReadEnvelopBar.setLeftDrawableListener(R.string.close, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, (v) -> {
            mActivity.finish();
        }).setMiddleTv(R.string.s_red_envelops, R.color.white).
                setRighterTvTextOnclick(R.string.s_red_envelops_record, R.color.white, (v) -> {
            targetFragment(YearRedPacketFragment.class.getName());
        }).setBackground(R.color.rp_top_red_color);

        // Switching mode swaps the three labels, shows the random icon only in random mode, and
        // redraws the total for the new rule.
        mTvChangeType.setOnClickListener((v) -> {
            isRandom = !isRandom;
            if (isRandom) {
                mTvTotalMoney.setText(R.string.group_money_total);
                mTvChangeType.setText(R.string.group_change_normal);
                mTvTypeInfo.setText(R.string.group_rule_tips_random);
                mIvRandomIcon.setVisibility(View.VISIBLE);
            } else {
                mIvRandomIcon.setVisibility(View.GONE);
                mTvTotalMoney.setText(R.string.group_money_total_1);
                mTvChangeType.setText(R.string.group_change_normal_1);
                mTvTypeInfo.setText(R.string.group_rule_tips_random_1);
            }
            showMoney();
        });

        // Preview starts at the default amount until both fields hold text.
        String contentMoney = getString(R.string.default_money);
        mTvMoney.setText(SpanString.getIMSpannString(contentMoney, R.color.red_envelopes_moeny, 1,
                getDimension(R.dimen.red_send_env_prefix), getDimension( R.dimen.red_send_env_money)));

        // Keeps the system keyboard from opening: API 10 and lower get TYPE_NULL, and newer ones
        // hide the soft input and call setShowSoftInputOnFocus(false) by reflection; a reflection
        // failure is only printed.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            mEtMoneyAmount.setInputType(InputType.TYPE_NULL);
            mEtMoneyCount.setInputType(InputType.TYPE_NULL);
        } else {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEtMoneyAmount, false);
                setShowSoftInputOnFocus.invoke(mEtMoneyCount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mGridView = mRedEnvelopesKeyboard.getGridView();
        // Keys go to the amount field when it has focus, otherwise to the count field. Positions 0
        // to 8 and 10 append their label, 9 appends a decimal point, 11 deletes the last
        // character, and higher positions do nothing. Each setText fires that field's TextWatcher,
        // so rounding and the send gate run on every key.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            EditText editText;
            if (mEtMoneyAmount.isFocused()) {
                editText = mEtMoneyAmount;
            } else {
                editText = mEtMoneyCount;
            }
            if (position < 11 && position != 9) {
                String amount = editText.getText().toString().trim();
                amount = amount + mValueList.get(position).get("name");
                editText.setText(amount);
                Editable ea = editText.getText();
                editText.setSelection(ea.length());
            } else {
                if (position == 9) {
                    // The count is a whole number, so the decimal point key is ignored there.
                    if (editText == mEtMoneyCount) {
                        return;
                    }

                    String amount = editText.getText().toString().trim();
                    //小数点只有一个
                    if (!amount.contains(".")) {
                        amount = amount + mValueList.get(position).get("name");
                        editText.setText(amount);
                        Editable ea = editText.getText();
                        editText.setSelection(ea.length());
                    }
                }

                if (position == 11) {
                    String amount = editText.getText().toString().trim();
                    if (amount.length() > 0) {
                        // Drops one character, for example "3.5" becomes "3."; an empty field is
                        // left as is.
                        amount = amount.substring(0, amount.length() - 1);
                        editText.setText(amount);

                        Editable ea = editText.getText();
                        editText.setSelection(ea.length());
                    }
                }
            }
        });
    }


    /**
     * Loaded before any keypad show or hide, because initViews calls this first and every listener
     * uses these animations.
     */
    private void initAnim() {
        enterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_out);
    }

    @Override
    protected void initEvents() {
        // Touching the greeting field hides the keypad so the system keyboard can serve it;
        // returning false still lets the field take focus.
        mEdGreeting.setOnTouchListener((v, event) -> {
            if (mRedEnvelopesKeyboard.getVisibility() == View.VISIBLE) {
                mRedEnvelopesKeyboard.startAnimation(exitAnim);
                mRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
            return false;
        });


        mEtMoneyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals: "1.234" has its point at index 1, is cut to "1.23"
                // and reformatted by formatBalance. A lone "." becomes "0.". Each setText here
                // re-enters this watcher, and the cursor is moved back to the end.
                String content = s.toString();
                if (content.contains(".")) {
                    if (content.length() - 1 - content.indexOf(".") > 2) {
                        int index = content.indexOf(".");
                        content = content.substring(0, index + 3);
                        mEtMoneyAmount.setText(CommonUtil.formatBalance(Float.valueOf(content)));
                    }
                    if (content.trim().length() == 1) {
                        mEtMoneyAmount.setText("0" + content);
                    }
                    Editable ea = mEtMoneyAmount.getText();
                    mEtMoneyAmount.setSelection(ea.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty amount resets the gate and feeds the count text into canSend instead,
                // so a count already typed sets the gate again and the next amount edit can enable
                // the button.
                String content = mEtMoneyAmount.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    mCansend = false;
                    content = mEtMoneyCount.getText().toString().trim();
                    canSend(content);
                }else{
                    canSend(content);
                }
            }
        });

        mEtMoneyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty count counts as 0. More than the group's member count only shows an
                // error and leaves the gate untouched. Zero resets the gate and re-checks with the
                // amount text.
                String content = mEtMoneyCount.getText().toString().trim();
                int count = 0;
                if(!TextUtils.isEmpty(content)){
                    count = Integer.parseInt(content);
                }
                if (mImGroup != null && count > mImGroup.mMemberCount) {
                    showMsg(R.string.red_packet_group_count_err);
                    return;
                } else if(count == 0 ){
                    mCansend = false;
                    content = mEtMoneyAmount.getText().toString().trim();
                    canSend(content);
                }else{
                    canSend(content);
                }
            }
        });

        // The keypad's own back area hides it with the exit animation.
        mRedEnvelopesKeyboard.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRedEnvelopesKeyboard.startAnimation(exitAnim);
                mRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
        });


        // Before the keypad shows, the adapter gets the amount key set; returning false lets the
        // field take focus, so the grid handler writes here.
        mEtMoneyAmount.setOnTouchListener((v, event) -> {
            KeyBoardAdapter keyBoardAdapter = mRedEnvelopesKeyboard.getKeyBoardAdapter();
            ArrayList<Map<String, String>> mValueList = mRedEnvelopesKeyboard.initAmountValueList();
            keyBoardAdapter.setValueList(mValueList);
            keyBoardAdapter.notifyDataSetChanged();
            showKeyboard(v);
            return false;
        });


        // Same as the amount field but with the count key set.
        mEtMoneyCount.setOnTouchListener((v, event) -> {
            KeyBoardAdapter keyBoardAdapter = mRedEnvelopesKeyboard.getKeyBoardAdapter();
            ArrayList<Map<String, String>> mValueList = mRedEnvelopesKeyboard.initCountValueList();
            keyBoardAdapter.setValueList(mValueList);
            keyBoardAdapter.notifyDataSetChanged();

            showKeyboard(v);
            return false;
        });

        // Both fields must be non-empty. The values are parsed as BigDecimal from the typed text,
        // and the greeting falls back to a default. The count is checked against the member count
        // once group info has arrived. Random mode sends the amount field as the sum, and equal
        // mode sends amount times count, for example "2.5" and "4" give 10.0.
        mBtnGroupPutMoney.setOnClickListener((v) -> {

            String sigle = mEtMoneyAmount.getText().toString().trim();
            String count = mEtMoneyCount.getText().toString().trim();

            if (TextUtils.isEmpty(sigle)) {
                showMsg(R.string.send_redpacket_sigle_err);
                return;
            }

            if (TextUtils.isEmpty(count)) {
                showMsg(R.string.send_redpacket_sigle_count_err);
                return;
            }

            BigDecimal smalData = new BigDecimal(sigle);
            BigDecimal realData = new BigDecimal(count);

            float moeny =  smalData.multiply(realData).floatValue();
            String content = mEdGreeting.getText().toString().trim();

            if (TextUtils.isEmpty(content)) {
                content = getString(R.string.read_packet_tips);
            }

            if (mImGroup != null && Integer.parseInt(count) > mImGroup.mMemberCount) {
                showMsg(R.string.red_packet_group_count_err);
                return;
            }
            if (isRandom) {
                mPresenter.sendRandomReadPacket(mAccount, content, smalData.floatValue(), count);
            } else {
                mPresenter.sendAvageReadPacket(mAccount, content, moeny, count);
            }
        });

    }

    @Override
    public boolean needAutoHide() {
        return super.needAutoHide();
    }

    /**
     * Shows the keypad only when hidden: it closes any system keyboard through the touched view's
     * window token, makes the keypad focusable and slides it in.
     */
    private void showKeyboard(View v) {
        if (mRedEnvelopesKeyboard.getVisibility() != View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            mRedEnvelopesKeyboard.setFocusable(true);
            mRedEnvelopesKeyboard.setFocusableInTouchMode(true);
            mRedEnvelopesKeyboard.startAnimation(enterAnim);
            mRedEnvelopesKeyboard.setVisibility(View.VISIBLE);
        }
    }


    /**
     * While the gate is clear, a call only records whether the text is non-empty. While it is set,
     * non-empty text redraws the total and enables the button, and empty text restores the default
     * preview and still enables it. For example, with count "3" typed first, the gate is set;
     * typing amount "1" then shows the total and enables sending.
     */
    private void canSend(String content) {
        if (mCansend) {
            if (content.length() > 0) {
               showMoney();
                mBtnGroupPutMoney.setEnabled(true);
            } else {
                String contentMoney = getString(R.string.default_money);
                mTvMoney.setText(SpanString.getIMSpannString(contentMoney, R.color.red_envelopes_moeny, 1,
                        getDimension(R.dimen.red_send_env_prefix), getDimension( R.dimen.red_send_env_money)));
                mBtnGroupPutMoney.setEnabled(true);
            }
        } else {
            if (content.length() > 0) {
                mCansend = true;
            } else {
                mCansend = false;
            }
        }
    }

    /**
     * Does nothing until both fields hold text; the preview keeps its last value.
     */
    private void showMoney() {
        String sigleStr = mEtMoneyAmount.getText().toString().trim();
        String countStr = mEtMoneyCount.getText().toString().trim();

        if(TextUtils.isEmpty(sigleStr) || TextUtils.isEmpty(countStr)){
            return;
        }

        String moeny ;
        if(isRandom){
            moeny = mEtMoneyAmount.getText().toString().trim();
        }else{
            // BigDecimal(float) takes the float's exact binary value, so 0.1 times 3 yields
            // 0.300000004470348358154296875 before formatBalance below rounds it for display.
            float sigle = Float.valueOf(sigleStr);
            int count = Integer.valueOf(countStr);

            BigDecimal smalData = new BigDecimal(sigle);
            BigDecimal realData = new BigDecimal(count);
            moeny = smalData.multiply(realData).toString();
        }


        // The result is passed through parseFloat and formatBalance, so both modes end up in the
        // same display format.
        String contentMoney = String.format(getString(R.string.count_money), CommonUtil.formatBalance(Float.parseFloat(moeny)));
        mTvMoney.setText(SpanString.getIMSpannString(contentMoney, R.color.red_envelopes_moeny, 1,
                getDimension(R.dimen.red_send_env_prefix), getDimension( R.dimen.red_send_env_money)));
    }

    @Override
    public void setPresenter(SRedEnvelopesContract.Presenter presenter) {
        // Reached from the presenter's constructor during initViews.
        mPresenter = presenter;
    }

    @Override
    public void toPay(RedPaketSBack data) {
        // Kept, its id across a rebuild of the page too, so onActivityResult can send the packet
        // id after payment returns.
        mRedPaketSBack = data;
      // The order id, its type name from mTname and the orders source marker go to the payment
      // page, and its result comes back under PAY_REQUESTCODE.
      Intent intent = new Intent(mActivity, PaymentOptions.class);
      intent.putExtra(PaymentOptions.KEY_PARAMS_ID, data.mId);
      intent.putExtra(PaymentOptions.KEY_PARAMS_ORDER_TYPE, data.mTname);
      intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_ORDERS);
      startActivityForResult(intent, PAY_REQUESTCODE);
    }

    @Override
    public void showGroupInfo(ImGroup imGroup) {
        // Until this arrives, mImGroup is null and both member-count checks are skipped.
        mImGroup = imGroup;
        mTvGroupCount.setText(String.format(getString(R.string.red_packet_format), String.valueOf(imGroup.getMemberCount())));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the page open, and the order stays kept for
        // another try.
        if (Activity.RESULT_OK == resultCode) {

            switch (requestCode) {
                case PAY_REQUESTCODE: {
                    String content = mEdGreeting.getText().toString().trim();

                    // An empty greeting falls back to the same default text used at order
                    // creation.
                    if (content != null && content.length() == 0) {
                        content = getString(R.string.read_packet_tips);
                    }

                    // The mode at return time picks the send call, and both use the order id kept
                    // by toPay or restored in onCreateView.
                    if (isRandom) {
                        mPresenter.sendEaseRandomReadPacket(mAccount, content, mRedPaketSBack.mId);
                    } else {
                        mPresenter.sendEaseAvageReadPacket(mAccount, content, mRedPaketSBack.mId);
                    }
                    // The activity closes right after the send request is issued, without waiting
                    // for its outcome.
                    mActivity.finish();
                    break;
                }

            }
        }
    }
}
