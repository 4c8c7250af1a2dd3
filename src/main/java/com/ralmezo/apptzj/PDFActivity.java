/*
 * Shows a local PDF inside a WebView by loading the bundled pdf.html page with the file's URL as
 * its query string, and lets the user share the same file. A progress indicator shown in initView
 * closes when the page finishes loading. The file path comes from the launching intent and is read
 * in before, where both the share action and initData find it.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.databinding.ActivityPdfBinding;
import com.ralmezo.apptzj.util.FileProvider7;

import java.io.File;
import java.net.URL;

public class PDFActivity extends BaseActivity
{
    private ActivityPdfBinding binding;
    private String filePath;

    public static void startActivity(Context context, String filePath)
    {
        Intent intent = new Intent(context, PDFActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    @Override
    public void dataBinding()
    {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf);
    }

    @Override
    public void before(Bundle savedInstanceState)
    {
        filePath = getIntent().getStringExtra("filePath");
    }

    @Override
    public void initView()
    {
        // Stays up until onPageFinished closes it.
        progressUtil.showProgress("请耐心等待");
        WebSettings webSettings = binding.wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        binding.wv.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                progressUtil.closeProgress();
            }
        });

        // Share action on the top bar's right text.
        binding.topbar.setOnRightTvClickListener(() ->
        {
            Intent share_intent = new Intent();
            //设置分享行为
            share_intent.setAction(Intent.ACTION_SEND);
            //分享的文件
            File f = new File(filePath);
            // FileProvider7 turns the path into a Uri that is handed to the receiving app as the
            // stream.
            Uri uri = FileProvider7.getUriForFile(PDFActivity.this, f);
            share_intent.putExtra(Intent.EXTRA_STREAM, uri);
            // A wildcard type lets any app that accepts shared files appear in the chooser.
            share_intent.setType("*/*");
            //创建分享的Dialog
            share_intent = Intent.createChooser(share_intent, "分享");
            startActivity(share_intent);
        });
    }

    @Override
    public void initData()
    {
        try
        {
            URL url = new URL("file://" + filePath);
            binding.wv.loadUrl("file:///android_asset/pdf.html?" + url);
        }
        catch (Exception e)
        {
            // If building the URL throws, the error is only printed and no page is loaded.
            e.printStackTrace();
        }
    }
}
