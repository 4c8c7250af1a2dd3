/*
 * Collects feedback text from a form and saves it as a FeedBack record through the Bmob SDK. A
 * progress indicator shows while the save runs, and the screen closes when it succeeds.
 */
package com.ralmezo.apptzj;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.bean.FeedBack;
import com.ralmezo.apptzj.databinding.ActivityFeedbackBinding;
import com.ralmezo.apptzj.util.AppUtil;
import com.ralmezo.apptzj.util.ToastUtil;

public class FeedBackActivity extends BaseActivity {

    private ActivityFeedbackBinding binding;
    @Override
    public void before(Bundle savedInstanceState) {

    }

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        binding.setContext(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sub:
                // TextUtils.isEmpty only rejects an empty field, so text made only of spaces still
                // passes and is submitted.
                if (TextUtils.isEmpty(binding.et.getText().toString())) {
                    ToastUtil.show("反馈内容不能为空");
                    return;
                }
                progressUtil.showProgress("反馈提交中");
                FeedBack feedBack = new FeedBack();
                // Joins the feedback into one string separated by " - ": a user object id prefix
                // only when TheApplication.bmobWxUser is set, then the typed text, the channel
                // from AppUtil.getChannel and the version name.
                feedBack.setContent((TheApplication.bmobWxUser != null ? "ID：" + TheApplication.bmobWxUser.getObjectId() + " - " : "")
                        + "评论内容：" + binding.et.getText().toString() + " - 渠道：" + AppUtil.getChannel() + " - 版本号：" + AppUtil.getVersionName());
                // The save is asynchronous; the screen closes only once it has succeeded, so a
                // failed save keeps the typed text for a retry.
                feedBack.save(new SaveListener<String>() {
                    @Override
                    public void done(String objectId, BmobException e) {
                        if (e == null) {
                            ToastUtil.show("提交成功，感谢您的反馈");
                            finish();
                        } else {
                            ToastUtil.show("提交失败，请重试");
                        }
                        // Runs on both outcomes, so the progress indicator is closed whether the
                        // save succeeded or failed.
                        progressUtil.closeProgress();
                    }
                });
                break;
        }
    }
}
