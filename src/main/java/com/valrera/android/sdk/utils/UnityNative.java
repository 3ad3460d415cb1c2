package com.valrera.android.sdk.utils;

import com.unity3d.player.UnityPlayer;
import com.valrera.android.xsbusi.bridge.BridgeHelper;

/**
 * Sends the SDK's statistics events to the host game.
 */
public class UnityNative {
    public static void OnEvent(String tag) {
        UnityPlayer.UnitySendMessage(BridgeHelper.HOST_OBJECT, "OnEvent", tag);
    }

    /** The message is the tag, "|", then the JSON text. */
    public static void OnEventString(String tag, String json) {
        UnityPlayer.UnitySendMessage(BridgeHelper.HOST_OBJECT, "OnEventString", tag + "|" + json);
    }
}
