// Stand-in for the ad SDK, which is not rebuilt here: only the members the app calls.
// loadAD() answers the listener as a served ad would (onADReceive, then onRenderSuccess);
// show() only logs that the interstitial was shown.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadAD() {
        listener.onADReceive();
        listener.onRenderSuccess();
    }

    public void show() {
        Log.i("UnifiedInterstitialAD", "interstitial shown: " + posId);
    }

    public void close() {
    }

    public void destroy() {
    }
}
