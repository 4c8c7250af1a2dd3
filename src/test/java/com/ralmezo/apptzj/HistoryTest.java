/*
 * Drives the history tab of MainActivity against records saved with LitePal. It compares what the
 * RecyclerView shows (titles) with what the database holds (stored). openHistory must run first,
 * because it sets main and his, and every view helper reads his. rows forces a measure and layout
 * before reading children, and operate and answer go through the row menu and the latest
 * AlertDialog. Tests call save before or after opening the tab; records added after opening only
 * show once the tab is left and reopened.
 */
package com.ralmezo.apptzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmezo.apptzj.bean.RecResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The history tab; its edit mode. */
public class HistoryTest extends AppTest {
    private MainActivity main;
    /**
     * The view of fragment index 1 of MainActivity, taken as the history fragment.
     */
    private View his;

    /**
     * Saves records in argument order, each with its own PNG and a fixed date. The tests expect
     * the list to show the last saved title first.
     */
    private void save(String... titles) throws Exception {
        for (String t : titles) {
            RecResult r = new RecResult();
            r.setTitle(t);
            r.setContent("text of " + t);
            r.setFilePath(textImage(t + ".png", t).getPath());
            r.setDate("2024-01-01");
            r.save();
        }
    }

    private void openHistory() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_his).performClick();
        // Runs the fragment switch queued by the click before the fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        his = main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    private List<View> rows() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = his.findViewById(R.id.rv);
        // Robolectric lays nothing out by itself, so the RecyclerView has no children until
        // measured and laid out. A 1080x4000 exact size fits every row these tests create.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            rows.add(rv.getChildAt(i));
        return rows;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View row : rows()) {
            TextView title = row.findViewById(R.id.tv_title);
            // The empty-state row has no tv_title and is itself a TextView holding the empty-list
            // text. On an empty list, titles returns just that text.
            titles.add(title == null ? ((TextView) row).getText().toString() : title.getText().toString());
        }
        return titles;
    }

    private List<String> stored() {
        List<String> titles = new ArrayList<>();
        // Reads the database directly, in findAll's order; the tests expect that to match save
        // order.
        for (RecResult r : LitePal.findAll(RecResult.class))
            titles.add(r.getTitle());
        return titles;
    }

    private void click(int id) {
        his.findViewById(id).performClick();
    }

    /**
     * Presses the third child of the top bar, the control that enters edit mode.
     */
    private void manage() {
        ((ViewGroup) his.findViewById(R.id.topbar)).getChildAt(2).performClick();
    }

    /**
     * Returns the dialog so the caller can still read its message after the click.
     */
    private AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Rows are re-laid out before indexing, so row means the current on-screen position.
     */
    private void operate(int row, int action) {
        rows().get(row).findViewById(R.id.iv_operate).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
    }

    /** Newest first; a tap opens the record from history without an ad; rename and delete. */
    @Test
    public void historyListsOpensRenamesDeletes() throws Exception {
        save("old", "new");
        openHistory();
        assertEquals(List.of("new", "old"), titles());

        // Ads are turned on and the log cleared, so the check below proves that opening from
        // history requested no ad with that code id.
        TheApplication.openAd = true;
        ShadowLog.clear();
        rows().get(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RecResultActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("isFromHis", false));
        assertEquals("text of new", ((RecResult) open.getSerializableExtra("recResult")).getContent());
        RecResultActivity result = Robolectric.buildActivity(RecResultActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("text of new", ((TextView) result.findViewById(R.id.et)).getText().toString());
        assertFalse(ShadowLog.getLogsForTag("MyLog").stream().anyMatch(l -> l.msg.contains(TheApplication.CSJ_CHAPING_CODEID)));

        operate(0, R.id.tv_update_title);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("renamed");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Renaming keeps the row in place in the database, while the list still shows it first.
        assertEquals(List.of("old", "renamed"), stored());
        assertEquals(List.of("renamed", "old"), titles());

        // Row 1 is now "old".
        operate(1, R.id.tv_delete);
        assertEquals("是否确定删除？", shadowOf(answer(AlertDialog.BUTTON_POSITIVE)).getMessage().toString());
        assertEquals(List.of("renamed"), stored());
        assertEquals(List.of("renamed"), titles());
    }

    /** Edit mode: refused when empty; select all / none; delete asks, then removes only the chosen, keeps a row-menu deletion gone and clears the choice; empty view after. */
    @Test
    public void editModeDeletesChosenOnly() throws Exception {
        openHistory();
        // With no records, the list holds only the empty-state row.
        assertEquals(List.of("暂无识别记录"), titles());
        manage();
        assertEquals("暂无识别记录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, his.findViewById(R.id.ll_edit).getVisibility());

        save("a", "b", "c");
        // Leaving the tab and coming back reloads the list with the records saved meanwhile.
        main.findViewById(R.id.tv_home).performClick();
        main.findViewById(R.id.tv_his).performClick();
        assertEquals(List.of("c", "b", "a"), titles());
        // Row 2 is "a", the oldest, deleted from the row menu before edit mode. The later stored()
        // checks show it stays gone.
        operate(2, R.id.tv_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        manage();
        assertEquals(View.VISIBLE, his.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(View.VISIBLE, rows().get(1).findViewById(R.id.iv_choose).getVisibility());

        // Two presses select all, then none, so the delete below finds nothing chosen and shows no
        // dialog.
        click(R.id.iv_all);
        click(R.id.iv_all);
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(R.id.tv_delete);
        assertEquals("请选择要删除的记录", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Chooses row 1, which is "b".
        rows().get(1).findViewById(R.id.iv_choose).performClick();
        click(R.id.tv_delete);
        // Cancelling the confirmation deletes nothing.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("b", "c"), stored());
        click(R.id.tv_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("c"), stored());
        assertEquals(List.of("c"), titles());
        // The choice was cleared by the deletion, so deleting again is refused.
        click(R.id.tv_delete);
        assertEquals("请选择要删除的记录", ShadowToast.getTextOfLatestToast());

        click(R.id.iv_all);
        click(R.id.tv_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(stored().isEmpty());
        assertEquals(List.of("暂无识别记录"), titles());
        manage();
        // With the list empty again, the edit bar stays hidden.
        assertEquals(View.GONE, his.findViewById(R.id.ll_edit).getVisibility());
    }
}
