package com.ralmezo.apptzj;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.databinding.ActivityTranslateBinding;

import java.util.regex.Pattern;

/**
 * Baidu's translation page opened with the text in its address: into English when the text holds
 * Chinese characters, else into Chinese; the source language is detected by the page.
 */
public class TranslateActivity extends BaseActivity {
    private ActivityTranslateBinding binding;
    private String text;

    @Override
    public void before(Bundle savedInstanceState) {
        text = getIntent().getStringExtra("text");
    }

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_translate);
    }

    @Override
    public void initView() {
        // Any character in U+4E00 to U+9FA5 counts as Chinese, so mixed text such as "abc中" is
        // sent into English.
        String to = Pattern.compile("[\u4e00-\u9fa5]").matcher(text).find() ? "en" : "zh";
        // The page is a script app that would otherwise leave for the browser on its redirects.
        binding.wv.getSettings().setJavaScriptEnabled(true);
        binding.wv.setWebViewClient(new WebViewClient());
        // The text sits after the '#' and is encoded so that spaces and '/' cannot split the path:
        // "a b/c" becomes "a%20b%2Fc".
        binding.wv.loadUrl("https://fanyi.baidu.com/#auto/" + to + "/" + Uri.encode(text));
    }

    @Override
    public void initData() {
    }

    public static void startActivity(Context context, String text) {
        Intent intent = new Intent(context, TranslateActivity.class);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }
}
