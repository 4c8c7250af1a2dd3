/*
 * Drives MainActivity as a whole: tab switching, camera and album results through the crop screen
 * into OCR, and the restoring of a saved Bmob user at start. The test registers itself on EventBus
 * and counts GetBmobUserEvent posts, which is how it knows a new activity has finished loading the
 * user. start saves a member, stores its object id in preferences, builds a fresh MainActivity and
 * waits for the next event. stored reads that row back from Bmob, so the server copy can be
 * compared with TheApplication.bmobWxUser.
 */
package com.ralmezo.apptzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.ralmezo.apptzj.bean.BmobWxUser;
import com.ralmezo.apptzj.bean.GetBmobUserEvent;
import com.ralmezo.apptzj.bean.RecResult;
import com.ralmezo.apptzj.util.CameraUtil;
import com.ralmezo.apptzj.util.PreferenceUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;

/** The main screen's tabs and results, and the user restored at start. */
public class MainScreenTest extends AppTest {
    /**
     * Only grows while this test object is registered, which restoresUserAndEndsExpiredMembership
     * does around its steps.
     */
    private int events;

    /** Counts GetBmobUserEvent posts. */
    @Subscribe
    public void onEvent(GetBmobUserEvent e) {
        events++;
    }

    /** Tabs show one fragment at a time; camera 100 and album 101 go to the crop, crop 69 to OCR and the result screen. */
    @Test
    public void tabsAndResultsReachHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        // Home appears first and last; i % 3 maps the fourth click back to tab 0, so home must be
        // the visible one again.
        int[] ids = {R.id.tv_home, R.id.tv_his, R.id.tv_mine, R.id.tv_home};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int t = 0; t < 3; t++)
                assertEquals(t == i % 3, !tabs.get(t).isHidden());
        }

        // With the permission already granted, the click goes straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.btn_camera).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(100, camera.requestCode);
        // A cancelled capture starts nothing.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The OK result has no data, and the crop input is still photoOutputUri, so the camera
        // path takes the photo from that Uri.
        assertEquals(CameraUtil.photoOutputUri, crop(main).intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        File photo = textImage("main.png", "HELLO 2024");
        main.findViewById(R.id.btn_album).performClick();
        IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, album.requestCode);
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = crop(main);
        assertEquals(Uri.fromFile(photo), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // The crop screen never runs, so the test writes its output at the path the app reads.
        Files.copy(photo.toPath(), new File(CameraUtil.cropPhotoName).toPath(), StandardCopyOption.REPLACE_EXISTING);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // peek leaves the intent queued for the read on the next line.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        RecResult result = (RecResult) shadowOf(main).getNextStartedActivity().getSerializableExtra("recResult");
        // contains rather than equals, since the OCR text can carry line ends around the printed
        // words.
        assertTrue(result.getContent(), result.getContent().contains("HELLO 2024"));
        assertEquals(1, PreferenceUtil.getUsedCount());
    }

    private static IntentForResult crop(MainActivity main) {
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // 69 is UCrop.REQUEST_CROP, the code uCrop's result arrives under.
        assertEquals(69, crop.requestCode);
        return crop;
    }

    /** A kept member past deathDate is loaded, cleared in Bmob and offered renewal; a lifetime member (vipType 3) keeps VIP. */
    @Test
    public void restoresUserAndEndsExpiredMembership() {
        // Registered before start, because start waits for an event count to rise.
        EventBus.getDefault().register(this);
        try {
            MainActivity main = start(1);
            // vipType 1 with a deathDate long past: start shows this dialog and the user is no
            // longer VIP, both in memory and in Bmob.
            Dialog death = ShadowDialog.getLatestDialog();
            assertTrue(death.isShowing());
            assertFalse(TheApplication.bmobWxUser.isVip());
            assertFalse(stored().isVip());
            death.findViewById(R.id.ll_open_vip).performClick();
            assertEquals(VipOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertFalse(death.isShowing());

            start(3);
            assertTrue(TheApplication.bmobWxUser.isVip());
            assertTrue(stored().isVip());
            // Still the single dialog from the first start, so the lifetime member is shown none.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            // One event from each start.
            assertEquals(2, events);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private MainActivity start(int vipType) {
        BmobWxUser user = new BmobWxUser();
        user.setNickname("tester");
        user.setVip(true);
        user.setVipType(vipType);
        user.setDeathDate("2000-01-01");
        user.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
        // MainActivity reads this object id at start to load the user, as the check at the end of
        // start confirms.
        PreferenceUtil.setBmobObjectId(user.getObjectId());
        // Cleared so the check below sees a user loaded by this activity, not one left from
        // earlier.
        TheApplication.bmobWxUser = null;
        // Taken before building, so the wait is for this activity's event and not an earlier one.
        int before = events;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> events > before);
        assertEquals(user.getObjectId(), TheApplication.bmobWxUser.getObjectId());
        return main;
    }

    private static BmobWxUser stored() {
        // A one-slot array, because the anonymous listener cannot assign a local variable.
        BmobWxUser[] row = {null};
        new BmobQuery<BmobWxUser>().getObject(PreferenceUtil.getBmobObjectId(), new QueryListener<BmobWxUser>() {
            @Override
            public void done(BmobWxUser u, BmobException e) {
                row[0] = u;
            }
        });
        // waitFor keeps the main looper idling while it polls, so a callback delivered there gets
        // to run.
        waitFor(() -> row[0] != null);
        return row[0];
    }
}
