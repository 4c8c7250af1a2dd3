/*
 * Checks buying VIP in VipOrderActivity under Robolectric, with prices, pay types and the user
 * kept in Bmob tables that the helpers fill before any activity is built. pay waits for the price
 * grid, taps the pay button and returns the intent it started, or null when only a toast appeared.
 * Returning from payment is acted out by cycling the order activity through pause, stop, restart
 * and resume, which makes it reload the user. The VIP flag is then flipped in the store and the
 * cycle repeated to reach the success dialog.
 */
package com.ralmezo.apptzj;

import static com.ralmezo.apptzj.AccountTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmezo.apptzj.bean.BmobWxUser;
import com.ralmezo.apptzj.bean.PayType;
import com.ralmezo.apptzj.bean.Price;
import com.ralmezo.apptzj.dialog.BuyVipResultDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying VIP in VipOrderActivity, prices and pay types from the Bmob store. */
public class VipTest extends AppTest {
    /**
     * The fixed Alipay launch prefix: the rest of the intent's data is a URL that the first test
     * fetches and reads.
     */
    private static final String ALIPAY = "alipays://platformapi/startapp?appId=20000067&url=";

    /** A lifetime offer at 30 (listed first) and a monthly one at 10, and a signed-in non-member. */
    private BmobWxUser offers() {
        // Saves 10 with type 1 first and then 30 with type 3, so putting 30 first in the grid
        // depends on the app's query order, not on save order.
        for (int[] p : new int[][]{{10, 1}, {30, 3}}) {
            Price price = new Price();
            price.setMoney(p[0]);
            price.setVipType(p[1]);
            price.setName("VIP" + p[1]);
            save(price);
        }
        // The assignment both makes this user the signed-in TheApplication.bmobWxUser and returns
        // it, so the test can later edit and save the same row.
        return TheApplication.bmobWxUser = AccountTest.user(false);
    }

    private static void payTypes(boolean wechat, boolean zfb) {
        PayType t = new PayType();
        // The fixed objectId makes each save overwrite the single PayType row the app looks up
        // instead of adding a new one, so calling this again replaces the switches.
        t.setObjectId(TheApplication.BMOB_PAY_TYPE_ID);
        t.setShowWechat(wechat);
        t.setShowZfb(zfb);
        save(t);
    }

    /** Waits for the price grid, then taps tv_pay and returns the page it opens (null if none). */
    private static Intent pay(VipOrderActivity vip) {
        RecyclerView rv = vip.findViewById(R.id.rv);
        // Two children means both saved prices have loaded into the grid.
        waitFor(() -> rv.getChildCount() == 2);
        // The toast count is taken before the click, so the wait below ends only on a new toast or
        // a started activity.
        int toasts = ShadowToast.shownToastCount();
        vip.findViewById(R.id.tv_pay).performClick();
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then consumes
        // it, so the next pay call sees only what its own click started.
        waitFor(() -> shadowOf(vip).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        return shadowOf(vip).getNextStartedActivity();
    }

    private static int shown(VipOrderActivity vip, int id) {
        return vip.findViewById(id).getVisibility();
    }

    /** Home tv_open -> grid, Alipay order for the first price (unpaid: nobody is VIP); once the store says VIP, back from paying shows success. */
    @Test
    public void buyVipWithAlipay() throws Exception {
        TheApplication.openAd = true;
        BmobWxUser user = offers();
        payTypes(false, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_open).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VipOrderActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<VipOrderActivity> order = Robolectric.buildActivity(VipOrderActivity.class, next).setup();
        VipOrderActivity vip = order.get();
        Intent alipay = pay(vip);
        assertEquals(View.GONE, shown(vip, R.id.ll_wechat));
        assertEquals(View.VISIBLE, shown(vip, R.id.ll_zfb));
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        String url = alipay.getDataString();
        assertTrue(url, url.startsWith(ALIPAY));
        // The part after the prefix is an http URL; its body must name amount 30 and unpaid, which
        // shows the order was made for the first price, 30.
        String qr = new String(new URL(url.substring(ALIPAY.length())).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(qr, qr.contains("amount 30, unpaid"));

        // Cycling the lifecycle acts as a return from the payment app; the resume reloads the
        // user, and the wait compares references, so it ends once a fresh object replaces user.
        order.pause().stop().restart().resume();
        waitFor(() -> TheApplication.bmobWxUser != user);
        assertFalse(TheApplication.bmobWxUser.isVip());
        // The reloaded user is still not VIP, so no result dialog has opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BuyVipResultDialog);

        // Marks the same stored row as VIP, so the next reload finds a member and opens the result
        // dialog.
        user.setVip(true);
        save(user);
        order.pause().stop().restart().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyVipResultDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("恭喜成功开通会员", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        // The MainActivity built earlier is still alive and updates too: its open button hides and
        // its content text changes.
        assertEquals(View.GONE, main.findViewById(R.id.tv_open).getVisibility());
        assertEquals("一键快速导出Word等格式", ((TextView) main.findViewById(R.id.tv_content)).getText().toString());
        done.findViewById(R.id.tv_know).performClick();
        // The dialog's acknowledge button closes the order screen.
        assertTrue(vip.isFinishing());
    }

    /** Pay-type switches: no row or none enabled -> no way to pay; both -> WeChat first through the pay URL for the chosen price, ll_zfb -> Alipay. */
    @Test
    public void payTypeSwitches() {
        offers();
        // The first pass runs with no PayType row at all and the second with a row whose switches
        // are both off; both must toast and start nothing. The row saved on the second pass is
        // replaced by payTypes(true, true) below.
        for (int i = 0; i < 2; i++) {
            VipOrderActivity none = Robolectric.buildActivity(VipOrderActivity.class).setup().get();
            assertNull(pay(none));
            assertEquals("暂无法支付，请联系客服", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, shown(none, R.id.ll_wechat));
            assertEquals(View.GONE, shown(none, R.id.ll_zfb));
            payTypes(false, false);
        }

        payTypes(true, true);
        VipOrderActivity vip = Robolectric.buildActivity(VipOrderActivity.class).setup().get();
        String wechat = pay(vip).getDataString();
        assertEquals(View.VISIBLE, shown(vip, R.id.ll_wechat));
        assertEquals(View.VISIBLE, shown(vip, R.id.ll_zfb));
        assertTrue(wechat, wechat.startsWith(TheApplication.wechatPayUrl + "appid=" + TheApplication.wechatPayAppId));
        // The first price, 30, gives total=3000, and the 10 price below gives 1000, so the total
        // is the money times 100.
        assertTrue(wechat, wechat.contains("&total=3000&"));
        ((RecyclerView) vip.findViewById(R.id.rv)).getChildAt(1).performClick();
        assertTrue(pay(vip).getDataString().contains("&total=1000&"));
        // Tapping ll_zfb switches the pay type, so the next pay opens Alipay instead of the WeChat
        // pay URL.
        vip.findViewById(R.id.ll_zfb).performClick();
        assertTrue(pay(vip).getDataString().startsWith(ALIPAY));
    }
}
