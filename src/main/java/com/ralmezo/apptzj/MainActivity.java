/*
 * Keeps three tab fragments in one container and switches tabs by hiding the shown fragment and
 * showing the chosen one, recolouring the tab labels to match. Camera, gallery and crop results
 * are forwarded to the home fragment. At start, a user id kept in preferences is looked up in Bmob
 * and stored in TheApplication.bmobWxUser. For a member with an end date the server day is checked
 * first, and GetBmobUserEvent is posted once the user's state is settled.
 */
package com.ralmezo.apptzj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.bean.BmobWxUser;
import com.ralmezo.apptzj.bean.GetBmobUserEvent;
import com.ralmezo.apptzj.databinding.ActivityMainBinding;
import com.ralmezo.apptzj.dialog.VipDeathDialog;
import com.ralmezo.apptzj.util.PreferenceUtil;
import com.yalantis.ucrop.UCrop;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the three tabs by show/hide, hands the camera, gallery and crop results to HomeFragment,
 * and at start restores the kept user and ends an expired membership.
 */
public class MainActivity extends BaseActivity {
    private ActivityMainBinding binding;
    private HomeFragment homeFragment;
    private HisFragment hisFragment;
    private MineFragment mineFragment;
    private Fragment currentFragment;

    @Override
    public void before(Bundle savedInstanceState) {
    }

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setContext(this);
    }

    @Override
    public void initView() {
        homeFragment = new HomeFragment();
        hisFragment = new HisFragment();
        mineFragment = new MineFragment();
        // All three fragments are added in one transaction with two hidden, so each keeps its view
        // and state across tab changes instead of being recreated.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, homeFragment)
                .add(R.id.fl_container, hisFragment).hide(hisFragment)
                .add(R.id.fl_container, mineFragment).hide(mineFragment)
                .commit();
        // currentFragment must always name the visible fragment, because showFragment hides
        // whatever it holds.
        currentFragment = homeFragment;
        selectTab(binding.tvHome);
    }

    @Override
    public void initData() {
        restoreUser();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home:
                showFragment(homeFragment, binding.tvHome);
                break;
            case R.id.tv_his:
                showFragment(hisFragment, binding.tvHis);
                break;
            case R.id.tv_mine:
                showFragment(mineFragment, binding.tvMine);
                break;
        }
    }

    private void showFragment(Fragment fragment, TextView tab) {
        // Tapping the tab already shown commits no transaction; only the label colours are set
        // again.
        if (fragment != currentFragment) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
            currentFragment = fragment;
        }
        selectTab(tab);
    }

    private void selectTab(TextView tab) {
        for (TextView tv : new TextView[]{binding.tvHome, binding.tvHis, binding.tvMine}) {
            tv.setTextColor(tv == tab ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
        }
    }

    // CameraUtil and UCrop start these requests on the activity, so their results arrive here.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three codes are forwarded, with their arguments unchanged; any other result
        // stops at the base class.
        if (requestCode == 100 || requestCode == 101 || requestCode == UCrop.REQUEST_CROP) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void restoreUser() {
        String objectId = PreferenceUtil.getBmobObjectId();
        // With no kept id there is nothing to restore: bmobWxUser stays as it was and no
        // GetBmobUserEvent is posted.
        if (TextUtils.isEmpty(objectId)) return;
        new BmobQuery<BmobWxUser>().getObject(objectId, new QueryListener<BmobWxUser>() {
            @Override
            public void done(BmobWxUser user, BmobException e) {
                if (e != null || user == null) return;
                TheApplication.bmobWxUser = user;
                // Only a member whose vipType is not 3 and whose deathDate is not empty goes
                // through the expiry check. Every other fetched user posts the event at once.
                if (user.isVip() && user.getVipType() != 3 && !TextUtils.isEmpty(user.getDeathDate())) {
                    checkVipDeath(user);
                } else {
                    EventBus.getDefault().post(new GetBmobUserEvent());
                }
            }
        });
    }

    /**
     * Ends the membership once the server date (yyyy-MM-dd) is past deathDate; the event is posted
     * after the check so that listeners see the user's final state.
     */
    private void checkVipDeath(BmobWxUser user) {
        Bmob.getServerTime(new QueryListener<Long>() {
            @Override
            public void done(Long time, BmobException e) {
                // time is multiplied by 1000 for Date, so it is in seconds. The day is formatted
                // yyyy-MM-dd like deathDate, and such strings compare in date order. A server day
                // equal to deathDate gives 0, so the membership still holds on its last day; the
                // next day gives a positive result and ends it. An error leaves the user
                // unchanged.
                if (e == null && new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000)).compareTo(user.getDeathDate()) > 0) {
                    // The object changed here is the same one stored in TheApplication.bmobWxUser,
                    // so screens see it as a non-member at once; the server update's outcome is
                    // ignored.
                    user.setVip(false);
                    user.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                        }
                    });
                    new VipDeathDialog(MainActivity.this).show();
                }
                EventBus.getDefault().post(new GetBmobUserEvent());
            }
        });
    }
}
