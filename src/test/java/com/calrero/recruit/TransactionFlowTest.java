/*
 * Buys six props through the app's order and pay pages, then checks that the wallet and its full
 * transaction list reflect every purchase. Each round creates a 100-coin order on the server, has
 * the shop's web page ask the app to open it, confirms payment, and closes the pages it opened.
 * With a starting balance of 1000, six purchases leave 1000 − 6 × 100 = 400, which the mine tab's
 * wallet entry must show. The flow list must then hold one -100猎币 row per prop title.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.activity.TransactionFlowActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

import server.LocalServer;
import server.PassportHandler;
import server.PayHandler;

/** Six props bought with coins; the wallet's 查看全部交易记录 lists all six, each as one spending with its title at the left. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransactionFlowTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void allTransactionsListed() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000174");
        PassportHandler.Account account = PassportHandler.account("13800000174");
        // Enough coins for all six 100-coin orders; the remaining 400 is what fromMine looks for
        // below.
        PayHandler.setBalance(account, 1000);

        // six props from the shop, each paid from the wallet
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/businessProps"));
        Activity shop = RecruitHomeTest.next();
        for (int i = 1; i <= 6; i++) {
            // The numbered title, 职位刷新卡1 to 职位刷新卡6, is what later identifies each row in the flow
            // list.
            PayHandler.ProductOrder order = PayHandler.addProductOrder(account, "职位刷新卡" + i, 100);
            String params = "{\"orderId\":\"" + order.orderNo + "\",\"orderType\":\"1\",\"rechargeScene\":\"8\",\"traceCode\":\"R000302354\"}";
            // The JSON params are URL-encoded so their quotes and braces survive as one query
            // value of the scheme link passed to callbackFromH5.
            BuyPropsTest.webFragment(shop).callbackFromH5("lpre://lp/f/openNewOrder?s=h5&params=" + URLEncoder.encode(params, "UTF-8"));
            Activity pay = RecruitHomeTest.next();
            // Count i: each round adds exactly one checkout-info request, so round 3 waits for the
            // third.
            RecruitHomeTest.waitFor("businessorder.new.app.get-order-checkout-info", i);
            // Tapped only when shown, so the round works whether or not the pay page offers this
            // box.
            if (pay.findViewById(R.id.check_box_parent).getVisibility() == View.VISIBLE) {
                RecruitHomeTest.tap(pay, R.id.check_box_parent);
            }
            RecruitHomeTest.tap(pay, R.id.commit);
            RecruitHomeTest.waitFor("businessorder.new.app.confirm-start-order", i);
            // After confirmation the server's order must carry status "1".
            assertEquals("1", order.status);
            // Closing the page opened by the confirmation and then the pay page returns to the
            // shop before the next round.
            RecruitHomeTest.next().finish();
            pay.finish();
        }
        shop.finish();

        Activity wallet = WalletTest.fromMine(home, "我的钱包", "400猎币");
        RecruitHomeTest.waitFor("resourceintegration.resource.app.get-my-wallet", 1);
        AppScreens.write(wallet, "wallet-six");
        RecruitHomeTest.tap(wallet.getWindow().getDecorView(), "查看全部交易记录");
        Activity flow = RecruitHomeTest.next();
        assertTrue(flow instanceof TransactionFlowActivity);
        RecruitHomeTest.waitFor("resourceintegration.resource.app.get-transactions", 1);
        AppScreens.write(flow, "transaction-flow");
        String shown = AppScreens.visibleText(flow);
        assertFalse(shown, shown.contains("数据空空如也"));
        // No field may fall back to "--", so each row must have all its values filled in.
        assertFalse(shown, shown.contains("--"));
        RecyclerView rows = flow.findViewById(R.id.recycler_view);
        for (int i = 1; i <= 6; i++) {
            TextView title = RecruitHomeTest.find(rows, "职位刷新卡" + i);
            assertTrue(shown, title != null);
            // The title's parent is taken as the row, which holds the count view looked up next.
            View row = (View) title.getParent();
            assertEquals("-100猎币", ((TextView) row.findViewById(R.id.count)).getText().toString());
            // The title's left edge equals the row's left padding, so the title sits at the row's
            // left with no extra offset.
            assertEquals(row.getPaddingLeft(), title.getLeft());
        }
    }
}
