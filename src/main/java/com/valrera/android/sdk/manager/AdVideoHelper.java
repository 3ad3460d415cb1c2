package com.valrera.android.sdk.manager;

import android.app.Activity;

import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.xsbusi.XSAdSdk;

import java.lang.ref.WeakReference;

import adnetwork.AdNetwork;

/**
 * Plays the videos through the ad network and counts them.
 */
public class AdVideoHelper {
    /** The host activity, set by the SDK start. */
    public static WeakReference<Activity> mainActivity;
    private static final AdVideoHelper instance = new AdVideoHelper();
    private int videoCount;

    public static AdVideoHelper getInstance() {
        return instance;
    }

    /** Videos played since the app started. */
    public int getVideoCount() {
        return videoCount;
    }

    public void playVideo(AdData adData, XSAdSdk.VideoRewardCallback callback) {
        AdNetwork.show(adData.getType(), adData.getSource(), new AdNetwork.Listener() {
            @Override
            public void onPlay() {
                videoCount++;
                callback.onAdPlay();
            }

            @Override
            public void onClose() {
                callback.onAdOver();
            }
        });
    }
}
