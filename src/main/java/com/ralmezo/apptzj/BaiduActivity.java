/*
 * Opens a WebView at an address passed in the start Intent and shows the given title in the top
 * bar. startActivity packs both values as extras and before reads them back. initView applies them
 * once dataBinding has set the layout, the order BaseActivity's onCreate keeps.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.databinding.ActivityBaiduBinding;

/**
 * A WebView page, as H5Activity, for the encyclopedia entry of a recognised plant or animal.
 */
public class BaiduActivity extends BaseActivity {
    private ActivityBaiduBinding binding;
    private String mUrl;
    private String title;

    @Override
    public void before(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_baidu);
    }

    @Override
    public void initView() {
        binding.topbar.setTitle(title);
        binding.wv.loadUrl(mUrl);
    }

    @Override
    public void initData() {
    }

    /**
     * The "url" and "title" keys must match the ones read in before, or the page opens with null
     * values.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, BaiduActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
