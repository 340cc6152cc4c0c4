// Stand-in for the Unity engine's UnityPlayer, which is not here and is not rebuilt. The engine
// sets currentActivity to its running activity; each message sent to a game object is written to
// the log under the tag "Unity", so that whoever plays the game's part reads what it received.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
