/*
 * Settings screen that ties the auto-save switch to its stored preference, shows the app version,
 * and opens the service agreement and privacy policy pages in H5Activity.
 */
package com.ralmezo.apptzj;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.databinding.ActivitySettingBinding;
import com.ralmezo.apptzj.util.AppUtil;
import com.ralmezo.apptzj.util.PreferenceUtil;

public class SettingActivity extends BaseActivity {
    private ActivitySettingBinding binding;

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.setContext(this);
    }

    @Override
    public void before(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The switch starts from the stored value, and each toggle writes straight back, so the
        // preference follows the switch.
        binding.swSave.setChecked(PreferenceUtil.getAutoSave());
        binding.swSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.setAutoSave(isChecked);
            }
        });
    }

    @Override
    public void initData() {
        // Shows the version name prefixed with v.
        binding.tvVersion.setText("v"+AppUtil.getVersionName());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Each entry opens H5Activity with a page title and the matching document address.
            case R.id.tv_xieyi:
                H5Activity.startActivity(this, "服务协议", "http://www.app-maker.example/privacy/userxy.html");
                break;
            case R.id.tv_yinsi:
                H5Activity.startActivity(this, "隐私政策", "http://www.app-maker.example/privacy/privacy_font.html");
                break;
        }
    }
}
