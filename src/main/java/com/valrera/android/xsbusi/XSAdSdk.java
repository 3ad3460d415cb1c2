package com.valrera.android.xsbusi;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.manager.AdVideoHelper;

import java.lang.ref.WeakReference;

import adnetwork.AdNetwork;

public class XSAdSdk {
    /** Minimum time between two full-screen videos, unless AdData's cdIgnor is set. */
    private static final long FULL_VIDEO_CD = 30000;
    private static long lastFullVideoTime;

    /** The SDK's layer over the host activity's content, where its overlays go. */
    public static WeakReference<FrameLayout> adContainer;

    public interface VideoRewardCallback {
        void onAdPlay();

        void onAdOver();

        void onAdError();

        /** The video was not shown because of the cool-down. */
        void onAdCD();
    }

    /** Plays a reward video, or a full-screen video ("full_video"). */
    public static void showAd(AdData adData, VideoRewardCallback callback) {
        if ("full_video".equals(adData.getType())) {
            long now = SystemClock.elapsedRealtime();
            if (!adData.isCdIgnor() && lastFullVideoTime > 0 && now - lastFullVideoTime < FULL_VIDEO_CD) {
                callback.onAdCD();
                return;
            }
            lastFullVideoTime = now;
        }
        AdVideoHelper.getInstance().playVideo(adData, callback);
    }

    /** Shows an interstitial one second later, after the caller's own view is up. */
    public static void showIntersitialDelay(int source) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> AdNetwork.show("interstitial", String.valueOf(source), null), 1000);
    }
}
