/*
 * Checks the start-up flow under Robolectric: SplashActivity's consent dialog, GuideActivity's
 * pages and the jump to MainActivity, plus what TheApplication loads when it is created.
 * Navigation is checked by reading the intent each activity started from its shadow, then building
 * the next activity from that intent by hand. Consent lives in PreferenceUtil, so a second splash
 * in the same test sees the first one's choice. The last test saves a Config row, plants an old
 * date in the preferences and reruns onCreate to watch the new-day reset.
 */
package com.ralmezo.apptzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralmezo.apptzj.bean.Config;
import com.ralmezo.apptzj.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Start the app. */
public class StartTest extends AppTest {
    /** First run: consent, the three-page guide, its last-page button to MainActivity; later runs skip both. */
    @Test
    public void firstRunAsksConsentThenGuideThenMain() {
        // setup runs create through resume, and by its end the splash has already shown the
        // privacy dialog checked below.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agree).performClick();
        // getNextStartedActivity consumes the intent, so a later call gives the next started
        // activity or null.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertFalse(privacy.isShowing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager vp = guide.findViewById(R.id.vp);
        View btn = guide.findViewById(R.id.ll_btn);
        assertEquals(3, vp.getAdapter().getCount());
        // The enter button shows only on the last of the three pages (index 2), and going back to
        // page 1 hides it again.
        assertEquals(View.GONE, btn.getVisibility());
        vp.setCurrentItem(2);
        assertEquals(View.VISIBLE, btn.getVisibility());
        vp.setCurrentItem(1);
        assertEquals(View.GONE, btn.getVisibility());
        vp.setCurrentItem(2);
        guide.findViewById(R.id.tv_expericence).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The agree click cleared the first-run flag, so this splash starts MainActivity straight
        // away and opens no dialog.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // getShownDialogs counts every dialog shown during the test, so 1 means the second splash
        // showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Disagreeing closes the splash, starts nothing and asks again on the next run. */
    @Test
    public void disagreeClosesAndAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Disagreeing records nothing, so the first-run flag stays true and the next launch asks
        // again.
        assertTrue(PreferenceUtil.getFirstRun());
    }

    /** TheApplication fetches both Baidu tokens, and on a restart reads the channel's Config row and resets a past day's count. */
    @Test
    public void applicationLoadsTokensConfigAndNewDay() {
        // Both tokens arrive asynchronously after start-up, so this waits until both are nonempty;
        // they must also differ, so one token cannot fill both slots.
        waitFor(() -> !PreferenceUtil.getAccessToken().isEmpty() && !PreferenceUtil.getImgAccessToken().isEmpty());
        assertFalse(PreferenceUtil.getAccessToken().equals(PreferenceUtil.getImgAccessToken()));

        Config config = new Config();
        config.setOpenAd(false);
        config.setGuanwangOpenAd(true);
        config.setCount(3);
        // A one-element array lets the anonymous listener set a flag that the lambda below can
        // read.
        boolean[] saved = {false};
        config.save(new cn.bmob.v3.listener.SaveListener<String>() {
            @Override
            public void done(String id, cn.bmob.v3.exception.BmobException e) {
                saved[0] = e == null;
            }
        });
        waitFor(() -> saved[0]);
        TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
        // Writes the past date and a used count of 5 straight into the "FontScanner" preferences,
        // so the rerun of onCreate finds a day that has ended.
        app.getSharedPreferences("FontScanner", Context.MODE_PRIVATE).edit()
                .putString(PreferenceUtil.DATE, "2000-01-01").putInt(PreferenceUtil.USED_COUNT, 5).commit();
        // Calling onCreate again acts as a restart in the same process; it reads the saved Config
        // row asynchronously, so the test waits for count to become 3.
        app.onCreate();
        waitFor(() -> TheApplication.count == 3);
        // Saved with openAd false and guanwangOpenAd true, the expected true shows that the app
        // takes the flag from the guanwangOpenAd column.
        assertTrue(TheApplication.openAd);
        // The stale date makes the app reset the used count from 5 to 0.
        assertEquals(0, PreferenceUtil.getUsedCount());
    }
}
