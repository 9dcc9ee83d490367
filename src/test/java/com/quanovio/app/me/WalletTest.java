/*
 * Walks the main wallet jobs end to end: balances and history, recharge, withdraw to a card and
 * transfer to another member. Each test signs in through the shared `MeApp` and the backend rule,
 * then drives the screens. It checks both what the screens show and the balances read back from
 * the server.
 */
package com.quanovio.app.me;

import static com.quanovio.app.me.MeApp.PAY_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.my.Consumption;
import com.quanovio.app.my.Wallet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet from the Me tab, its history, recharge, withdraw and transfer, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * JUnit sets this rule up around each test, so every test starts from fresh accounts and
     * balances.
     */
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final MeApp app = new MeApp(driver, backend);

    @Test
    public void walletShowsBalancesAndTheirHistory() throws Exception {
        app.signInWithMoney(100);
        // The "钱包" tile must open `Wallet`, whose `wallet_conf` list has two balance rows.
        Activity wallet = app.tile("钱包");
        assertTrue(wallet instanceof Wallet);
        AdapterView<?> balances = wallet.findViewById(R.id.wallet_conf);
        app.waitForRows(balances, 2);
        View money = balances.getAdapter().getView(0, null, balances);
        assertEquals("余额", MeApp.text(money, R.id.key));
        // Row 0 is the cash balance, shown as "100.00" after the 100 credit.
        assertEquals("100.00", MeApp.text(money, R.id.value));

        balances.performItemClick(null, 0, 0);
        Activity history = app.follow();
        assertTrue(history instanceof Consumption);
        ListView rows = history.findViewById(R.id.list_view);
        app.waitForRows(rows, 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // The credit appears in the history as "+100.00" with type "充值".
        assertEquals("+100.00", MeApp.text(row, R.id.number));
        assertEquals("充值", MeApp.text(row, R.id.type));
    }

    /** Slides the bar all the way to its end, as the user does with a finger. */
    private static void slideToEnd(SeekBar bar) {
        // Touches the last pixel of the bar's width at half its height, so a press at that point
        // moves the thumb to the end.
        float x = bar.getWidth() - 1;
        float y = bar.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, with no move events in between.
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }


    @Test
    public void rechargeHandsTheOrderToThePayChannelWhichLeavesItUnpaid() throws Exception {
        app.signIn();
        Activity recharge = app.click(app.tile("钱包"), R.id.zhanghuchongzhi);
        recharge.findViewById(R.id.zhifufangshi).performClick();
        ListView channels = app.dialog(R.id.listview).findViewById(R.id.listview);
        app.waitForRows(channels, 3);
        // Row 0 of the three pay channels is expected to read "支付宝".
        channels.performItemClick(null, 0, 0);
        assertEquals("支付宝", ((TextView) recharge.findViewById(R.id.pay_way)).getText().toString());
        slideToEnd(recharge.findViewById(R.id.sb));
        ((CheckBox) recharge.findViewById(R.id.agress)).setChecked(true);
        // The submit button is enabled only after the slide and the ticked agreement.
        assertTrue(recharge.findViewById(R.id.tijiao).isEnabled());

        MeApp.type(recharge.getWindow().getDecorView(), R.id.number, "50");
        recharge.findViewById(R.id.tijiao).performClick();
        // the Alipay stand-in answers "cancelled": nothing is paid
        app.assertToast(recharge.getString(R.string.recharge_fail));
        // The account was never credited, and the payment is not completed, so the balance stays
        // 0.00.
        assertEquals("0.00", app.balance(null));
    }

    @Test
    public void withdrawToABankCardIsListedAndTakenFromTheWallet() throws Exception {
        app.signInWithMoney(100);
        app.addCard("6222020200112233");
        Activity withdraw = app.click(app.tile("钱包"), R.id.zhanghutixian);
        assertTrue(driver.waitUntil(() -> ((TextView) withdraw.findViewById(R.id.wallet_limit)).length() > 0, 5000));
        withdraw.findViewById(R.id.xuanze).performClick();
        ListView cards = app.dialog(R.id.listview).findViewById(R.id.listview);
        app.waitForRows(cards, 1);
        cards.performItemClick(null, 0, 0);
        MeApp.type(withdraw.getWindow().getDecorView(), R.id.wallet, "50");
        // A withdrawal of 50 shows a fee of "2".
        assertEquals("2", ((TextView) withdraw.findViewById(R.id.pay_fee)).getText().toString());

        withdraw.findViewById(R.id.request).performClick();
        app.enterPayPassword(PAY_PASSWORD);
        Activity list = app.follow();
        ListView rows = list.findViewById(R.id.list_view);
        app.waitForRows(rows, 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // The listed payout is 50 − 2 = ￥48.00, while the wallet loses the full 50, from 100.00 to
        // 50.00.
        assertEquals("￥48.00", MeApp.text(row, R.id.receive));
        assertEquals("50.00", app.balance(null));
    }

    @Test
    public void transferToAnotherMemberReachesTheirWallet() throws Exception {
        app.signInWithMoney(100);
        // A second member is created, and its handle is used to read that member's balance
        // afterwards.
        String other = app.otherUser("13900000000");
        Activity transfer = app.click(app.wallet(), R.id.zhanghuzhuanzhang);
        assertTrue(driver.waitUntil(() -> transfer.findViewById(R.id.ll_transferUser).isShown(), 5000));
        // Member id 100002 must be the account from `otherUser`, since its balance is checked
        // afterwards.
        MeApp.type(transfer.getWindow().getDecorView(), R.id.new_userid, "100002");
        MeApp.type(transfer.getWindow().getDecorView(), R.id.number, "30");
        transfer.findViewById(R.id.go).performClick();
        app.enterPayPassword(PAY_PASSWORD);

        Activity records = app.follow();
        ListView rows = records.findViewById(R.id.list_view);
        app.waitForRows(rows, 1);
        assertEquals("30.00", MeApp.text(rows.getAdapter().getView(0, null, rows), R.id.receive));
        assertEquals("70.00", app.balance(null));
        // The 30 leaves the sender at 70.00 and reaches the receiver as 30.00.
        assertEquals("30.00", app.balance(other));
    }
}
