package com.ralmezo.apptzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralmezo.apptzj.dialog.WatchAdDialog;
import com.ralmezo.apptzj.util.CameraUtil;
import com.ralmezo.apptzj.util.PreferenceUtil;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The free-use limit, the reward ad and the batch lock on the Home screen. */
public class LimitTest extends AppTest {
    private MainActivity main;

    /** Non-VIP, ads on, one free use a day; usedCount uses already made. */
    private void start(int usedCount) {
        // count is the daily free uses; ads on makes the limit apply.
        TheApplication.openAd = true;
        TheApplication.count = 1;
        for (int i = 0; i < usedCount; i++) PreferenceUtil.addUsedCount();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps btn_album; if the gallery opens, answers it and the crop and waits for the result screen. */
    private boolean album() throws Exception {
        ShadowActivity s = shadowOf(main);
        main.findViewById(R.id.btn_album).performClick();
        Intent pick = s.getNextStartedActivity();
        // No gallery started means the limit dialog blocked the tap.
        if (pick == null) return false;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = textImage("free.png", "FREE USE");
        s.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = s.getNextStartedActivity();
        // Answers for uCrop: the app reads the cropped photo from cropPhotoName. The copy needs
        // that path to be empty.
        Files.copy(image.toPath(), Paths.get(CameraUtil.cropPhotoName));
        s.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Waits for the result screen, started once recognition finishes.
        waitFor(() -> s.peekNextStartedActivity() != null);
        assertEquals(RecResultActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        return true;
    }

    private static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
    }

    private Intent tap(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** After count uses the watch-ad dialog blocks; the ad that never fills gives exactly one more use. */
    @Test
    public void freeUsesThenFailedAdGivesOneMore() throws Exception {
        start(0);
        assertTrue(album());
        assertEquals(1, PreferenceUtil.getUsedCount());
        // One use made of count 1, so the second tap is blocked.
        assertFalse(album());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof WatchAdDialog && ad.isShowing());
        assertEquals("非会员每天只能使用1次", title(ad));
        // The ad never fills here; the failure still grants one use, told by toast.
        ad.findViewById(R.id.tv_watch).performClick();
        waitFor(() -> "获得一次免费使用机会".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(album());
        // The granted use is spent, so the same dialog blocks again.
        assertFalse(album());
        assertTrue(ad.isShowing());
    }

    /** Batch needs VIP even with uses left; a user the store made VIP passes both checks; a new day resets the count; ads off pass. */
    @Test
    public void batchNeedsVipAndVipAndNewDayPass() throws Exception {
        start(1);
        // Batch opens nothing; its dialog asks for membership and has no watch button, so an ad
        // cannot unlock it.
        assertNull(tap(R.id.btn_album_muti));
        Dialog batch = ShadowDialog.getLatestDialog();
        assertEquals("批量识别需成为会员解锁", title(batch));
        assertEquals(View.GONE, batch.findViewById(R.id.tv_watch).getVisibility());

        // VIP passes both single and batch, though the day's use is spent.
        TheApplication.bmobWxUser = AccountTest.user(true);
        assertEquals(Intent.ACTION_PICK, tap(R.id.btn_album).getAction());
        assertEquals(ISListActivity.class.getName(), tap(R.id.btn_album_muti).getComponent().getClassName());

        TheApplication.bmobWxUser = null;
        // On the same date a refresh keeps the count, so the tap is still blocked.
        PreferenceUtil.refreshUsedCountAndDate();
        assertNull(tap(R.id.btn_album));
        // An old date written straight into the prefs; commit writes it before the refresh reads
        // it.
        main.getSharedPreferences("FontScanner", Context.MODE_PRIVATE).edit().putString(PreferenceUtil.DATE, "2000-01-01").commit();
        PreferenceUtil.refreshUsedCountAndDate();
        assertEquals(0, PreferenceUtil.getUsedCount());
        assertEquals(Intent.ACTION_PICK, tap(R.id.btn_album).getAction());

        // With ads off, batch opens without VIP.
        TheApplication.openAd = false;
        assertEquals(ISListActivity.class.getName(), tap(R.id.btn_album_muti).getComponent().getClassName());
    }
}
