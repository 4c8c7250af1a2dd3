/*
 * Shows the image paths passed in the start Intent as a three-column grid and acts on them by
 * mode. startActivity packs the list and the mode, before reads them back, and initView labels the
 * button and fills the grid. In onClick, mode 0 hands the list to MutipleRecResultActivity, and
 * any other value passes the paths to AppUtil.imgTransformPdf.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.databinding.ActivityMutipleRecBinding;
import com.ralmezo.apptzj.util.AppUtil;

import java.util.ArrayList;

/**
 * Shows the chosen images; the button recognises them all (mode 0) or makes one PDF of them
 * (mode 1).
 */
public class MutipleRecActivity extends BaseActivity {
    private ActivityMutipleRecBinding binding;
    private ArrayList<String> pathList;
    private int mode;

    public static void startActivity(Context context, ArrayList<String> pathList, int mode) {
        Intent intent = new Intent(context, MutipleRecActivity.class);
        intent.putStringArrayListExtra("pathList", pathList);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    public void before(Bundle savedInstanceState) {
        pathList = getIntent().getStringArrayListExtra("pathList");
        // A missing mode extra defaults to 0, recognition.
        mode = getIntent().getIntExtra("mode", 0);
    }

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mutiple_rec);
        binding.setContext(this);
    }

    @Override
    public void initView() {
        // Mode 0 gets the recognise label; every other value, not just 1, gets the PDF label and
        // takes the PDF branch in onClick.
        binding.tvStart.setText(mode == 0 ? "开始识别" : "生成PDF");
        binding.rv.setLayoutManager(new GridLayoutManager(this, 3));
        CheckImgAdapter adapter = new CheckImgAdapter();
        adapter.bindToRecyclerView(binding.rv);
        adapter.setNewData(pathList);
    }

    @Override
    public void initData() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                if (mode == 0) {
                    MutipleRecResultActivity.startActivity(this, pathList);
                    // This screen is finished after handing over, so pressing back on the results
                    // screen skips the image grid.
                    finish();
                } else {
                    // Opens the PDF screen and finishes this one.
                    AppUtil.imgTransformPdf(this, pathList.toArray(new String[0]));
                }
                break;
        }
    }
}
