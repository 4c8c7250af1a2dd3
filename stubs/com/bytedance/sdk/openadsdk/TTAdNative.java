// Stand-in for the Pangle ad SDK's ad client (no ad service here): every load answers onError "no fill" on the
// main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    private static final int NO_FILL = 20001;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        noFill(slot, listener::onError);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        noFill(slot, listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        noFill(slot, listener::onError);
    }

    private interface ErrorAnswer {
        void onError(int code, String message);
    }

    /**
     * Unlike the real SDK, which requests an ad over the network, every load here only posts
     * onError to the main looper, so the load, cached and render callbacks are never called.
     */
    private static void noFill(AdSlot slot, ErrorAnswer answer) {
        new Handler(Looper.getMainLooper()).post(() -> answer.onError(NO_FILL, "no fill for slot " + slot.getCodeId()));
    }
}
