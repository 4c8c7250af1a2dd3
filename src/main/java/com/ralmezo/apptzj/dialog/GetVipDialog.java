/*
 * A centred dialog that loads a banner ad into its frame, unless the user is already a member or
 * ads are switched off. initData calls loadAD, which creates the ad loader and requests a banner
 * sized to the dialog. The load callback takes the first ad, binds a render listener to it and
 * renders it, and a successful render places the view into flBanner. The acknowledge button only
 * dismisses.
 */
package com.ralmezo.apptzj.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralmezo.apptzj.R;
import com.ralmezo.apptzj.TheApplication;
import com.ralmezo.apptzj.base.BaseDialog;
import com.ralmezo.apptzj.util.ScreenUtil;

import java.util.List;

public class GetVipDialog extends BaseDialog {

    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    private FrameLayout flBanner;
    private TextView tv_know;
    public GetVipDialog(Context context) {
        super(context, R.layout.get_vip_ad);
        setWindowParam(0.9f, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,0);
    }

    @Override
    public void initView() {
        flBanner = findViewById(R.id.fl_banner);
        tv_know = findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        loadAD();
    }

    private void loadAD(){
        // Members see no ad. A null user counts as a non-member, so the ad still loads for them.
        if(TheApplication.bmobWxUser != null && TheApplication.bmobWxUser.isVip())return;
        if(TheApplication.openAd){
            // Created here because loadExpressAd calls mTTAdNative and would throw if it were
            // still null.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            // The width is 90% of the screen width converted to dp, and the height is a quarter of
            // that (150/600) with integer division. For a converted width of 360, the height is
            // 360 * 150 / 600 = 90.
            loadExpressAd(TheApplication.CSJ_GET_VIP_BANNER_CODEID, ScreenUtil.px2dip(mContext,ScreenUtil.getScreenWidth(mContext) * 0.9f),
                    ScreenUtil.px2dip(mContext,ScreenUtil.getScreenWidth(mContext) * 0.9f) * 150 / 600);
        }
    }

    private void loadExpressAd(String codeId,int expressWidth,int expressHeight) {
        // Clears any earlier banner before a new request.
        flBanner.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();

        //banner
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                flBanner.removeAllViews();
                Log.i("MyLog",message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the frame as it is and logs nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                if(mTTAd != null){
                    // The banner rotates every 30 * 1000 = 30000 ms, which is 30 seconds.
                    mTTAd.setSlideIntervalTime(30*1000);//设置轮播间隔
                    bindAdListener(mTTAd);
                    mTTAd.render();
                }else {
                    Log.i("MyLog","请先加载广告");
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
            @Override
            public void onRenderFail(View view, String msg, int code) {
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Replaces whatever the frame holds, so only one rendered banner shows at a time.
                flBanner.removeAllViews();
                flBanner.addView(view);
            }
        });
    }

}
