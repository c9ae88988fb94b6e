package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.data.rsp.ws.push.OrdSuccess;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoneyTest extends AppTest {

    /**
     * A product makes a pay order; WeChat is not here to pay it, and the server's check of the
     * order after a pay callback finds it unpaid, so the credit stays.
     */
    @Test
    public void chargingMakesAnOrderThatStaysUnpaid() {
        AppDriver.loginAsVisitor();
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        RecyclerView products = charge.findViewById(R.id.charge_recyclerview);
        AppDriver.waitFor("the products", 5000, () -> products.getAdapter().getItemCount() == 4 && products.getChildCount() > 0);
        ChargeActivity.currentOrderId = "";
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.waitFor("the order", 5000, () -> !ChargeActivity.currentOrderId.isEmpty());

        BSApplication.getEventBus().post(new OrdSuccess());
        String unpaid = charge.getString(R.string.check_pay_order_fail);
        AppDriver.waitFor("the order check", 5000, () -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, BSApplication.getInstance().getCurrentUser().getCredit());
    }

    @Test
    public void coinsShowTheHistoryAndExchangeWonBalance() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.winLiveRound(home);
        AppDriver.click(home, R.id.home_corn_image);
        CoinActivity coins = AppDriver.follow(home);
        assertEquals("50", AppDriver.text(coins, R.id.coin_count));
        RecyclerView history = coins.findViewById(R.id.record_list);
        AppDriver.waitFor("the history", 5000, () -> history.getAdapter().getItemCount() == 1);

        AppDriver.click(coins, R.id.coin_exchange);
        Dialog exchange = ShadowDialog.getLatestDialog();
        ((EditText) exchange.findViewById(R.id.input)).setText("5");
        exchange.findViewById(R.id.ok_btn).performClick();
        // 5 yuan of the 100 won become 50 coins.
        AppDriver.waitFor("the new credit", 5000, () -> "100".equals(AppDriver.text(coins, R.id.coin_count)));
        assertEquals(95f, BSApplication.getInstance().getCurrentUser().getBalance(), 0.001);
        AppDriver.waitFor("the new history row", 5000, () -> history.getAdapter().getItemCount() == 2);
    }

    @Test
    public void exchangingMoreThanTheBalanceIsRefused() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.click(home, R.id.home_corn_image);
        CoinActivity coins = AppDriver.follow(home);
        AppDriver.click(coins, R.id.coin_exchange);
        Dialog exchange = ShadowDialog.getLatestDialog();
        ((EditText) exchange.findViewById(R.id.input)).setText("1");
        exchange.findViewById(R.id.ok_btn).performClick();
        AppDriver.waitFor("the refusal", 5000, () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", AppDriver.text(coins, R.id.coin_count));
    }

    /**
     * The server pays out to WeChat only; an unbound account is offered the binding, which needs
     * the WeChat app.
     */
    @Test
    public void withdrawingAsksToBindWeChat() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.winLiveRound(home);
        AppDriver.click(home, R.id.home_wallet_layout);
        WalletActivity wallet = AppDriver.follow(home);
        assertEquals("100元", AppDriver.text(wallet, R.id.wallet_balance));

        AppDriver.click(wallet, R.id.wallet_withdraw);
        Dialog withdraw = ShadowDialog.getLatestDialog();
        withdraw.findViewById(R.id.ok_btn).performClick();
        AppDriver.waitFor("the bind offer", 5000, () -> withdraw.findViewById(R.id.bind_button).getVisibility() == View.VISIBLE);
        assertFalse(withdraw.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        withdraw.findViewById(R.id.bind_button).performClick();
        assertEquals(wallet.getString(R.string.third_login_uninstall_weixin), ShadowToast.getTextOfLatestToast());
        assertEquals(100f, BSApplication.getInstance().getCurrentUser().getBalance(), 0.001);
        assertTrue(withdraw.isShowing());
    }
}
