/*
 * Shows the signed-in user from TheApplication.bmobWxUser, or a login prompt when it is null. Taps
 * lead to login, profile, membership, settings, feedback or the QQ service. The view is refreshed
 * from that shared field on the first data load, on each resume, and on each GetBmobUserEvent or
 * BuyVipSuccessEvent, all of which are handled on the main thread.
 */
package com.ralmezo.apptzj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralmezo.apptzj.base.BaseFragment;
import com.ralmezo.apptzj.bean.BmobWxUser;
import com.ralmezo.apptzj.bean.BuyVipSuccessEvent;
import com.ralmezo.apptzj.bean.GetBmobUserEvent;
import com.ralmezo.apptzj.databinding.FragmentMineBinding;
import com.ralmezo.apptzj.util.AppUtil;
import com.ralmezo.apptzj.util.GlideUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "mine" tab: the logged-in user's avatar and nickname, or a login entry, and the entries for
 * membership, settings, feedback and the QQ service.
 */
public class MineFragment extends BaseFragment {
    private FragmentMineBinding binding;

    @Override
    public ViewDataBinding dataBinding(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        binding.setContext(this);
        return binding;
    }

    @Override
    public void initView() {
        // Registration is what lets the two @Subscribe handlers below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setUserData();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserData();
    }

    private void setUserData() {
        BmobWxUser user = TheApplication.bmobWxUser;
        // With no user, a null address is passed to loadAvatar.
        GlideUtil.loadAvatar(getActivity(), binding.ivAvatar, user == null ? null : user.getHeadimgurl());
        binding.tvNickname.setText(user == null ? "点击登录" : user.getNickname());
        // The membership line reads the same shared user object, so it changes once MainActivity's
        // expiry check clears vip and posts its event.
        binding.tvOpenVip.setText(user != null && user.isVip() ? "您已开通会员" : "开通会员");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_nickname:
                // The avatar and nickname share one action: login when nobody is signed in,
                // otherwise the profile screen.
                startActivity(TheApplication.bmobWxUser == null ? LoginActivity.class : UserinfoActivity.class);
                break;
            case R.id.tv_open_vip:
                // Buying needs a signed-in user, so without one this entry starts login through
                // startActivityForVip instead of opening the order screen.
                if (TheApplication.bmobWxUser == null) {
                    LoginActivity.startActivityForVip(getActivity());
                } else {
                    startActivity(VipOrderActivity.class);
                }
                break;
            case R.id.tv_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_feedback:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.tv_service:
                AppUtil.openQQ(getActivity());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(GetBmobUserEvent event) {
        setUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(BuyVipSuccessEvent event) {
        setUserData();
    }
}
