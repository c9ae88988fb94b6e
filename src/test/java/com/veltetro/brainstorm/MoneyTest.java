/*
 * Covers coins and money: charging through a WeChat pay order, exchanging won balance for coins,
 * and withdrawing to WeChat after binding an account. AppDriver.weChatAnswers plays WeChat's side
 * by handing a response object to the named entry activity. The app's reaction is read from
 * toasts, the current user's credit and balance, and the screens' texts. In the exchange and
 * withdrawal tests, winLiveRound first gives the visitor a won balance of 100 yuan, which those
 * tests depend on.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.wxapi.WXEntryActivity;
import com.veltetro.brainstorm.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoneyTest extends AppTest {

    /**
     * A product makes a pay order; WeChat says it is paid, but the server's check of the order
     * finds it unpaid, so the credit stays. A payment WeChat reports failed says so.
     */
    @Test
    public void chargingMakesAnOrderThatStaysUnpaid() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.click(home, R.id.home_corn_add);
        ChargeActivity charge = AppDriver.follow(home);
        RecyclerView products = charge.findViewById(R.id.charge_recyclerview);
        AppDriver.waitFor("the products", 5000, () -> products.getAdapter().getItemCount() == 4 && products.getChildCount() > 0);
        // currentOrderId is static and shared, so it is reset to empty; the wait below then only
        // sees the order this click creates.
        ChargeActivity.currentOrderId = "";
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.waitFor("the order", 5000, () -> !ChargeActivity.currentOrderId.isEmpty());

        PayResp paid = new PayResp();
        // A fresh PayResp counts as paid. The app then asks the server to check the order, toasts
        // the check failure and leaves the credit at 50.
        AppDriver.weChatAnswers(charge, WXPayEntryActivity.class, paid);
        String unpaid = charge.getString(R.string.check_pay_order_fail);
        AppDriver.waitFor("the order check", 5000, () -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, BSApplication.getInstance().getCurrentUser().getCredit());

        PayResp failed = new PayResp();
        // An errCode of -1 makes the pay entry activity report failure at once, with no order
        // check.
        failed.errCode = -1;
        AppDriver.weChatAnswers(charge, WXPayEntryActivity.class, failed);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coinsShowTheHistoryAndExchangeWonBalance() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.winLiveRound(home);
        AppDriver.click(home, R.id.home_corn_image);
        CoinActivity coins = AppDriver.follow(home);
        // Before the exchange the count reads 50 coins and the history holds one row.
        assertEquals("50", AppDriver.text(coins, R.id.coin_count));
        RecyclerView history = coins.findViewById(R.id.record_list);
        AppDriver.waitFor("the history", 5000, () -> history.getAdapter().getItemCount() == 1);

        AppDriver.click(coins, R.id.coin_exchange);
        AppDriver.enter("5");
        // 5 yuan of the 100 won become 50 coins.
        AppDriver.waitFor("the new credit", 5000, () -> "100".equals(AppDriver.text(coins, R.id.coin_count)));
        // 5 yuan at 10 coins per yuan: 50 + 50 = 100 coins, and the balance falls from 100 to 95
        // yuan.
        assertEquals(95f, BSApplication.getInstance().getCurrentUser().getBalance(), 0.001);
        AppDriver.waitFor("the new history row", 5000, () -> history.getAdapter().getItemCount() == 2);
    }

    @Test
    public void exchangingMoreThanTheBalanceIsRefused() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.click(home, R.id.home_corn_image);
        CoinActivity coins = AppDriver.follow(home);
        AppDriver.click(coins, R.id.coin_exchange);
        // This visitor has won nothing, so even 1 yuan exceeds the balance; the refusal toast
        // shows and the count stays at 50.
        AppDriver.enter("1");
        AppDriver.waitFor("the refusal", 5000, () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", AppDriver.text(coins, R.id.coin_count));
    }

    /**
     * The server pays out to WeChat only: an unbound account is offered the binding, which needs
     * the WeChat app; once WeChat answers with a code, the account is bound and the withdrawal
     * goes through.
     */
    @Test
    public void withdrawingBindsWeChatFirst() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.winLiveRound(home);
        AppDriver.click(home, R.id.home_wallet_layout);
        WalletActivity wallet = AppDriver.follow(home);
        assertEquals("100元", AppDriver.text(wallet, R.id.wallet_balance));

        AppDriver.click(wallet, R.id.wallet_withdraw);
        Dialog withdraw = ShadowDialog.getLatestDialog();
        withdraw.findViewById(R.id.ok_btn).performClick();
        // With no WeChat account bound, confirming the withdrawal reveals the bind button and
        // hides the bottom layout.
        AppDriver.waitFor("the bind offer", 5000, () -> withdraw.findViewById(R.id.bind_button).getVisibility() == View.VISIBLE);
        assertFalse(withdraw.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        withdraw.findViewById(R.id.bind_button).performClick();
        // While the WeChat package is absent, binding only toasts that it is missing, and the
        // dialog stays open.
        assertEquals(wallet.getString(R.string.third_login_uninstall_weixin), ShadowToast.getTextOfLatestToast());
        assertTrue(withdraw.isShowing());

        // A PackageInfo with application info and a signature is registered under WeChat's package
        // name, so the second tap gets past the install check.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(wallet.getPackageManager()).installPackage(weChat);
        withdraw.findViewById(R.id.bind_button).performClick();
        SendAuth.Resp allowed = new SendAuth.Resp();
        allowed.code = "wx-code";
        // A SendAuth response carrying a code completes the binding: the success toast shows and
        // the dialog closes.
        AppDriver.weChatAnswers(wallet, WXEntryActivity.class, allowed);
        AppDriver.waitFor("the binding", 5000, () -> wallet.getString(R.string.bind_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isShowing());

        AppDriver.click(wallet, R.id.wallet_withdraw);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // The whole 100 yuan is withdrawn, leaving 0, and the history gains a row in the pending
        // state.
        AppDriver.waitFor("the withdrawal", 5000, () -> "0元".equals(AppDriver.text(wallet, R.id.wallet_balance)));
        AppDriver.waitFor("the history row", 5000, () -> AppDriver.texts(wallet).contains(wallet.getString(R.string.be_ing)));
    }
}
