/*
 * Starts the app's shared services once per process. It also holds state other screens read: the
 * instance, the signed-in user, whether ads are on and the daily free-use count. onCreate gives
 * PreferenceUtil its context first, because refreshUsedCountAndDate and the token callbacks use
 * it. The two Baidu tokens and the Config row arrive asynchronously, so openAd stays false and
 * count stays 0 until their callbacks succeed.
 */
package com.ralmezo.apptzj;

import android.app.Application;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ralmezo.apptzj.bean.BmobWxUser;
import com.ralmezo.apptzj.bean.Config;
import com.ralmezo.apptzj.util.AppUtil;
import com.ralmezo.apptzj.util.PreferenceUtil;
import com.ralmezo.apptzj.util.http.MySchedulerTransformer;
import com.ralmezo.apptzj.util.http.RetrofitUtil;

import org.litepal.LitePal;

import java.util.List;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import io.reactivex.functions.Consumer;

/**
 * Sets up the preferences, LitePal, Bmob, OCR and the ad SDK at start, fetches the Baidu tokens
 * and reads the Config row (openAd for this channel, count of free uses a day).
 * Keys and ids are placeholders.
 */
public class TheApplication extends Application {
    public static TheApplication instance;
    public static boolean openAd;
    /**
     * The daily free-use count from the Config row; it stays at its previous value when the query
     * fails or returns no rows.
     */
    public static int count;
    /**
     * Set by MainActivity when it restores the user and read by MineFragment; null means nobody is
     * signed in.
     */
    public static BmobWxUser bmobWxUser;

    public static final String APP_ID = "wx0000000000000000";
    public static final String APP_SECRET = "wechat-app-secret";
    public static final String BMOB_PAY_TYPE_ID = "payType0001";
    public static final String CSJ_REWARD_CODEID = "900000001";
    public static final String CSJ_CHAPING_CODEID = "900000002";
    public static final String CSJ_GET_VIP_BANNER_CODEID = "900000003";
    public static final String wechatPayAppId = "wxpay000000000000";
    public static final String wechatPayUrl = "http://pay.example/wechat/pay?";
    public static final String wechatPayRedirectUrl = "http://pay.example/wechat/return";
    public static final String wechatPayNotifyUrl = "http://pay.example/notify/notifyWechat";

    private static final String BMOB_APP_KEY = "bmob-app-key";
    private static final String CSJ_APP_ID = "5000000";
    private static final String BD_OCR_AK = "bd-ocr-api-key";
    private static final String BD_OCR_SK = "bd-ocr-secret-key";
    private static final String BD_IMG_AK = "bd-img-api-key";
    private static final String BD_IMG_SK = "bd-img-secret-key";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceUtil.setContext(this);
        // Application.onCreate runs before any activity, so this runs before any screen is
        // created.
        PreferenceUtil.refreshUsedCountAndDate();
        LitePal.initialize(this);
        Bmob.initialize(this, BMOB_APP_KEY);
        // The OCR SDK fetches its own token from the same key pair; the result is only logged.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.i("MyLog", "OCR token=" + result.getAccessToken());
            }

            @Override
            public void onError(OCRError error) {
                Log.i("MyLog", "OCR init: " + error.getMessage());
            }
        }, this, BD_OCR_AK, BD_OCR_SK);
        TTAdSdk.init(this, new TTAdConfig.Builder().appId(CSJ_APP_ID).appName(getString(R.string.app_name)).build());
        // The same endpoint is called with two key pairs, and each token is stored by its own
        // setter, passed in as the Consumer.
        getBDToken(BD_OCR_AK, BD_OCR_SK, PreferenceUtil::setAccessToken);
        getBDToken(BD_IMG_AK, BD_IMG_SK, PreferenceUtil::setImgAccessToken);
        getConfig();
    }

    /**
     * Uses grant_type client_credentials. An error is only logged and the Consumer is not called,
     * so the stored token is left as it was.
     */
    private void getBDToken(String ak, String sk, Consumer<String> keep) {
        RetrofitUtil.provideHttpService().getBDToken("client_credentials", ak, sk)
                .compose(new MySchedulerTransformer<>())
                .subscribe(result -> keep.accept(result.getAccess_token()),
                        throwable -> Log.i("MyLog", "getBDToken: " + throwable.getMessage()));
    }

    private void getConfig() {
        new BmobQuery<Config>().findObjects(new FindListener<Config>() {
            @Override
            public void done(List<Config> list, BmobException e) {
                // Only the first row is read. An error, null or an empty list leaves openAd and
                // count at their previous values.
                if (e == null && list != null && !list.isEmpty()) {
                    Config config = list.get(0);
                    openAd = channelOpenAd(config);
                    count = config.getCount();
                }
            }
        });
    }

    /**
     * Picks the ad flag for the channel string returned by AppUtil.getChannel. Any unlisted
     * channel falls back to the general isOpenAd flag. "yingyongbao" and "yyb" are separate cases
     * that read separate flags.
     */
    private static boolean channelOpenAd(Config config) {
        switch (AppUtil.getChannel()) {
            case "guanwang":
                return config.isGuanwangOpenAd();
            case "huawei":
                return config.isHuaweiOpenAd();
            case "xiaomi":
                return config.isXiaomiOpenAd();
            case "oppo":
                return config.isOppoOpenAd();
            case "vivo":
                return config.isVivoOpenAd();
            case "meizu":
                return config.isMeizuOpenAd();
            case "wandoujia":
                return config.isWandoujiaOpenAd();
            case "360":
                return config.isM360OpenAd();
            case "yingyongbao":
                return config.isYingyongbaoOpenAd();
            case "yyb":
                return config.isYybOpenAd();
            default:
                return config.isOpenAd();
        }
    }
}
