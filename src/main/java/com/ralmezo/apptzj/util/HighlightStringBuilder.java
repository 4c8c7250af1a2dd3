/*
 * Collects a text, highlight strings each paired with a span, and a target TextView through
 * chained setters, then create marks every match in one call. The two lists grow together, so
 * index i of highlights belongs to index i of spans. create reads content and textView, so both
 * must be set before it runs.
 */
package com.ralmezo.apptzj.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a text into a TextView with clickable spans over each occurrence of the highlighted parts.
 * The spans bring their own colours, so the context is not needed.
 */
public class HighlightStringBuilder {
    private final List<String> highlights = new ArrayList<>();
    private final List<ClickableSpan> spans = new ArrayList<>();
    private String content;
    private TextView textView;

    public HighlightStringBuilder(Context context) {
    }

    public HighlightStringBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public HighlightStringBuilder setHighlightContent(String text, ClickableSpan span) {
        highlights.add(text);
        spans.add(span);
        return this;
    }

    public HighlightStringBuilder setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public void create() {
        SpannableString spannable = new SpannableString(content);
        for (int i = 0; i < highlights.size(); i++) {
            String text = highlights.get(i);
            ClickableSpan span = spans.get(i);
            // Each search resumes after the end of the last match, so matches never overlap: "aa"
            // in "aaa" is marked from 0 to 2 only.
            for (int start = content.indexOf(text); start >= 0; start = content.indexOf(text, start + text.length())) {
                spannable.setSpan(span, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // One span object marks one range only, so a further occurrence gets a copy.
                span = copyOf(spans.get(i));
            }
        }
        textView.setText(spannable);
        // LinkMovementMethod routes taps on the text to the ClickableSpan under them; without it
        // the spans are drawn but never clicked.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The copy forwards both the click and the drawing to the given span, so every further range
     * acts and looks like the first.
     */
    private static ClickableSpan copyOf(ClickableSpan span) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                span.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                span.updateDrawState(ds);
            }
        };
    }
}
