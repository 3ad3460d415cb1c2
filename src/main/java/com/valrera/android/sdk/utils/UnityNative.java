package com.valrera.android.sdk.utils;

import com.valrera.android.xsbusi.bridge.BridgeHelper;

/**
 * Sends the SDK's statistics events to the host game.
 */
public class UnityNative {
    public static void OnEvent(String tag) {
        BridgeHelper.getBridge().XSSdkCallback("OnEvent", tag);
    }

    /** The message is the tag, "|", then the JSON text. */
    public static void OnEventString(String tag, String json) {
        BridgeHelper.getBridge().XSSdkCallback("OnEventString", tag + "|" + json);
    }
}
