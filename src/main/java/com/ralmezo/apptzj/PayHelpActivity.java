/*
 * Payment help screen that binds its layout with this activity as its context; its one action is
 * the top bar's right text, which calls AppUtil.openQQ with this activity.
 */
package com.ralmezo.apptzj;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.databinding.ActivityPayHelpBinding;
import com.ralmezo.apptzj.util.AppUtil;

public class PayHelpActivity extends BaseActivity
{
    private ActivityPayHelpBinding binding;

    @Override
    public void dataBinding()
    {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_help);
        binding.setContext(this);
    }

    @Override
    public void before(Bundle savedInstanceState)
    {

    }

    @Override
    public void initView()
    {
        // The listener is set here, where the binding created in dataBinding is already available.
        binding.topbar.setOnRightTvClickListener(() -> AppUtil.openQQ(PayHelpActivity.this));
    }

    @Override
    public void initData()
    {

    }

    public void onClick(View view)
    {
        switch (view.getId())
        {

        }
    }
}
