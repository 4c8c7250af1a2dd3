/*
 * Chooses the first screen from PreferenceUtil's first-run flag. Once the flag is cleared,
 * MainActivity opens directly; otherwise a privacy dialog must be answered first.
 */
package com.ralmezo.apptzj;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.util.PreferenceUtil;

/**
 * Launcher: the first run asks for privacy consent and then shows the guide; later runs go
 * straight to the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void before(Bundle savedInstanceState) {
    }

    @Override
    public void dataBinding() {
        DataBindingUtil.setContentView(this, R.layout.activity_splash);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Each branch ends in finish, so pressing back never returns to the splash screen.
        if (!PreferenceUtil.getFirstRun()) {
            startActivity(MainActivity.class);
            finish();
            return;
        }
        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        // Because the dialog is not cancelable, back or an outside tap cannot close it without a
        // choice.
        privacyDialog.setCancelable(false);
        privacyDialog.setOnClickListener(new PrivacyDialog.OnClickListener() {
            @Override
            public void onAgree() {
                // The flag is cleared only on agreement; declining just finishes, so the dialog
                // appears again at the next launch.
                PreferenceUtil.setFirstRun(false);
                startActivity(GuideActivity.class);
                finish();
            }

            @Override
            public void onDisAgree() {
                finish();
            }
        });
        privacyDialog.show();
    }
}
