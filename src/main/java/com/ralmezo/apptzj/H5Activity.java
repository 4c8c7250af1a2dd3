/*
 * Opens a web page in a WebView under a top bar title, taking both the address and the title from
 * the launching Intent.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.databinding.ActivityH5Binding;

public class H5Activity extends BaseActivity {
    private String mUrl; //需要加载的url
    private ActivityH5Binding binding;
    private String title;

    @Override
    public void before(Bundle savedInstanceState) {
        // getStringExtra returns null when an extra is absent, and these fields are read in
        // initView, so before has to run first.
        mUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_h5);
    }

    @Override
    public void initView() {
        binding.topbar.setTitle(title);
        binding.wv.loadUrl(mUrl);
    }

    @Override
    public void initData() {

    }

    public static void startActivity(Context context, String pageTitle, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        // Uses the same url and title keys that before reads back.
        intent.putExtra("url", url);
        intent.putExtra("title", pageTitle);
        context.startActivity(intent);
    }

}
