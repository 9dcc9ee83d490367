/*
 * Drives the wallet screens through the app with a JUnit `Backend` rule and checks the refusals
 * and gates around moving money. A shared `MeApp` signs in, adds cards, types into fields and
 * follows into the next screen. Most tests end by reading the balance again, so a refusal is
 * proven by an unchanged "100.00". The `withdraw` helper takes a screen from the wallet to a
 * chosen card and a typed amount. Each test starts its own sign-in, and later steps depend on the
 * earlier ones in the same test.
 */
package com.quanovio.app.me;

import static com.quanovio.app.me.MeApp.PAY_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.my.Authentication;
import com.quanovio.app.my.PaymentPassword;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the wallet jobs rest on: the real-name and pay-password gates, the withdraw and
 * transfer refusals, revoking a withdrawal, and the history's filter and empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {
    /**
     * As a JUnit rule, the backend is set up around each test, so no money or accounts carry over
     * from one test to the next.
     */
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    /**
     * The app is built over the same driver and backend the test waits on, so its waits and server
     * calls see the same state.
     */
    private final MeApp app = new MeApp(driver, backend);

    private static String title(Dialog dialog) {
        // Reads the heading of an info dialog; the cast fails with a `ClassCastException` if
        // `info_title` is not a `TextView`.
        return ((TextView) dialog.findViewById(R.id.info_title)).getText().toString();
    }

    /** The withdraw screen with a card chosen and the amount typed. */
    private Activity withdraw(String amount) {
        Activity withdraw = app.click(app.wallet(), R.id.zhanghutixian);
        // Waits up to 5000 ms for the limit text to be filled before opening the card picker, and
        // fails the test if it never is.
        assertTrue(driver.waitUntil(() -> ((TextView) withdraw.findViewById(R.id.wallet_limit)).length() > 0, 5000));
        withdraw.findViewById(R.id.xuanze).performClick();
        // The picker is found as the shown dialog holding the `listview` id, so the card list
        // comes from that dialog, not from the screen.
        ListView cards = app.dialog(R.id.listview).findViewById(R.id.listview);
        app.waitForRows(cards, 1);
        // Picks row 0; this needs at least one bound card, which the callers add with `addCard`
        // before calling.
        cards.performItemClick(null, 0, 0);
        MeApp.type(withdraw.getWindow().getDecorView(), R.id.wallet, amount);
        return withdraw;
    }

    @Test
    public void withdrawAndTransferWaitForTheRealNameCheck() throws Exception {
        // Plain sign-in with no real-name approval, so the transfer tap meets the real-name gate
        // instead of opening the transfer screen.
        app.signIn();
        Activity wallet = app.wallet();
        wallet.findViewById(R.id.zhanghuzhuanzhang).performClick();
        Dialog ask = app.dialog(R.id.info_title);
        assertEquals(wallet.getString(R.string.user_approve_suggest_no_all), title(ask));
        // Confirming the dialog must open `Authentication`, the screen where the real-name check
        // is started.
        ask.findViewById(R.id.info_ok).performClick();
        assertTrue(app.follow() instanceof Authentication);
    }

    @Test
    public void withdrawRefusesMoreThanTheBalanceAndAWrongPayPassword() throws Exception {
        app.signInWithMoney(100);
        app.addCard("6222020200112233");
        // Typing 150 against a balance of 100 is refused locally with the limit formatted as
        // "100.00", before any pay password is asked.
        Activity withdraw = withdraw("150");
        withdraw.findViewById(R.id.request).performClick();
        app.assertToast(withdraw.getString(R.string.wallet_check_limit, "100.00"));

        // Retyping 50 puts the amount within the balance, so the request now reaches the
        // pay-password step.
        MeApp.type(withdraw.getWindow().getDecorView(), R.id.wallet, "50");
        withdraw.findViewById(R.id.request).performClick();
        // "000000" is entered in place of `PAY_PASSWORD`, so the server rejects it and the dialog
        // carries its refusal text.
        app.enterPayPassword("000000");
        assertEquals("支付密码错误", title(app.dialog(R.id.info_title)));
        // The balance stays at 100.00 after both refusals.
        assertEquals("100.00", app.balance(null));
    }

    @Test
    public void withoutAPayPasswordTheUserIsLedToSetOne() throws Exception {
        app.signIn();
        // Builds the state by hand: an approval request, a review accepted on the server and a
        // credit of 100. The user passes the real-name gate but has no pay password set.
        app.post("user/user/UserApprove", "truename", "张三", "card_no", "11010519491231002X", "img_card", "a.png,b.png");
        stubserver.StubServer.me().review(MeApp.MOBILE, true, "");
        stubserver.StubServer.me().credit(MeApp.MOBILE, 100, "充值");
        Activity transfer = app.click(app.wallet(), R.id.zhanghuzhuanzhang);
        assertTrue(driver.waitUntil(() -> transfer.findViewById(R.id.ll_transferUser).isShown(), 5000));
        MeApp.type(transfer.getWindow().getDecorView(), R.id.new_userid, "100002");
        MeApp.type(transfer.getWindow().getDecorView(), R.id.number, "30");
        // With no pay password, tapping go raises the `no_pay_pwd_alert` dialog, and confirming it
        // leads to `PaymentPassword`.
        transfer.findViewById(R.id.go).performClick();
        Dialog ask = app.dialog(R.id.info_title);
        assertEquals(transfer.getString(R.string.no_pay_pwd_alert), title(ask));
        ask.findViewById(R.id.info_ok).performClick();
        assertTrue(app.follow() instanceof PaymentPassword);
    }

    @Test
    public void transferToAnUnknownMemberShowsTheServersRefusal() throws Exception {
        app.signInWithMoney(100);
        Activity transfer = app.click(app.wallet(), R.id.zhanghuzhuanzhang);
        assertTrue(driver.waitUntil(() -> transfer.findViewById(R.id.ll_transferUser).isShown(), 5000));
        // Member id 999999 belongs to no account here. The request passes the local checks and the
        // pay password, and then the server's refusal is shown as a toast.
        MeApp.type(transfer.getWindow().getDecorView(), R.id.new_userid, "999999");
        MeApp.type(transfer.getWindow().getDecorView(), R.id.number, "30");
        transfer.findViewById(R.id.go).performClick();
        app.enterPayPassword(PAY_PASSWORD);
        app.assertToast("收款会员不存在");
        assertEquals("100.00", app.balance(null));
    }

    @Test
    public void aTransferAmountThatIsOnlyAPointIsRefused() throws Exception {
        app.signInWithMoney(100);
        Activity transfer = app.click(app.wallet(), R.id.zhanghuzhuanzhang);
        assertTrue(driver.waitUntil(() -> transfer.findViewById(R.id.ll_transferUser).isShown(), 5000));
        MeApp.type(transfer.getWindow().getDecorView(), R.id.new_userid, "100002");
        // An amount of only "." is refused on the screen. `enterPayPassword` is never called, and
        // the balance stays 100.00.
        MeApp.type(transfer.getWindow().getDecorView(), R.id.number, ".");
        transfer.findViewById(R.id.go).performClick();
        app.assertToast(transfer.getString(R.string.wallet_transfer_ch_num));
        assertEquals("100.00", app.balance(null));
    }

    @Test
    public void aPendingWithdrawalCanBeRevokedAndTheMoneyComesBack() throws Exception {
        app.signInWithMoney(100);
        app.addCard("6222020200112233");
        // Withdrawing 50 of 100 leaves 50.00, and the screen that follows lists the pending
        // withdrawal as row 0.
        Activity withdraw = withdraw("50");
        withdraw.findViewById(R.id.request).performClick();
        app.enterPayPassword(PAY_PASSWORD);
        ListView rows = app.follow().findViewById(R.id.list_view);
        app.waitForRows(rows, 1);
        assertEquals("50.00", app.balance(null));

        // The adapter builds a fresh view for row 0, and its cancel button is tapped without the
        // list being laid out.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.cancelBtn).performClick();
        // The revoke asks for confirmation; tapping `info_ok` on that dialog sends it.
        app.dialog(R.id.info_ok).findViewById(R.id.info_ok).performClick();
        app.assertToast("撤销成功");
        // Revoking returns the 50, so the balance is back at 100.00.
        assertEquals("100.00", app.balance(null));
        String revoked = withdraw.getString(R.string.wallet_withdrawals_remark, withdraw.getString(R.string.wallet_request_objects));
        // Each poll rebuilds row 0 from the adapter, so the wait sees the remark once the list
        // reloads, instead of reading a stale view.
        assertTrue(driver.waitUntil(() -> revoked.equals(((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.c_remark)).getText().toString()), 5000));
    }

    @Test
    public void historyFiltersByTradeTypeAndShowsItsEmptyView() throws Exception {
        app.signInWithMoney(100);
        app.addCard("6222020200112233");
        // Posts a withdrawal of 20 straight to the server path, using the first bound card's id
        // and the encoded pay password. The history then holds two rows: the credit of 100 and the
        // withdrawal.
        app.post("user/takecash/Insert", "wallet_type", "money", "number", "20", "bankcardid",
                new JSONObject(app.post("user/bank/Lists")).getJSONArray("list").getJSONObject(0).getString("id"),
                "pass2", com.quanovio.app.utils.digest.EAICoderUtil.getRSAPublicCode(PAY_PASSWORD));
        Activity wallet = app.wallet();
        ((AdapterView<?>) wallet.findViewById(R.id.wallet_conf)).performItemClick(null, 0, 0);
        Activity history = app.follow();
        ListView rows = history.findViewById(R.id.list_view);
        app.waitForRows(rows, 2);

        // The title bar's right text opens the trade-type dialog. Each entry is read as a
        // `TextView`, and every entry reading "提现" is clicked.
        history.findViewById(R.id.title_bar_right_text).performClick();
        ListView types = app.dialog(R.id.listview).findViewById(R.id.listview);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            TextView name = (TextView) types.getAdapter().getView(i, null, types);
            if ("提现".contentEquals(name.getText())) {
                types.performItemClick(null, i, i);
            }
        }
        app.waitForRows(rows, 1);
        // After filtering, the one remaining row is the withdrawal, shown as "-20.00".
        assertEquals("-20.00", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.number))
                .getText().toString());

        ((AdapterView<?>) wallet.findViewById(R.id.wallet_conf)).performItemClick(null, 1, 1);
        // Row 1 of the balance list opens a history with no records, so only its `nodata` view
        // shows.
        Activity profits = app.follow();
        assertTrue(driver.waitUntil(() -> profits.findViewById(R.id.nodata).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void theOlderFormPaysOutToTheBoundAlipayAccount() throws Exception {
        app.signInWithMoney(100);
        app.meTab().getView().findViewById(R.id.img_head_logo).performClick();
        Activity profile = app.follow();
        TextView alipay = profile.findViewById(R.id.zfbTextView);
        // Waits until the profile shows "未绑定" before the binding screen is opened.
        assertTrue(driver.waitUntil(() -> "未绑定".contentEquals(alipay.getText()), 5000));
        Activity bind = app.click(profile, R.id.zfbbind);
        View root = bind.getWindow().getDecorView();
        MeApp.type(root, R.id.nameEditText, "张三");
        MeApp.type(root, R.id.zhanghaoEditText, "zhangsan@example.com");
        bind.findViewById(R.id.yanzhengTextView).performClick();
        // The SMS code is read back from the backend once it has been issued, then typed into the
        // form.
        assertTrue(driver.waitUntil(() -> backend.smsCode(MeApp.MOBILE) != null, 5000));
        MeApp.type(root, R.id.yanzhengEditText, backend.smsCode(MeApp.MOBILE));
        bind.findViewById(R.id.app_logout).performClick();
        app.assertToast("操作成功");
        // A successful bind shows the toast and closes the binding screen.
        assertTrue(bind.isFinishing());

        // the older withdraw screen, as the Me page's web bridge opens it
        Activity withdraw = driver.start(new android.content.Intent(profile, com.quanovio.app.my.MyWithdrawals.class));
        // The older screen is started directly and shows the full 100.00 balance, formatted with
        // "￥".
        assertTrue(driver.waitUntil(() -> "可用余额：￥100.00".contentEquals(
                ((TextView) withdraw.findViewById(R.id.moneyTextView)).getText()), 5000));
        MeApp.type(withdraw.getWindow().getDecorView(), R.id.moneyEditText, "20");
        withdraw.findViewById(R.id.app_logout).performClick();
        // Submitting 20 asks for confirmation; after confirming, the list that follows shows the
        // payout, and the balance drops from 100 to 80.00.
        app.dialog(R.id.info_ok).findViewById(R.id.info_ok).performClick();
        ListView rows = app.follow().findViewById(R.id.list_view);
        app.waitForRows(rows, 1);
        assertEquals("80.00", app.balance(null));
    }
}
