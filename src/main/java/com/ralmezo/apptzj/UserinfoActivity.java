/*
 * Shows the signed-in user's profile from the shared static TheApplication.bmobWxUser and handles
 * copying the ID, logging out, deleting the account and opening the membership purchase screen.
 * Each onResume and each tap on the top bar's right text re-fetches the user record from Bmob by
 * objectId. A successful fetch replaces the shared user, and setUserData then redraws the avatar,
 * nickname, ID and membership rows from it. Logout and account deletion both drop the shared user
 * and the persisted objectId before finishing the activity. Clicks arrive through the public
 * onClick(View), and the binding receives this activity as its context variable.
 */
package com.ralmezo.apptzj;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.bean.BmobWxUser;
import com.ralmezo.apptzj.bean.BuyVipSuccessEvent;
import com.ralmezo.apptzj.databinding.ActivityUserinfoBinding;
import com.ralmezo.apptzj.dialog.DeleteAccountDialog;
import com.ralmezo.apptzj.util.AppUtil;
import com.ralmezo.apptzj.util.GlideUtil;
import com.ralmezo.apptzj.util.PreferenceUtil;
import com.ralmezo.apptzj.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UserinfoActivity extends BaseActivity{

    private ActivityUserinfoBinding binding;

    @Override
    public void before(Bundle savedInstanceState) {

    }

    @Override
    public void dataBinding() {
        binding= DataBindingUtil.setContentView(this, R.layout.activity_userinfo);
        binding.setContext(this);
    }

    @Override
    public void initView() {
        // The spinner is shown before the fetch because getUserInfo closes it on every path,
        // including when there is no user to fetch.
        binding.topbar.setOnRightTvClickListener(() -> {
            progressUtil.showProgress();
            getUserInfo();
        });
    }

    @Override
    public void initData() {

    }

    private void getUserInfo(){
        // Without a user or objectId no query is sent and the screen keeps whatever it already
        // shows; only the spinner is dismissed.
        if (TheApplication.bmobWxUser!=null&&!TextUtils.isEmpty(TheApplication.bmobWxUser.getObjectId())){
            BmobQuery<BmobWxUser> query = new BmobQuery<>();
            query.getObject(TheApplication.bmobWxUser.getObjectId(), new QueryListener<BmobWxUser>() {
                @Override
                public void done(BmobWxUser data, BmobException e) {
                    // Closed before the result is checked so the spinner goes away on success and
                    // failure alike.
                    progressUtil.closeProgress();
                    if (e==null){
                        // Replacing the shared static user lets other screens read the refreshed
                        // record too.
                        TheApplication.bmobWxUser=data;
                    }else {
                        ToastUtil.show("获取用户信息失败");
                    }
                    // On a failed fetch the previously held user, if any, is still drawn, so the
                    // screen shows cached data after the error toast.
                    if (TheApplication.bmobWxUser!=null){
                        setUserData();
                    }

                }
            });
        }else {
            progressUtil.closeProgress();
        }
    }

    /**
     * Requires TheApplication.bmobWxUser to be non-null; both callers check this first.
     */
    private void setUserData(){
        GlideUtil.loadAvatar(UserinfoActivity.this,binding.ivAvatar,TheApplication.bmobWxUser.getHeadimgurl());
        // An empty nickname leaves the text view's current content unchanged rather than blanking
        // it.
        if (!TextUtils.isEmpty(TheApplication.bmobWxUser.getNickname()))
            binding.tvNickname.setText(TheApplication.bmobWxUser.getNickname());
        binding.tvId.setText(TheApplication.bmobWxUser.getObjectId());
        // The event is posted every time a VIP user is drawn, so each resume or refresh re-posts
        // it.
        if (TheApplication.bmobWxUser.isVip()){
            EventBus.getDefault().post(new BuyVipSuccessEvent());
            binding.llService.setVisibility(View.VISIBLE);
            binding.llGetVip.setVisibility(View.VISIBLE);
            binding.tvVipLabel.setVisibility(View.VISIBLE);
            binding.tvGetVip.setVisibility(View.VISIBLE);
            binding.tvGetVip.setText("您已开通会员(谢谢支持)");
            // The expiry line is shown only when vipType is not 3 and deathDate is non-empty;
            // vipType 3 or an empty deathDate both give the permanent-member label.
            if (TheApplication.bmobWxUser.getVipType()!=3&&!TextUtils.isEmpty(TheApplication.bmobWxUser.getDeathDate())){
                binding.tvDeathDate.setText("有效期至"+TheApplication.bmobWxUser.getDeathDate());
            }else {
                binding.tvDeathDate.setText("永久会员");
            }
        }else {
            // For non-VIP users the purchase row and label appear only when TheApplication.openAd
            // is true.
            if (TheApplication.openAd){
                binding.llGetVip.setVisibility(View.VISIBLE);
                binding.tvVipLabel.setVisibility(View.VISIBLE);
                binding.tvGetVip.setText("点击开通会员");
            }else {
                binding.llGetVip.setVisibility(View.GONE);
                binding.tvVipLabel.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_copy_id:
                try{
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever tvId currently displays, which setUserData filled with the
                    // objectId.
                    cmb.setPrimaryClip(ClipData.newPlainText("price", binding.tvId.getText().toString()));
                    ToastUtil.show("已复制ID");
                }catch (Exception exception){

                }
                break;
            case R.id.tv_logout:
                // Clearing both the in-memory user and the persisted objectId keeps the user
                // signed out after the screen closes.
                TheApplication.bmobWxUser=null;
                PreferenceUtil.setBmobObjectId("");
                finish();
                break;
            case R.id.tv_get_vip:
                // Only a loaded non-VIP user can open the order screen; for a VIP or absent user
                // the tap does nothing.
                if (TheApplication.bmobWxUser!=null&&!TheApplication.bmobWxUser.isVip())
                    startActivity(new Intent(UserinfoActivity.this,
                        VipOrderActivity.class));
                break;
            case R.id.tv_service:
                AppUtil.openQQ(UserinfoActivity.this);
                break;
            case R.id.tv_delete:
                DeleteAccountDialog deleteAccountDialog=new DeleteAccountDialog(this);
                // Runs only when the dialog invokes its delete callback, then clears the session
                // exactly as logout does.
                deleteAccountDialog.setOnDeleteListener(() -> {
                    ToastUtil.show("注销成功");
                    TheApplication.bmobWxUser=null;
                    PreferenceUtil.setBmobObjectId("");
                    finish();
                });
                deleteAccountDialog.show();
                break;
        }

    }
}
