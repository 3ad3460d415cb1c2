package com.valrera.android.xsbusi.bridge;

import com.unity3d.player.UnityPlayer;

/**
 * Hands the SDK's callbacks to the host game.
 */
public class BridgeHelper {
    /** The host's object that receives the SDK's messages. */
    private static final String HOST_OBJECT = "XSBusiSdk";
    private static final BridgeHelper bridge = new BridgeHelper();

    public static BridgeHelper getBridge() {
        return bridge;
    }

    /** Calls the host's method of that name with the JSON text. */
    public void XSSdkCallback(String name, String json) {
        UnityPlayer.UnitySendMessage(HOST_OBJECT, name, json);
    }
}
