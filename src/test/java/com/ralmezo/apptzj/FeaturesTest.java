/*
 * Drives the Home buttons of MainActivity through the album, crop and recognition path, then
 * checks the screen each feature opens and the text or record it carries. recognise is the shared
 * path. It clicks a button, chooses the album in the dialog that opens, answers the pick and the
 * crop, and runs the main looper until the progress dialog hides. It then returns whatever
 * activity was started, or null. content and loadedUrl read that intent or the screen it opens.
 * Each test then checks PreferenceUtil's used count: successful recognitions add one and failed
 * ones add nothing.
 */
package com.ralmezo.apptzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmezo.apptzj.bean.BDPlantResult;
import com.ralmezo.apptzj.bean.RecResult;
import com.ralmezo.apptzj.util.CameraUtil;
import com.ralmezo.apptzj.util.PreferenceUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Home features that run one photo through album, crop and a recognition call. */
public class FeaturesTest extends AppTest {
    /**
     * Created by the first recognise call of a test and reused by later calls, so every
     * recognition in one test uses the same screen and the same ShadowActivity queue of started
     * intents.
     */
    private MainActivity main;

    /** Clicks the Home button, picks the image, crops it, and returns the next screen's intent (null if none). */
    private Intent recognise(int button, File image) throws Exception {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The buttons are looked up through main.findViewById, so the Home fragment must already
        // be attached for the clicks to reach it.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment));
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(button).performClick();
        // The dialog opened by the feature button offers a source; tv_album leads to an
        // ACTION_PICK intent, checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering the pick with a file Uri makes the app start the crop screen with that same
        // Uri as its input extra.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(image.getPath(), ((Uri) crop.getParcelableExtra("com.yalantis.ucrop.InputUri")).getPath());
        // The crop screen never runs here, so the test writes the crop output itself at the path
        // the app reads on RESULT_OK. Without REPLACE_EXISTING this copy throws if a file is
        // already at that path.
        Files.copy(image.toPath(), Paths.get(CameraUtil.cropPhotoName));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Taken right after the crop result, the latest dialog is the progress dialog. The tests
        // expect it to hide on failure as well as on success.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // Null when the feature only showed a toast, as in the blank-photo and offline cases.
        return shadow.getNextStartedActivity();
    }

