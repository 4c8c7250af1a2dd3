/*
 * Exercises RecResultActivity: paging through the photos, toggling line breaks, copy, preview,
 * saving, export and the exit prompt. open builds a plain host activity, calls the static starter
 * and builds the result screen from the started intent into the shared field. click, text, topbar,
 * answer's callers and export all act on that field, so open must come first. Exports are read
 * back through the content resolver from the file provider uri, and saves are read back through
 * LitePal.
 */
package com.ralmezo.apptzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralmezo.apptzj.bean.RecResult;

import java.io.InputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hwpf.HWPFDocument;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Working on and exporting a result; the save-or-update choice and the exit prompt. */
public class ResultTest extends AppTest {
    /**
     * The screen under test; each open replaces it.
     */
    private RecResultActivity activity;

    /**
     * Builds an unsaved RecResult with the fixed title "t"; it gets no id until it is saved.
     */
    private RecResult record(String content, String... paths) {
        RecResult r = new RecResult();
        r.setContent(content);
        r.setTitle("t");
        r.setFilePaths(new ArrayList<>(Arrays.asList(paths)));
        return r;
    }

    /**
     * The starter's last flag is always false here.
     */
    private RecResultActivity open(RecResult r, boolean fromMultiple) {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        RecResultActivity.startActivity(host, r, fromMultiple, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return activity = Robolectric.buildActivity(RecResultActivity.class, intent).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void topbar(int child) {
        ((ViewGroup) activity.findViewById(R.id.topbar)).getChildAt(child).performClick();
    }

    /**
     * Clicks a button of the latest AlertDialog, then idles the main looper so work posted by the
     * click, such as saving or finishing, runs before the asserts.
     */
    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The chooser may start only after background work, so the started intent is polled. The
     * one-slot array lets the lambda keep what it popped; the wrapped share intent is returned.
     */
    private Intent shared() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, next[0].getAction());
        return next[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Opens the export dialog, taps the chosen format and returns a stream over the shared file,
     * whose uri must be a content uri of the app's file provider.
     */
    private InputStream export(int button) throws IOException {
        click(R.id.tv_export);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Uri uri = shared().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.ralmezo.apptzj.android7.fileprovider", uri.getAuthority());
        return activity.getContentResolver().openInputStream(uri);
    }

    /** Paging, line breaks, copy, preview and saving, with the interstitial asked for. */
    @Test
    public void workOnResult() throws Exception {
        // openAd is turned on and the log cleared, so the interstitial check at the end only sees
        // logs from this run.
        TheApplication.openAd = true;
        ShadowLog.clear();
        String a = textImage("a.png", "A").getPath(), b = textImage("b.png", "B").getPath(), c = textImage("c.png", "C").getPath();
        open(record("one\ntwo", a, b, c), false);
        assertEquals("one\ntwo", text(R.id.et));
        // The page label reads current/total. iv_pre on page 1 wraps to 3/3, and two iv_next steps
        // go 3 to 1 to 2.
        assertEquals("第1/3张", text(R.id.tv_page));
        click(R.id.iv_pre);
        assertEquals("第3/3张", text(R.id.tv_page));
        click(R.id.iv_next);
        click(R.id.iv_next);
        assertEquals("第2/3张", text(R.id.tv_page));

        // tv_delete_space strips the line breaks and relabels itself; a second tap restores the
        // original text and label.
        click(R.id.tv_delete_space);
        assertEquals("onetwo", text(R.id.et));
        assertEquals("恢复", text(R.id.tv_delete_space));
        click(R.id.tv_delete_space);
        assertEquals("one\ntwo", text(R.id.et));
        assertEquals("去回车", text(R.id.tv_delete_space));

        ((EditText) activity.findViewById(R.id.et)).setText("edited\ntext");
        // Copy takes the EditText's current text, not the record's stored content.
        click(R.id.tv_copy);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("edited\ntext", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // Both tv_check and tv_preview open PreviewActivity with all three paths, one pager page
        // for each.
        for (int id : new int[]{R.id.tv_check, R.id.tv_preview}) {
            click(id);
            Intent preview = shadowOf(activity).getNextStartedActivity();
            assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(Arrays.asList(a, b, c), preview.getStringArrayListExtra("pathList"));
            PreviewActivity p = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
            assertEquals(3, ((ViewPager) p.findViewById(R.id.view_pager)).getAdapter().getCount());
        }

        // Top bar child 2 saves one row holding the edited text and all three paths.
        topbar(2);
        assertEquals("保存成功，可在识别记录中查看", ShadowToast.getTextOfLatestToast());
        List<RecResult> rows = LitePal.findAll(RecResult.class);
        assertEquals(1, rows.size());
        assertEquals("edited\ntext", rows.get(0).getContent());
        assertEquals(Arrays.asList(a, b, c), rows.get(0).getFilePaths());
        // After the save, an interstitial request is logged under "MyLog" with the app's
        // interstitial code id.
        waitFor(() -> ShadowLog.getLogsForTag("MyLog").stream().anyMatch(l -> l.msg.contains(TheApplication.CSJ_CHAPING_CODEID)));
    }

    /** Text, .txt, Word from the template and PDF in the Chinese font, each shared through the provider. */
    @Test
    public void exportResult() throws Exception {
        // Mixed Latin and Chinese text tests the encoding in each export format.
        String content = "Hello 你好\nWorld";
        open(record(content, textImage("a.png", "A").getPath()), false);
        click(R.id.tv_export);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Plain-text export closes the dialog and shares the content in EXTRA_TEXT.
        dialog.findViewById(R.id.tv_text).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(content, shared().getStringExtra(Intent.EXTRA_TEXT));

        try (InputStream in = export(R.id.tv_txt)) {
            // The .txt file must decode as UTF-8 to exactly the content.
            assertEquals(content, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        try (InputStream in = export(R.id.tv_word)) {
            // The Word file is built from a template whose ${data} placeholder must be replaced by
            // the content; POI HWPF reads its text.
            String doc = new HWPFDocument(in).getRange().text();
            assertTrue(doc, doc.contains("Hello 你好") && doc.contains("World") && !doc.contains("${data}"));
        }
        try (InputStream in = export(R.id.tv_pdf)) {
            // The text extracted from PDF page 1 must contain both lines, which needs a font
            // covering the Chinese characters.
            PdfReader reader = new PdfReader(in);
            String pdf = PdfTextExtractor.getTextFromPage(reader, 1);
            assertTrue(pdf, pdf.contains("Hello 你好") && pdf.contains("World"));
        }
    }

    /** Save inserts once then updates that row; back leaves silently only when stored and unchanged. */
    @Test
    public void saveOrUpdateAndExitPrompt() throws Exception {
        String img = textImage("a.png", "A").getPath();
        open(record("first", img), false);
        // Back on a new, unsaved record asks whether to save it; the negative answer finishes the
        // screen without storing anything.
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否保存到识别记录？", shadowOf(ask).getMessage().toString());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertTrue(LitePal.findAll(RecResult.class).isEmpty());

        open(record("second", img), false);
        ((EditText) activity.findViewById(R.id.et)).setText("second v1");
        // The first save inserts a row; the second save on the same screen updates that row, so
        // one row holds "second v2".
        topbar(2);
        ((EditText) activity.findViewById(R.id.et)).setText("second v2");
        topbar(2);
        List<RecResult> rows = LitePal.findAll(RecResult.class);
        assertEquals(1, rows.size());
        assertEquals("second v2", rows.get(0).getContent());
        ((EditText) activity.findViewById(R.id.et)).setText("second v3");
        // Top bar child 0 acts as back: with an unsaved edit it prompts, and the positive answer
        // updates the same row by id.
        topbar(0);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals("second v3", LitePal.find(RecResult.class, rows.get(0).getId()).getContent());
        assertEquals(1, LitePal.findAll(RecResult.class).size());

        // The last dialog is kept so the later steps can show that no new prompt appeared.
        Dialog last = ShadowDialog.getLatestDialog();
        // A stored record that is unchanged leaves on back at once, without a prompt.
        open(LitePal.find(RecResult.class, rows.get(0).getId()), false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(last == ShadowDialog.getLatestDialog());

        // Opened with fromMultiple true, back finishes without a prompt even after an edit, and
        // stores nothing.
        open(record("third", img), true);
        ((EditText) activity.findViewById(R.id.et)).setText("changed");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(last == ShadowDialog.getLatestDialog());
        assertEquals(1, LitePal.findAll(RecResult.class).size());
    }
}
