package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: it logs each message sent to the game, so a run shows
 * what the game received.
 */
public class UnityPlayer {
    /**
     * Only logs here; Unity's player instead calls the named method on the named game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + " " + message);
    }
}
