/*
 * Renders the string from the "code_url" extra as a 400×400 QR bitmap and lets the user save it to
 * the gallery. The static startActivity helper puts the extra, before reads it, and initView
 * encodes it only when it is non-empty. The pay button writes the bitmap as a JPEG into the
 * external cache, then inserts that file into MediaStore images.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.databinding.ActivityQrcodeBinding;
import com.ralmezo.apptzj.util.ToastUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class WxQrcodeActivity extends BaseActivity {
    private ActivityQrcodeBinding binding;
    private String code_url;
    private Bitmap mBitmap;

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qrcode);
        binding.setContext(this);
    }

    @Override
    public void before(Bundle savedInstanceState) {
        code_url = getIntent().getStringExtra("code_url");
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(code_url)) {
            // The bitmap is created only when code_url is non-empty, so otherwise mBitmap stays
            // null.
            mBitmap = CodeUtils.createImage(code_url, 400, 400, null);
            binding.ivQrcode.setImageBitmap(mBitmap);
        }
    }

    @Override
    public void initData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // The spinner shown here is closed at the end of saveToDisk on every outcome.
                progressUtil.showProgress("保存二维码中");
                saveToDisk(mBitmap);
                break;
        }
    }

    public static void startActivity(Context context, String codeUrl) {
        Intent intent = new Intent(context, WxQrcodeActivity.class);
        intent.putExtra("code_url", codeUrl);
        context.startActivity(intent);
    }

    private void saveToDisk(Bitmap bitmap) {
        // Naming the file by the current time in milliseconds keeps successive saves from
        // overwriting each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(getExternalCacheDir(), fileName);

        try {
            FileOutputStream outStream = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            try {
                // insertImage copies the cached file into the gallery; a missing file is reported
                // as a save failure.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                ToastUtil.show("成功保存到相册");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.show("保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("保存失败");
        }
        progressUtil.closeProgress();
    }


}
