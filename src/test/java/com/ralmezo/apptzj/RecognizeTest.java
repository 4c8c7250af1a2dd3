/*
 * Drives single-photo recognition from MainActivity's home buttons. clickHome starts the camera or
 * gallery for a result, and the test feeds a generated image back. cropAndRecognise then confirms
 * the crop screen and returns the result-screen intent once OCR ends. Both helpers share main, so
 * clickHome must run before cropAndRecognise. Checks cover the shown text, the stored LitePal row
 * and the used count kept by PreferenceUtil.
 */
package com.ralmezo.apptzj;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ralmezo.apptzj.bean.BmobWxUser;
import com.ralmezo.apptzj.bean.RecResult;
import com.ralmezo.apptzj.util.CameraUtil;
import com.ralmezo.apptzj.util.PreferenceUtil;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One photo through crop to OCR (general, or precise for a VIP), and the OCR error path. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognizeTest extends AppTest {
    /**
     * Set by clickHome and read by cropAndRecognise; each clickHome replaces it with a freshly
     * built MainActivity.
     */
    private MainActivity main;

    /** Camera -> crop -> OCR -> the words a line on the result screen; row saved; used count +1. */
    @Test
    public void cameraPhotoIsCroppedRecognisedShownSavedAndCounted() throws Exception {
        // Camera permission is granted up front so the camera button starts the capture intent
        // with request code 100.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent camera = clickHome(R.id.btn_camera, 100);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The image is written into the uri the app passed as EXTRA_OUTPUT, as a camera would, so
        // the result can come back with null data.
        try (OutputStream out = main.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(textImage("photo.png", "Alpha 42", "Bravo 73").toPath(), out);
        }
        shadowOf(main).receiveResult(camera, RESULT_OK, null);
        Intent result = cropAndRecognise();
        RecResult rec = (RecResult) result.getSerializableExtra("recResult");
        // Each recognised line ends with "\n", so two lines give "Alpha 42\nBravo 73\n".
        assertEquals("Alpha 42\nBravo 73\n", rec.getContent());
        assertEquals(CameraUtil.cropPhotoName, rec.getFilePath());
        RecResultActivity shown = Robolectric.buildActivity(RecResultActivity.class, result).setup().get();
        assertEquals("Alpha 42\nBravo 73\n", ((EditText) shown.findViewById(R.id.et)).getText().toString());
        assertEquals("Alpha 42\nBravo 73\n", LitePal.findAll(RecResult.class).get(0).getContent());
        // A successful recognition raises the used count from 0 to 1.
        assertEquals(1, PreferenceUtil.getUsedCount());
    }

    /** A VIP's album photo goes Base64 to accurate_basic; words of a paragraph joined, one line each; auto save off keeps no row; offline, the error is told. */
    @Test
    public void vipAlbumPhotoGoesToPreciseOcrWithParagraphsJoined() throws Exception {
        // With auto save off, successful recognitions store no row.
        PreferenceUtil.setAutoSave(false);
        BmobWxUser user = new BmobWxUser();
        user.setVip(true);
        // The listener ignores the outcome; the user set as the app's user is a VIP regardless.
        user.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
        TheApplication.bmobWxUser = user;
        // Picking starts only once an access token has been stored in preferences.
        waitFor(() -> !TextUtils.isEmpty(PreferenceUtil.getAccessToken()));
        Intent gallery = clickHome(R.id.btn_album, 101);
        // The two empty lines split the text into paragraphs. Words inside a paragraph are joined
        // with no separator and each paragraph ends with one "\n", giving "Alpha 42Bravo
        // 73\nCharlie 95\n".
        File photo = textImage("vip.png", "Alpha 42", "Bravo 73", "", "", "Charlie 95");
        shadowOf(main).receiveResult(gallery, RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RecResult rec = (RecResult) cropAndRecognise().getSerializableExtra("recResult");
        assertEquals("Alpha 42Bravo 73\nCharlie 95\n", rec.getContent());
        // Run inside offline, the same photo yields no result screen and shows the failure toast.
        offline(() -> {
            shadowOf(main).receiveResult(clickHome(R.id.btn_album, 101), RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertNull(cropAndRecognise());
            assertEquals("识别失败，请重试", ShadowToast.getTextOfLatestToast());
        });
        // Only the online attempt counts, so the count is 1, and with auto save off no row exists.
        assertEquals(1, PreferenceUtil.getUsedCount());
        assertEquals(0, LitePal.findAll(RecResult.class).size());
    }

    /** OCR error path: a blank photo opens nothing, saves nothing, counts nothing. */
    @Test
    public void blankPhotoIsReportedAndNothingSaved() throws Exception {
        Intent gallery = clickHome(R.id.btn_album, 101);
        File blank = textImage("blank.png");
        shadowOf(main).receiveResult(gallery, RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        // A blank photo opens no result screen; the checks below show it also stores and counts
        // nothing.
        assertNull(cropAndRecognise());
        assertEquals(0, LitePal.findAll(RecResult.class).size());
        assertEquals(0, PreferenceUtil.getUsedCount());
    }

    /** Launches MainActivity, clicks the HomeFragment button and returns the intent started for requestCode. */
    private Intent clickHome(int button, int requestCode) {
        // Every call builds a fresh MainActivity, so earlier started intents are not left in its
        // queue.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(button).performClick();
            }
        }
        // Tests pass 100 for the camera and 101 for the gallery; a wrong request code fails here.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** Confirms the crop screen (request 69), hands its answer back, waits out the OCR; the result screen's intent or null. */
    private Intent cropAndRecognise() {
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The crop screen must be started for a result with request code 69.
        assertEquals(69, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The confirm control is found by position: child 0 of the content view, its child 1, then
        // that group's child 1. A layout change in the crop screen moves this path.
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop result is handed back to MainActivity, which then runs OCR while a dialog is
        // shown.
        shadowOf(main).receiveResult(crop.intent, RESULT_OK, shadowOf(cropper).getResultIntent());
        // The latest dialog closing marks the end of OCR, whether it succeeded or failed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns null whenever the next started activity is not RecResultActivity.
        return RecResultActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }
}
