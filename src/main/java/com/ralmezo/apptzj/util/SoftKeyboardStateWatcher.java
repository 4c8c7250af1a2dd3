/*
 * Registers itself on the root view's tree observer in the constructor, so every later layout pass
 * runs onGlobalLayout, which measures the gap and notifies listeners only when the open or closed
 * state flips, never twice in a row for the same state.
 */
package com.ralmezo.apptzj.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens or closes: after each layout the visible frame of the window
 * is compared to the root view's height; a gap over 100dp is the keyboard.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    /**
     * 100dp in pixels, fixed at construction: 300 at density 3.
     */
    private final int threshold;
    /**
     * Starts false, so a keyboard already showing when watching begins is reported as opened on
     * the first layout pass.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateWatcher(View rootView, Context context) {
        this.rootView = rootView;
        threshold = ScreenUtil.dp2px(context, 100);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // E.g. a 2000px root with a 1200px visible frame gives 800, above a 300px threshold, so
        // the keyboard counts as open and 800 is passed on.
        int heightDiff = rootView.getRootView().getHeight() - r.height();
        if (!isSoftKeyboardOpened && heightDiff > threshold) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff <= threshold) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
