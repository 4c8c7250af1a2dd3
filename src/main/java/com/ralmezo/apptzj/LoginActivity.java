/*
 * Signs the user in with WeChat and links them to a Bmob user record. Tapping the submit button,
 * allowed only once the privacy checkbox is ticked, sends an auth request. The resulting code
 * arrives as a WxCodeEvent and drives a chain: exchange the code for an access token, fetch the
 * user's profile, look up a Bmob user by unionid, and register one if none exists. On success the
 * user is stored in TheApplication.bmobWxUser and the object id in preferences, a GetBmobUserEvent
 * is posted, and the activity finishes. A progress indicator opened at the token step is closed on
 * every success and failure branch.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.bean.BmobWxUser;
import com.ralmezo.apptzj.bean.GetBmobUserEvent;
import com.ralmezo.apptzj.bean.WxCodeEvent;
import com.ralmezo.apptzj.bean.WxUserInfo;
import com.ralmezo.apptzj.databinding.ActivityLoginBinding;
import com.ralmezo.apptzj.util.PreferenceUtil;
import com.ralmezo.apptzj.util.ToastUtil;
import com.ralmezo.apptzj.util.http.MySchedulerTransformer;
import com.ralmezo.apptzj.util.http.RetrofitUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;
    /**
     * True only when the activity is launched through startActivityForVip; it then sends users who
     * are not VIP on to the order screen after login.
     */
    private boolean isFromOpen = false;

    @Override
    public void before(Bundle savedInstanceState) {
        isFromOpen = getIntent().getBooleanExtra("isFromOpen", false);
    }

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.setContext(this);
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; the WxCodeEvent handler depends on this
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sub:
                /*
                获取登录微信用户的信息
                */
                if (!binding.chk.isChecked()) {
                    ToastUtil.show("请您阅读并同意隐私政策");
                    return;
                }
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(LoginActivity.this, TheApplication.APP_ID, true);
                SendAuth.Req req = new SendAuth.Req();
                // The profile scope is what lets getWxUserInfo later return the user's details,
                // including the unionid used as the lookup key.
                req.scope = "snsapi_userinfo";
                req.state = "scanner";
                iwxapi.sendReq(req);
                break;
            case R.id.tv_privacy:
                H5Activity.startActivity(this, "隐私政策", "http://www.example-app.example/privacy/privacy_font.html");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(WxCodeEvent event) {
        getWxAccessToken(event.getCode());
    }


    private void getWxAccessToken(String code) {
        // Shown here and closed by whichever step ends the chain, whether it succeeds or fails.
        progressUtil.showProgress("登录中");
        RetrofitUtil.provideHttpService()
                .getWxAccessToken(TheApplication.APP_ID, TheApplication.APP_SECRET, code, "authorization_code")
                .compose(new MySchedulerTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(wxAccessToken -> {
                    // A response without an access token counts as failure, and the chain stops
                    // here.
                    if (wxAccessToken != null && wxAccessToken.getAccess_token() != null) {
                        getWxUserInfo(wxAccessToken.getAccess_token(), wxAccessToken.getOpenid());
                    } else {
                        progressUtil.closeProgress();
                        ToastUtil.show("登录失败");
                    }
                }, throwable -> {
                    progressUtil.closeProgress();
                    ToastUtil.show("登录失败");
                }, () -> {
                });
    }


    private void getWxUserInfo(String access_token, String open_id) {
        RetrofitUtil.provideHttpService()
                .getWxUserInfo(access_token, open_id, "zh_CN")
                .compose(new MySchedulerTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(wxUserInfo -> {
                    // The unionid is required because findInBmob matches users by it.
                    if (wxUserInfo != null && wxUserInfo.getUnionid() != null) {
                        findInBmob(wxUserInfo);
                    } else {
                        ToastUtil.show("登录失败");
                        progressUtil.closeProgress();
                    }
                }, throwable -> {
                    ToastUtil.show("登录失败");
                    progressUtil.closeProgress();
                }, () -> {
                });
    }

    private void findInBmob(WxUserInfo wxUserInfo) {
        BmobQuery<BmobWxUser> query = new BmobQuery<BmobWxUser>();
        query.addWhereEqualTo("unionid", wxUserInfo.getUnionid());
        query.findObjects(new FindListener<BmobWxUser>() {
            @Override
            public void done(List<BmobWxUser> list, BmobException e) {
                // Exactly one match logs in. No match, with no error, registers a new user. An
                // error or several matches fails: for example, two records sharing a unionid give
                // a null error and a size of 2, which falls to the else branch.
                if (e == null && list != null && list.size() == 1) {
                    TheApplication.bmobWxUser = list.get(0);
                    PreferenceUtil.setBmobObjectId(list.get(0).getObjectId());
                    EventBus.getDefault().post(new GetBmobUserEvent());
                    ToastUtil.show("登录成功");
                    progressUtil.closeProgress();
                    // Only logins started through startActivityForVip continue to the order
                    // screen, and only for users who are not VIP.
                    if (isFromOpen && !TheApplication.bmobWxUser.isVip())
                        startActivity(VipOrderActivity.class);
                    finish();
                } else if (e == null && (list == null || list.isEmpty())) {
                    regToBmob(wxUserInfo);
                } else {
                    progressUtil.closeProgress();
                    ToastUtil.show("登录失败");
                }
            }
        });
    }

    private void regToBmob(WxUserInfo wxUserInfo) {
        // Copies the profile fields into a new record, with VIP set to false.
        BmobWxUser wxUser = new BmobWxUser();
        wxUser.setOpenid(wxUserInfo.getOpenid());
        wxUser.setCity(wxUserInfo.getCity());
        wxUser.setCountry(wxUserInfo.getCountry());
        wxUser.setHeadimgurl(wxUserInfo.getHeadimgurl());
        wxUser.setNickname(wxUserInfo.getNickname());
        wxUser.setProvince(wxUserInfo.getProvince());
        wxUser.setSex(wxUserInfo.getSex());
        wxUser.setUnionid(wxUserInfo.getUnionid());
        wxUser.setVip(false);
        wxUser.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    // Keeps the local object as the app's current user and persists the objectId
                    // returned by the save.
                    TheApplication.bmobWxUser = wxUser;
                    PreferenceUtil.setBmobObjectId(objectId);
                    EventBus.getDefault().post(new GetBmobUserEvent());
                    ToastUtil.show("登录成功");
                    progressUtil.closeProgress();
                    if (isFromOpen && !TheApplication.bmobWxUser.isVip())
                        startActivity(VipOrderActivity.class);
                    finish();
                } else {
                    progressUtil.closeProgress();
                    ToastUtil.show("登录失败");
                }
            }
        });
    }

    /**
     * Marks the launch with isFromOpen so a successful login can lead straight to the VIP order
     * screen.
     */
    public static void startActivityForVip(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isFromOpen", true);
        context.startActivity(intent);
    }

}
