/*
 * Displays a single web page in a WebView, titled from the "title" intent extra and loaded from
 * the "url" extra; startActivity builds that intent. JavaScript and DOM storage are enabled. A TLS
 * certificate error cancels the load, and any link navigation inside the page is swallowed, so
 * only the initial URL is ever shown.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.databinding.ActivityLocalHtmlBinding;

public class LocalHtmlActivity extends BaseActivity {

    private ActivityLocalHtmlBinding binding;
    private String title, url;

    @Override
    public void before(Bundle savedInstanceState) {

    }

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_local_html);
        binding.setContext(this);
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        binding.wv.getSettings().setJavaScriptEnabled(true);
        binding.wv.getSettings().setDomStorageEnabled(true);
        binding.wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes a page with a certificate error fail to load rather than
                // display.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                //拦截页面内的所有跳转，不加载新链接
                return true;
            }
        });
        binding.wv.loadUrl(url);
        binding.topbar.setTitle(title);
    }

    @Override
    public void initData() {
    }

    /**
     * Launches the screen with the two extras that initView reads back.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, LocalHtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

}
