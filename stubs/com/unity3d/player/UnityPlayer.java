package com.unity3d.player;

import android.util.Log;

/**
 * A stand-in for the Unity host player: it logs each message the SDK sends to the game
 * (tag "UnityPlayer", text "object.method: message").
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
    }
}
