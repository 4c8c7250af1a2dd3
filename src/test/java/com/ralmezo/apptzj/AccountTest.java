/*
 * Drives the account screens end to end under Robolectric. Most screens are opened by tapping an
 * entry on MainActivity's Mine tab and starting the intent it fires, the Bmob store is read and
 * written through find and save, and WeChat is played by a registered com.tencent.mm package plus
 * a hand-built auth answer fed to WXEntryActivity. Results are checked through started intents,
 * toasts, dialogs, stored rows, PreferenceUtil and the static TheApplication.bmobWxUser, which
 * tests also set directly to pick who is signed in.
 */
package com.ralmezo.apptzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmezo.apptzj.bean.BmobWxUser;
import com.ralmezo.apptzj.bean.FeedBack;
import com.ralmezo.apptzj.dialog.DeleteAccountDialog;
import com.ralmezo.apptzj.util.PreferenceUtil;
import com.ralmezo.apptzj.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

/** WeChat login, user info, settings and feedback, reached from the Mine tab. */
public class AccountTest extends AppTest {
    /**
     * Built on the first fromMine call and reused after; JUnit makes a fresh test instance for
     * each test method, so every test starts with none.
     */
    private MainActivity main;

    /** Rows of one Bmob table: query with new Rows&lt;Bean&gt;() {}. Shared with VipTest. */
    abstract static class Rows<T> extends FindListener<T> {
        /**
         * Null until done runs, which is what find waits on.
         */
        List<T> list;

        @Override
        public void done(List<T> l, BmobException e) {
            list = l;
        }
    }

    /**
     * Starts the query and waits until done has stored a list, so callers get the rows as a plain
     * return value. Rows is abstract, so every call passes an anonymous subclass, which also
     * records T in that subclass's generic superclass.
     */
    static <T> List<T> find(Rows<T> rows) {
        new BmobQuery<T>().findObjects(rows);
        waitFor(() -> rows.list != null);
        return rows.list;
    }

    /** Saves (or overwrites) a row in the Bmob store. Shared with VipTest. */
    static <T extends BmobObject> T save(T row) {
        // The listener ignores both the id and any error; the row is returned without waiting for
        // done.
        row.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        return row;
    }

    static BmobWxUser user(boolean vip) {
        BmobWxUser u = new BmobWxUser();
        u.setNickname("Tester");
        u.setVip(vip);
        return save(u);
    }

