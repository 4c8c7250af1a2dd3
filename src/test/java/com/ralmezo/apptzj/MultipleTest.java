/*
 * Tests batch recognition and the photos-to-PDF path as Robolectric activity flows drawn with
 * native graphics. pick clicks a home button in MainActivity, answers the image picker with
 * generated text images and presses tv_start on MutipleRecActivity. Each test then follows the
 * next started intent with started. cell and done read each photo's state from the RecyclerView,
 * forcing a layout so view holders exist. Merge results are checked twice: through the RecResult
 * in the intent's "recResult" extra, and through the row the merge writes with LitePal.
 */
package com.ralmezo.apptzj;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.ralmezo.apptzj.bean.RecResult;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Several photos recognised in turn and merged; photos to one PDF. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultipleTest extends AppTest {
    /** Picker -> MutipleRecActivity -> cells go doing->done one after another; a cell opens its result; merge joins all. */
    @Test
    public void severalPhotosRecognisedInTurnThenMerged() throws Exception {
        // The two images carry different text, so the merged content shows whether the picked
        // order was kept.
        String a = textImage("a.png", "Alpha 42").getPath();
        String b = textImage("b.png", "Bravo 73").getPath();
        MutipleRecActivity pick = pick(R.id.btn_album_muti, 0, a, b);
        // started(pick) pops the intent that tv_start fired, so the result screen is built from
        // exactly what MutipleRecActivity sent.
        MutipleRecResultActivity screen = Robolectric.buildActivity(MutipleRecResultActivity.class, started(pick)).setup().get();
        assertTrue(pick.isFinishing());
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Right after setup the first cell is still in its doing state, so both taps below must
        // meet the wait toasts rather than open anything.
        assertFalse(done(rv, 0));
        cell(rv, 0).performClick();
        assertEquals("请等待识别完成", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_merge).performClick();
        assertEquals("请等待所有图片识别完成", ShadowToast.getTextOfLatestToast());
        // When cell 0 turns done, cell 1 must still be doing, which shows the photos are
        // recognised one after another.
        waitFor(() -> done(rv, 0));
        assertFalse(done(rv, 1));
        waitFor(() -> done(rv, 1));
        cell(rv, 1).performClick();
        Intent one = started(screen);
        // Every recognised line ends with "\n", so the single text "Bravo 73" comes back as "Bravo
        // 73\n".
        assertEquals("Bravo 73\n", result(one).getContent());
        assertTrue(one.getBooleanExtra("isFromMultiple", false));
        // The merge appends an extra "\n" after each photo's content in picked order: "Alpha 42\n"
        // and "Bravo 73\n" give "Alpha 42\n\nBravo 73\n\n". Both paths are kept in the same order.
        screen.findViewById(R.id.tv_merge).performClick();
        RecResult merged = result(started(screen));
        assertEquals("Alpha 42\n\nBravo 73\n\n", merged.getContent());
        assertEquals(Arrays.asList(a, b), merged.getFilePaths());
        // The merge also stores its result, and the first row read back holds the merged text.
        assertEquals("Alpha 42\n\nBravo 73\n\n", LitePal.findAll(RecResult.class).get(0).getContent());
        assertTrue(screen.isFinishing());
    }

    /** Merge rule: a photo whose OCR fails is done but opens nothing, and the merge leaves it out. */
    @Test
    public void mergeSkipsAFailedPhoto() throws Exception {
        String a = textImage("a.png", "Alpha 42").getPath();
        String c = textImage("c.png", "Charlie 95").getPath();
        // The intent is built directly instead of going through the picker. The middle image holds
        // no text, so its OCR fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MutipleRecResultActivity.class)
                .putStringArrayListExtra("pathList", new ArrayList<>(Arrays.asList(a, textImage("blank.png").getPath(), c)));
        MutipleRecResultActivity screen = Robolectric.buildActivity(MutipleRecResultActivity.class, intent).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Waiting for the last cell is enough because cells finish in order, so the failed middle
        // cell must already show done.
        waitFor(() -> done(rv, 2));
        assertTrue(done(rv, 1));
        cell(rv, 1).performClick();
        // Tapping the failed cell starts no activity at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.tv_merge).performClick();
        RecResult merged = result(started(screen));
        // Only the two readable photos appear: the blank one adds neither text nor separator, and
        // its path is dropped too.
        assertEquals("Alpha 42\n\nCharlie 95\n\n", merged.getContent());
        assertEquals(Arrays.asList(a, c), merged.getFilePaths());
    }

    /** Merge rule: when no photo holds text the merged result, and its stored row, open with the empty text. */
    @Test
    public void mergeOfPhotosWithoutTextOpens() throws Exception {
        // Three images without text, so every photo's recognition comes back empty.
        ArrayList<String> blanks = new ArrayList<>();
        for (String name : new String[]{"x.png", "y.png", "z.png"})
            blanks.add(textImage(name).getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MutipleRecResultActivity.class).putStringArrayListExtra("pathList", blanks);
        MutipleRecResultActivity screen = Robolectric.buildActivity(MutipleRecResultActivity.class, intent).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        waitFor(() -> done(rv, 2));
        screen.findViewById(R.id.tv_merge).performClick();
        Intent merged = started(screen);
        // The merged content is the empty string, yet the merge still opens RecResultActivity.
        assertEquals("", result(merged).getContent());
        // The result screen must cope with empty text: et shows "", and paging forward and back
        // must not finish it.
        RecResultActivity shown = Robolectric.buildActivity(RecResultActivity.class, merged).setup().get();
        assertEquals("", ((TextView) shown.findViewById(R.id.et)).getText().toString());
        shown.findViewById(R.id.iv_next).performClick();
        shown.findViewById(R.id.iv_pre).performClick();
        assertFalse(shown.isFinishing());
        // The stored row is reopened through the static starter with flags false and true, and
        // that screen must also set up without error.
        RecResultActivity.startActivity(shown, LitePal.findAll(RecResult.class).get(0), false, true);
        Robolectric.buildActivity(RecResultActivity.class, started(shown)).setup();
    }

    /** Picker -> MutipleRecActivity mode 1 -> one A4 page per photo -> PDFActivity shows it and shares it. */
    @Test
    public void photosBecomeOneA4PageEachShownAndShared() throws Exception {
        // btn_photo2pfd must lead to mode 1, the PDF mode, instead of the mode 0 used for
        // recognition.
        MutipleRecActivity pick = pick(R.id.btn_photo2pfd, 1,
                textImage("p1.png", "Alpha").getPath(), textImage("p2.png", "Bravo").getPath());
        // In this mode tv_start goes straight to PDFActivity, whose intent carries the written
        // file under "filePath".
        Intent next = started(pick);
        assertTrue(pick.isFinishing());
        String path = next.getStringExtra("filePath");
        // The PDF has one page per photo, so two photos give two pages; page 2 must match A4
        // within half a point each way.
        PdfReader pdf = new PdfReader(path);
        assertEquals(2, pdf.getNumberOfPages());
        Rectangle page = pdf.getPageSize(2);
        assertEquals(PageSize.A4.getWidth(), page.getWidth(), 0.5f);
        assertEquals(PageSize.A4.getHeight(), page.getHeight(), 0.5f);
        PDFActivity screen = Robolectric.buildActivity(PDFActivity.class, next).setup().get();
        // PDFActivity loads the bundled pdf.html asset with the file path appended after "?file:".
        assertEquals("file:///android_asset/pdf.html?file:" + path,
                shadowOf((WebView) screen.findViewById(R.id.wv)).getLastLoadedUrl());
        ((ViewGroup) screen.findViewById(R.id.topbar)).getChildAt(2).performClick();
        Intent share = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream uri uses the app's file provider authority and ends with the PDF's file name.
        assertEquals("com.ralmezo.apptzj.android7.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(new File(path).getName()));
    }

    /** Clicks a Home button in MainActivity, answers the picker with the paths, taps tv_start on the next screen. */
    private MutipleRecActivity pick(int button, int mode, String... paths) {
        // Each HomeFragment found among the manager's fragments gets the click; the picker start
        // is then read once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(button).performClick();
            }
        }
        // The picker is started for a result. receiveResult hands back the paths under the
        // "result" extra with RESULT_OK.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ISListActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(main).receiveResult(picker, RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(paths))));
        Intent next = started(main);
        // The default of -1 makes a missing "mode" extra fail the check.
        assertEquals(mode, next.getIntExtra("mode", -1));
        MutipleRecActivity screen = Robolectric.buildActivity(MutipleRecActivity.class, next).setup().get();
        // Once tv_start is clicked the returned screen has already started its next activity;
        // callers read it with started.
        screen.findViewById(R.id.tv_start).performClick();
        return screen;
    }

    /**
     * Pops the next intent this activity started, so each call consumes one; it gives null when
     * nothing is left.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fails unless the intent targets RecResultActivity, then returns the RecResult from its
     * "recResult" extra.
     */
    private static RecResult result(Intent intent) {
        assertEquals(RecResultActivity.class.getName(), intent.getComponent().getClassName());
        return (RecResult) intent.getSerializableExtra("recResult");
    }

    /**
     * An exact 1080 by 1920 measure and layout makes the RecyclerView bind its holders; without it
     * findViewHolderForAdapterPosition finds nothing. It runs on every call so that changed cells
     * are bound again.
     */
    private static View cell(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean done(RecyclerView rv, int position) {
        View cell = cell(rv, position);
        // The XOR requires exactly one of ll_done and ll_doing to be visible, so a cell that is
        // both or neither fails the test; the result is whether it is done.
        assertTrue(cell.findViewById(R.id.ll_done).getVisibility() == View.VISIBLE ^ cell.findViewById(R.id.ll_doing).getVisibility() == View.VISIBLE);
        return cell.findViewById(R.id.ll_done).getVisibility() == View.VISIBLE;
    }
}
