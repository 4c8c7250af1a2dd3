/*
 * Shows a membership prompt dialog with a title that depends on which limit the user hit. From it
 * the user can watch an ad (reported to an OnWatchListener), go to become a member, or close it.
 * initView binds the views and click handlers, then prepares the ad SDK's loader for non-members
 * when ads are enabled. loadExpressAd requests banner ads, and bindAdListener places the rendered
 * view into the banner frame. setType uses views that initView binds, so it only works after them.
 */
package com.ralmezo.apptzj.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralmezo.apptzj.LoginActivity;
import com.ralmezo.apptzj.R;
import com.ralmezo.apptzj.TheApplication;
import com.ralmezo.apptzj.VipOrderActivity;
import com.ralmezo.apptzj.base.BaseDialog;

import java.util.List;

public class WatchAdDialog extends BaseDialog {

    private TextView tv_title;
    private TextView tv_watch;
    private TextView tv_get_vip;
    private OnWatchListener onWatchListener;
    private FrameLayout flBanner;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;

    public WatchAdDialog(@NonNull Context context) {
        super(context, R.layout.dialog_watch_ad);
        // Width is 90% of the screen.
        setWindowParam(0.9f, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);

    }

    /**
     * Type 0 shows the daily non-member quota from TheApplication.count and shows the watch
     * button, and type 1 hides that button. Type 2 changes only the title, so the watch button
     * keeps whatever visibility it already had. Any other value changes nothing.
     */
    public void setType(int type) {
        if (type == 0) {
            tv_title.setText("非会员每天只能使用" + TheApplication.count + "次");
            this.tv_watch.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            tv_title.setText("批量识别需成为会员解锁");
            this.tv_watch.setVisibility(View.GONE);
        } else if (type == 2) {
            tv_title.setText("导出文档格式需成为会员解锁");
        }
    }

    public void setOnWatchListener(OnWatchListener onWatchListener) {
        this.onWatchListener = onWatchListener;
    }

    @Override
    public void initView() {
        flBanner = findViewById(R.id.fl_banner);
        tv_title = findViewById(R.id.tv_title);
        tv_watch = findViewById(R.id.tv_watch);
        tv_get_vip = findViewById(R.id.tv_get_vip);
        // Calls the listener before dismissing; with no listener set, the button only closes the
        // dialog.
        tv_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWatchListener != null)
                    onWatchListener.onWatch();
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        // Leaves the dialog open. Users who are not logged in go through the login flow for
        // membership, and logged-in users go straight to the order screen.
        tv_get_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TheApplication.bmobWxUser == null)
                    LoginActivity.startActivityForVip(mContext);
                else
                    mContext.startActivity(new Intent(mContext, VipOrderActivity.class));
            }
        });
        loadAD();
    }

    @Override
    public void initData() {

    }

    /**
     * Creates the ad loader only when the user is not logged in or is not a member, and only when
     * TheApplication.openAd is set. Otherwise mTTAdNative stays null, and loadExpressAd needs it
     * to be non-null.
     */
    private void loadAD() {
        if (TheApplication.bmobWxUser == null || 
            !TheApplication.bmobWxUser.isVip()) {
            if (TheApplication.openAd) {
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            }
        }
    }


    /**
     * Clears the banner before requesting, at the accepted express view width and height. Three
     * ads are asked for, but only the first is rendered.
     */
    private void loadExpressAd(String slotID, int expressViewWidth, int expressViewHeight) {
        flBanner.removeAllViews();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size
                .build();
        //请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On failure the banner stays empty and the message is only logged.
                flBanner.removeAllViews();
                Log.i("MyLog", message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the already cleared banner as it is.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                if (mTTAd != null) {
                    // 30 * 1000 gives 30000 ms between carousel slides.
                    mTTAd.setSlideIntervalTime(30 * 1000);
                    // The listener is bound before render() so the render result reaches the
                    // callbacks set in bindAdListener.
                    bindAdListener(mTTAd);
                    mTTAd.render();
                } else {
                    Log.i("MyLog", "请先加载广告");
                }
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            // A failed render adds nothing, so the banner stays empty.
            @Override
            public void onRenderFail(View view, String msg, int code) {


            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first keeps at most one ad view in the frame even if rendering succeeds
                // more than once.
                flBanner.removeAllViews();
                flBanner.addView(view);
            }
        });

    }

    /**
     * Implemented by callers to act when the user chooses to watch an ad; it is called just before
     * the dialog dismisses.
     */
    public interface OnWatchListener {
        void onWatch();
    }
}
