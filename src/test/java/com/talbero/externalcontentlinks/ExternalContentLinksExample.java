package com.talbero.externalcontentlinks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part: calls the plug-in as the game does, with the URLs given as
 * -DvisibleUrl=... and -DmainUrl=..., then prints what the game object received and the activity started.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalContentLinksExample {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // initialize reports "Activity is null" unless this is set first.
        UnityPlayer.currentActivity = activity;
        ExternalContentLinksPlugin plugin = ExternalContentLinksPlugin.getInstance();
        plugin.initialize("ExternalContentLinks");
        shadowOf(Looper.getMainLooper()).idle();
        plugin.isEligible();
        shadowOf(Looper.getMainLooper()).idle();
        plugin.getToken();
        shadowOf(Looper.getMainLooper()).idle();
        plugin.showNativePopup(System.getProperty("visibleUrl"), System.getProperty("mainUrl"));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("token: " + plugin.getCurrentToken() + ", connected: " + plugin.getIsConnected()
                + ", eligible: " + plugin.getIsEligible());
        plugin.dispose();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println(item.msg);
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Prints "none" when no activity was started, as after a failed or canceled popup.
        System.out.println("started: " + (started == null ? "none" : started.getAction() + " " + started.getData()));
    }
}
