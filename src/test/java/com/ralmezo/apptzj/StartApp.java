/*
 * Drives the app screen by screen under Robolectric, building each activity from the intent the
 * one before it started, so the steps must run in this order: a screen is reachable only after the
 * click that starts it. show lays out the window's decor view at a fixed 1080 by 1920 pixels and
 * prints the visible texts that collect gathers depth-first. It then draws the same layout into a
 * PNG under target/start, so the printed line and the image come from one layout pass.
 */
package com.ralmezo.apptzj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the start command (README) runs the app in its host, Robolectric, with the stand-in
 * server: the launcher from the manifest, the privacy dialog agreed, the guide to its last page, then
 * the main screen and its three tabs. It prints what each screen shows and writes a PNG of each.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        // The launcher class is read from the manifest's launch intent and loaded by name, so the
        // run starts wherever the manifest points. asSubclass throws ClassCastException if that
        // class is not an Activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // getLatestDialog gives the dialog shown most recently, here the privacy dialog that
        // opened while setup ran the splash's lifecycle.
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("1-privacy", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.tv_agree).performClick();

        // getNextStartedActivity takes the intent the splash started on the agree click and
        // consumes it, so the guide is built from the app's own navigation.
        Activity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp);
        // The last page is count - 1; with three pages that is item 2, the page that carries the
        // enter button clicked below.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor(() -> true);
        show("2-guide", guide.getWindow().getDecorView());
        guide.findViewById(R.id.tv_expericence).performClick();

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        int[] tabs = {R.id.tv_home, R.id.tv_his, R.id.tv_mine};
        // i runs from 0, so the shots are named 3-main-1 to 3-main-3 in the order home, history,
        // mine.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            waitFor(() -> true);
            show("3-main-" + (i + 1), main.getWindow().getDecorView());
        }
    }

    private static void show(String name, View root) throws IOException {
        // EXACTLY specs force the view to the same 1080 by 1920 size as the bitmap below, whatever
        // its content asks for, so the drawing fills the image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + ":" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory; if mkdirs cannot
        // create the folder, its result is not checked and FileOutputStream then throws
        // IOException.
        File png = new File("target/start/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is INVISIBLE or GONE ends the walk for its whole subtree, so texts inside
        // hidden tab pages or dialogs are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too; empty texts are skipped, so a screen
        // reads like " [A] [B]" with one bracket per nonblank text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
