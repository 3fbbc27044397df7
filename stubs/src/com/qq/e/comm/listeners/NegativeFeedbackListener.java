// Stand-in for the ad SDK, which is not rebuilt here: only the members the app calls.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
