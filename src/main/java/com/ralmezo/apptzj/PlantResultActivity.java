/*
 * Shows one plant recognition result passed in the intent: its name and, when encyclopedia info is
 * present, its description and image. After the view is filled, it may load and show a full-screen
 * video ad. The ad is skipped for a logged-in VIP user or when ads are turned off app-wide. A
 * button opens the result's encyclopedia page in BaiduActivity. The result is read in before, and
 * initView, the ad code and onClick all use it.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.bean.BDPlantResult;
import com.ralmezo.apptzj.databinding.ActivityPlantResultBinding;
import com.ralmezo.apptzj.util.GlideUtil;

public class PlantResultActivity extends BaseActivity
{

    private ActivityPlantResultBinding binding;
    /**
     * Null when the extra is missing; initView and onClick check for that.
     */
    private BDPlantResult.ResultDTO recResult;
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mttFullVideoAd;

    public static void startActivity(Context context, BDPlantResult.ResultDTO recResult)
    {
        Intent intent = new Intent(context, PlantResultActivity.class);
        // Passed as a Serializable extra and read back with getSerializableExtra in before.
        intent.putExtra("recResult", recResult);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dataBinding()
    {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_plant_result);
        binding.setContext(this);
    }

    @Override
    public void before(Bundle savedInstanceState)
    {
        recResult = (BDPlantResult.ResultDTO) getIntent().getSerializableExtra("recResult");
    }

    @Override
    public void initView()
    {
        if (recResult != null)
        {
            binding.tvName.setText(recResult.getName());
            // Description and image come only from encyclopedia info; without it, only the name is
            // shown.
            if (recResult.getBaike_info() != null)
            {
                binding.tvDes.setText(recResult.getBaike_info().getDescription());
                GlideUtil.load(PlantResultActivity.this, binding.ivLogo,recResult.getBaike_info().getImage_url(), 0);
            }
        }
    }

    @Override
    public void initData()
    {
        loadAD();
    }

    private void loadAD()
    {
        // A missing user counts as non-VIP and still gets the ad; only a present VIP user returns
        // early.
        if (TheApplication.bmobWxUser != null)
        {
            if (TheApplication.bmobWxUser.isVip())
            {
                return;
            }
        }
        if (TheApplication.openAd)
        {
            // mTTAdNative must exist before loadAd runs, since loadAd calls it directly.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(PlantResultActivity.this);
            loadAd(TheApplication.CSJ_CHAPING_CODEID);
        }
    }

    //广告位id
    private void loadAd(String codeId)
    {
        //加载广告
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        //加载广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener()
        {
            @Override
            public void onError(int code, String message)
            {
                Log.i("MyLog", "onError");
                // Load errors are only logged; no ad is shown and nothing retries.
                Log.i("MyLog", "Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad)
            {

            }

            @Override
            public void onFullScreenVideoCached()
            {

            }

            // The ad is shown only from this cached callback, after the video is stored locally,
            // not when it first loads.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad)
            {
                //展示广告
                mttFullVideoAd = ad;
                mttFullVideoAd.showFullScreenVideoAd(PlantResultActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                // The reference is dropped right after showing, so the field never keeps a shown
                // ad.
                mttFullVideoAd = null;
            }
        });
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_baidu:

                // Without encyclopedia info there is no page URL to open, so the tap is ignored.
                if (recResult == null || recResult.getBaike_info() == null)
                {
                    return;
                }
                // Appending "" turns a null name into the text "null" instead of passing null.
                BaiduActivity.startActivity(PlantResultActivity.this, recResult.getName() + "", recResult.getBaike_info().getBaike_url());
                break;
        }
    }
}