    /** Taps view on the Mine tab and opens the screen it starts. */
    private <T extends Activity> ActivityController<T> fromMine(int view, Class<T> screen) {
        // Clicking tv_mine once switches MainActivity to the Mine tab; later calls in the same
        // test reuse that tab.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tv_mine).performClick();
        }
        main.findViewById(view).performClick();
        // The intent the click fired is checked to target screen, then that same intent builds and
        // sets up the screen, which is how its extras reach it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Checks the privacy box, taps tv_sub, answers WeChat's auth request with code as WeChat would, waits for success or failure. */
    private static void signIn(LoginActivity login, String code) {
        // Cleared so the toast read afterwards comes from this sign-in only.
        ShadowToast.reset();
        ((CheckBox) login.findViewById(R.id.chk)).setChecked(true);
        login.findViewById(R.id.tv_sub).performClick();
        // The login tap must have started WeChat with a request for user-info scope.
        Intent req = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The answer echoes the request's state, as WeChat would.
        resp.state = req.getStringExtra("_wxapi_sendauth_req_state");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // MMessageActV2.send starts an activity in the target package, which Robolectric records
        // instead of running; the next line picks that intent up.
        MMessageActV2.send(login, args);
        // WXEntryActivity gets the recorded answer with an extra wx_token_key added, and must
        // finish at once, as it does after any response.
        Intent answer = shadowOf(login).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        // Either the login screen closes on success or the failure toast appears; the caller
        // checks which.
        waitFor(() -> login.isFinishing() || "登录失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * users is how many BmobWxUser rows must remain after the failed attempt.
     */
    private static void signInFails(LoginActivity login, String code, int users) {
        signIn(login, code);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(users, find(new Rows<BmobWxUser>() {}).size());
    }

    /** Unchecked box -> toast; else WeChat sign-in registers the Bmob user, and a second sign-in finds it; a refused code or two rows for one user fail. */
    @Test
    public void weChatLoginRegistersThenFinds() throws Exception {
        // Registers a package named com.tencent.mm signed with the value of the SDK's
        // WX_APP_SIGNATURE field, read by reflection, so the SDK finds WeChat installed and the
        // login tap can start it.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        ActivityController<LoginActivity> first = fromMine(R.id.tv_nickname, LoginActivity.class);
        first.get().findViewById(R.id.tv_sub).performClick();
        assertEquals("请您阅读并同意隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first.get()).getNextStartedActivity());
        // An empty code is refused: failure toast, screen stays, no user row.
        signInFails(first.get(), "", 0);
        // code-1 succeeds and creates the one user row.
        signIn(first.get(), "code-1");
        first.destroy();
        // The new row's id must be in the preferences and in TheApplication, and its generated
        // nickname on the Mine tab.
        List<BmobWxUser> users = find(new Rows<BmobWxUser>() {});
        assertEquals(1, users.size());
        String id = users.get(0).getObjectId();
        assertEquals(id, PreferenceUtil.getBmobObjectId());
        assertEquals(id, TheApplication.bmobWxUser.getObjectId());
        assertTrue(users.get(0).getNickname().startsWith("微信用户"));
        assertEquals(users.get(0).getNickname(), text(main, R.id.tv_nickname));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Clearing memory and preferences signs the app out while the row stays in the store.
        TheApplication.bmobWxUser = null;
        PreferenceUtil.setBmobObjectId("");
        // Entering from tv_open_vip, the same code finds the existing row instead of adding one,
        // and login goes on to VipOrderActivity.
        ActivityController<LoginActivity> second = fromMine(R.id.tv_open_vip, LoginActivity.class);
        signIn(second.get(), "code-1");
        assertEquals(1, find(new Rows<BmobWxUser>() {}).size());
        assertEquals(id, PreferenceUtil.getBmobObjectId());
        assertEquals(VipOrderActivity.class.getName(), shadowOf(second.get()).getNextStartedActivity().getComponent().getClassName());
        second.destroy();

        // Saving the found user again under id twin puts two rows for one user in the store, which
        // makes the next sign-in fail and leaves both rows.
        BmobWxUser twin = users.get(0);
        twin.setObjectId("twin");
        save(twin);
        TheApplication.bmobWxUser = null;
        signInFails(fromMine(R.id.tv_open_vip, LoginActivity.class).get(), "code-1", 2);
    }

    /** A member's info, refresh from the store, copy id, logout. */
    @Test
    public void userInfoRefreshCopyLogout() {
        // A VIP user with type 1 and a death date, set as the signed-in user before the info
        // screen opens.
        BmobWxUser u = user(true);
        u.setVipType(1);
        u.setDeathDate("2099-12-31");
        TheApplication.bmobWxUser = save(u);
        PreferenceUtil.setBmobObjectId(u.getObjectId());
        UserinfoActivity info = fromMine(R.id.tv_nickname, UserinfoActivity.class).get();
        // The screen fills in asynchronously, so the test waits for tv_id to show the object id.
        waitFor(() -> text(info, R.id.tv_id).equals(u.getObjectId()));
        assertEquals("Tester", text(info, R.id.tv_nickname));
        assertEquals("有效期至2099-12-31", text(info, R.id.tv_death_date));
        assertEquals("您已开通会员(谢谢支持)", text(info, R.id.tv_get_vip));

        // The stored row is renamed behind the screen's back; the top bar's refresh text, found by
        // its label, must reload it.
        u.setNickname("Renamed");
        save(u);
        ArrayList<View> refresh = new ArrayList<>();
        info.findViewById(R.id.topbar).findViewsWithText(refresh, "刷新", View.FIND_VIEWS_WITH_TEXT);
        refresh.get(0).performClick();
        waitFor(() -> text(info, R.id.tv_nickname).equals("Renamed"));

        info.findViewById(R.id.tv_copy_id).performClick();
        ClipboardManager clip = info.getSystemService(ClipboardManager.class);
        assertEquals(u.getObjectId(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制ID", ShadowToast.getTextOfLatestToast());
        // For a member the VIP entry starts nothing.
        info.findViewById(R.id.tv_get_vip).performClick();
        assertNull(shadowOf(info).getNextStartedActivity());

        info.findViewById(R.id.tv_logout).performClick();
        assertNull(TheApplication.bmobWxUser);
        assertEquals("", PreferenceUtil.getBmobObjectId());
        assertTrue(info.isFinishing());
    }

    /** A user query that fails keeps the user and says so; paying still opens; no user, the offer does nothing. */
    @Test
    public void userInfoQueryFailureKeepsUser() {
        // A user whose id exists only in memory, never saved, so the screen's query for it fails.
        BmobWxUser gone = new BmobWxUser();
        gone.setObjectId("gone");
        TheApplication.bmobWxUser = gone;
        UserinfoActivity info = Robolectric.buildActivity(UserinfoActivity.class).setup().get();
        waitFor(() -> "获取用户信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(gone, TheApplication.bmobWxUser);
        // Even after the failed query the VIP entry opens the order screen; cycling it twice
        // through pause, stop, restart and resume, with the main looper drained in between, must
        // leave the user untouched.
        info.findViewById(R.id.tv_get_vip).performClick();
        Intent pay = shadowOf(info).getNextStartedActivity();
        ActivityController<VipOrderActivity> order = Robolectric.buildActivity(VipOrderActivity.class, pay).setup();
        order.pause().stop().restart().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        order.pause().stop().restart().resume();
        assertEquals(gone, TheApplication.bmobWxUser);

        // With nobody signed in the VIP entry starts nothing.
        TheApplication.bmobWxUser = null;
        UserinfoActivity none = Robolectric.buildActivity(UserinfoActivity.class).setup().get();
        none.findViewById(R.id.tv_get_vip).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    /** A non-member with ads on is offered VIP; delete account asks first, cancel keeps the user. */
    @Test
    public void userInfoVipOfferAndDeleteAccount() {
        // Ads on and a non-member signed in, so the info screen offers VIP.
        TheApplication.openAd = true;
        TheApplication.bmobWxUser = user(false);
        PreferenceUtil.setBmobObjectId(TheApplication.bmobWxUser.getObjectId());
        UserinfoActivity info = Robolectric.buildActivity(UserinfoActivity.class).setup().get();
        waitFor(() -> text(info, R.id.tv_get_vip).equals("点击开通会员"));
        info.findViewById(R.id.tv_get_vip).performClick();
        assertEquals(VipOrderActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // Delete asks through DeleteAccountDialog first; its cancel leaves user and screen as they
        // were, while its own tv_delete confirms.
        info.findViewById(R.id.tv_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DeleteAccountDialog && ask.isShowing());
        ask.findViewById(R.id.tv_cancel).performClick();
        assertTrue(TheApplication.bmobWxUser != null && !info.isFinishing());
        info.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertNull(TheApplication.bmobWxUser);
        assertEquals("", PreferenceUtil.getBmobObjectId());
        assertTrue(info.isFinishing());
    }

    /** The auto-save switch is kept, the version shown, the agreement pages open in H5Activity. */
    @Test
    public void settings() {
        SettingActivity set = fromMine(R.id.tv_setting, SettingActivity.class).get();
        CompoundButton sw = set.findViewById(R.id.sw_save);
        assertTrue(sw.isChecked());
        // The switch starts on; turning it off must be written to PreferenceUtil and read back by
        // a newly opened settings screen.
        sw.performClick();
        assertFalse(PreferenceUtil.getAutoSave());
        assertFalse(((CompoundButton) fromMine(R.id.tv_setting, SettingActivity.class).get().findViewById(R.id.sw_save)).isChecked());
        assertEquals("v1.0.0", text(set, R.id.tv_version));
        // Pairs of expected title and page file, in the same order as the two views below.
        String[][] pages = {{"服务协议", "userxy.html"}, {"隐私政策", "privacy_font.html"}};
        int[] views = {R.id.tv_xieyi, R.id.tv_yinsi};
        for (int i = 0; i < 2; i++) {
            set.findViewById(views[i]).performClick();
            Intent h5 = shadowOf(set).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
            assertEquals(pages[i][0], h5.getStringExtra("title"));
            assertTrue(h5.getStringExtra("url").endsWith("/privacy/" + pages[i][1]));
        }
    }

    /** Empty feedback -> toast and nothing saved; else one FeedBack row with id, text, channel, version; a failed save keeps the screen and text. */
    @Test
    public void feedback() {
        // Feedback content includes the signed-in user's id, so a saved user is set first.
        TheApplication.bmobWxUser = user(false);
        FeedBackActivity fb = fromMine(R.id.tv_feedback, FeedBackActivity.class).get();
        fb.findViewById(R.id.tv_sub).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(find(new Rows<FeedBack>() {}).isEmpty());
        assertFalse(fb.isFinishing());

        ((EditText) fb.findViewById(R.id.et)).setText("Great app");
        fb.findViewById(R.id.tv_sub).performClick();
        waitFor(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        List<FeedBack> rows = find(new Rows<FeedBack>() {});
        assertEquals(1, rows.size());
        // The row's content joins user id, text, channel and version into one string.
        assertEquals("ID：" + TheApplication.bmobWxUser.getObjectId() + " - 评论内容：Great app - 渠道：guanwang - 版本号：1.0.0",
                rows.get(0).getContent());
        assertTrue(fb.isFinishing());

        // The first save's table file is swapped for a directory of the same name, so the next
        // save cannot write it and fails; delete succeeding also shows the row went to that file.
        File table = new File(fb.getFilesDir(), "bmob_FeedBack.json");
        assertTrue(table.delete() && table.mkdir());
        FeedBackActivity again = fromMine(R.id.tv_feedback, FeedBackActivity.class).get();
        ((EditText) again.findViewById(R.id.et)).setText("Great app");
        again.findViewById(R.id.tv_sub).performClick();
        waitFor(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals("Great app", text(again, R.id.et));
    }
}