    /**
     * Only for features whose extra is a RecResult; the plant and animal results are
     * BDPlantResult.ResultDTO and would fail the cast.
     */
    private static String content(Intent next, Class<?> screen) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return ((RecResult) next.getSerializableExtra("recResult")).getContent();
    }

    /**
     * Builds the translation screen from the intent and returns the URL its WebView was last asked
     * to load. This shows how the "text" extra was turned into a page address.
     */
    private static String loadedUrl(Intent translate) {
        WebView wv = Robolectric.buildActivity(TranslateActivity.class, translate).setup().get().findViewById(R.id.wv);
        return shadowOf(wv).getLastLoadedUrl();
    }

    /** An English photo goes to the translation page into Chinese; Chinese result text via tv_translate into English. */
    @Test
    public void photoTranslation() throws Exception {
        Intent translate = recognise(R.id.btn_trans, textImage("trans.png", "GOOD MORNING"));
        assertEquals(TranslateActivity.class.getName(), translate.getComponent().getClassName());
        // Each recognised line ends with a newline, so one printed line gives one trailing "\n".
        assertEquals("GOOD MORNING\n", translate.getStringExtra("text"));
        // The trailing newline is encoded as %0A and the space as %20, after the "#auto/zh/"
        // fragment.
        assertEquals("https://fanyi.baidu.com/#auto/zh/GOOD%20MORNING%0A", loadedUrl(translate));
        assertEquals(1, PreferenceUtil.getUsedCount());

        // This half skips OCR: a hand-built record goes straight into the result screen, and only
        // the tv_translate path is checked.
        RecResult rec = new RecResult();
        rec.setContent("你好 world");
        // The record points at a real PNG, so the result screen has an existing file to show.
        rec.setFilePath(textImage("r.png", "X").getPath());
        Intent intent = new Intent(main, RecResultActivity.class).putExtra("recResult", rec);
        RecResultActivity result = Robolectric.buildActivity(RecResultActivity.class, intent).setup().get();
        result.findViewById(R.id.tv_translate).performClick();
        Intent fromResult = shadowOf(result).getNextStartedActivity();
        assertEquals("你好 world", fromResult.getStringExtra("text"));
        assertEquals("https://fanyi.baidu.com/#auto/en/" + Uri.encode("你好 world"), loadedUrl(fromResult));
    }

    /** Licence fields become "key:words" lines with a half-width colon, in the image's order. */
    @Test
    public void businessLicence() throws Exception {
        Intent next = recognise(R.id.btn_business, textImage("lic.png", "Name: ACME TRADING", "Capital: 5000"));
        // "Name: ACME TRADING" becomes "Name:ACME TRADING": the space after the colon is gone and
        // the lines keep the image's order.
        assertEquals("Name:ACME TRADING\nCapital:5000\n", content(next, RecResultActivity.class));
        assertEquals(1, PreferenceUtil.getUsedCount());
    }

    /** Invoice fields come out in the code's label order, whatever the image's, missing ones as "null". */
    @Test
    public void vatInvoiceInLabelOrder() throws Exception {
        // The fields are printed in reverse of how they come out, with Remarks first and
        // InvoiceCode last, so the checks prove the output follows the label order.
        Intent next = recognise(R.id.btn_invoice, textImage("inv.png",
                "Remarks: PAID", "TotalAmount: 100", "InvoiceNum: 2468", "InvoiceCode: 1357"));
        String text = content(next, RecResultActivity.class);
        assertTrue(text, text.startsWith("发票种类：null\n发票名称：null\n发票代码：1357\n发票号码：2468\n校验码：null\n"));
        assertTrue(text, text.contains("\n销售方开户行及账号：null\n合计金额：100\n合计税额：null\n"));
        assertTrue(text, text.endsWith("\n开票人：null\n备注：PAID\n"));
        // Twenty-three lines means one per label. Labels absent from the image still produce a
        // line ending in "null".
        assertEquals(23, text.split("\n").length);
    }

    /** Handwriting words one per line. */
    @Test
    public void handwriting() throws Exception {
        Intent next = recognise(R.id.btn_hand, textImage("hand.png", "HELLO THERE", "GOOD DAY"));
        assertEquals("HELLO THERE\nGOOD DAY\n", content(next, RecResultActivity.class));
        assertEquals(1, PreferenceUtil.getUsedCount());
    }

    /** Numbers, the digits of each item on its own line. */
    @Test
    public void numbers() throws Exception {
        Intent next = recognise(R.id.btn_number, textImage("num.png", "Tel 12345", "Room 678"));
        // "Tel 12345" gives "12345": the letters are dropped and each item's digits keep their own
        // line.
        assertEquals("12345\n678\n", content(next, RecResultActivity.class));
        assertEquals(1, PreferenceUtil.getUsedCount());
    }

    /** OCR errors: a blank photo in handwriting and numbers tells the user, opens nothing and uses no count. */
    @Test
    public void blankPhotoFailsWithToast() throws Exception {
        // With no lines, textImage draws a 900x120 all-white image, so OCR finds nothing.
        File blank = textImage("blank.png");
        for (int button : new int[]{R.id.btn_hand, R.id.btn_number}) {
            // Both buttons share one test, so the toast record is reset each time and the
            // assertion sees only this button's toast.
            ShadowToast.reset();
            assertNull(recognise(button, blank));
            assertEquals("识别失败，请重试", ShadowToast.getTextOfLatestToast());
        }
        // Two failed recognitions leave the count at zero.
        assertEquals(0, PreferenceUtil.getUsedCount());
    }

    /** Plant and animal calls with the image token -> PlantResultActivity; tv_baidu opens the baike page; offline, the error is told. */
    @Test
    public void plantAndAnimal() throws Exception {
        // Waits until the image token from the server is stored, so the plant call below has a
        // token to send.
        waitFor(() -> !TextUtils.isEmpty(PreferenceUtil.getImgAccessToken()));
        Intent next = recognise(R.id.btn_plant, textImage("plant.png", "LEAF"));
        assertEquals(PlantResultActivity.class.getName(), next.getComponent().getClassName());
        BDPlantResult.ResultDTO plant = (BDPlantResult.ResultDTO) next.getSerializableExtra("recResult");
        // The name prefix shows which of the two recognition calls produced the result.
        assertTrue(plant.getName(), plant.getName().startsWith("plant-"));
        PlantResultActivity screen = Robolectric.buildActivity(PlantResultActivity.class, next).setup().get();
        assertEquals(plant.getName(), ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(plant.getBaike_info().getDescription(), ((TextView) screen.findViewById(R.id.tv_des)).getText().toString());
        ImageView logo = screen.findViewById(R.id.iv_logo);
        // The logo loads in the background; the looper runs until a drawable is set.
        waitFor(() -> logo.getDrawable() != null);
        screen.findViewById(R.id.tv_baidu).performClick();
        Intent baidu = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaiduActivity.class.getName(), baidu.getComponent().getClassName());
        assertEquals(plant.getBaike_info().getBaike_url(), baidu.getStringExtra("url"));
        assertEquals(plant.getName(), baidu.getStringExtra("title"));

        Intent animal = recognise(R.id.btn_animal, textImage("animal.png", "PAW"));
        assertTrue(((BDPlantResult.ResultDTO) animal.getSerializableExtra("recResult")).getName().startsWith("animal-"));
        // offline points apptzj.server at a closed local port for the duration of the step, so
        // both calls fail and recognise returns null.
        offline(() -> {
            for (int button : new int[]{R.id.btn_plant, R.id.btn_animal}) {
                ShadowToast.reset();
                assertNull(recognise(button, textImage("off.png", "LEAF")));
                assertEquals("识别失败，请重试", ShadowToast.getTextOfLatestToast());
            }
        });
        // Two counts: the plant and animal successes; the offline failures add nothing.
        assertEquals(2, PreferenceUtil.getUsedCount());
    }
}
