package com.talbero.externalcontentlinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExternalContentLinksPluginTest {
    private static final String GAME_OBJECT = "LinksManager";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    @After
    public void tearDown() {
        // Disposing drops the singleton, so the next test's getInstance starts disconnected;
        // resetting the code to OK keeps one test's failure from leaking into the next.
        ExternalContentLinksPlugin.getInstance().dispose();
        BillingClient.serviceResponseCode = BillingClient.BillingResponseCode.OK;
        UnityPlayer.currentActivity = null;
    }

    /** What the game object received, each as "method message". */
    private static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Cuts the game object's name and the following space: "LinksManager
            // Native_OnTokenResult success|t" becomes "Native_OnTokenResult success|t". Every
            // "Unity" line is taken to come from GAME_OBJECT.
            messages.add(item.msg.substring(GAME_OBJECT.length() + 1));
        }
        return messages;
    }

    private static String lastReceived() {
        List<String> messages = received();
        // Fails with an exception if nothing has been received yet.
        return messages.get(messages.size() - 1);
    }

    private static ExternalContentLinksPlugin initializedPlugin() {
        ExternalContentLinksPlugin plugin = ExternalContentLinksPlugin.getInstance();
        plugin.initialize(GAME_OBJECT);
        // The connection answer is delivered through the main looper; without this idle, later
        // calls still see no connection.
        shadowOf(Looper.getMainLooper()).idle();
        return plugin;
    }

    private static void popup(ExternalContentLinksPlugin plugin) {
        plugin.showNativePopup("https://example.com/shown", "https://example.com/main");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wholeFlowConnectsChecksGetsATokenAndOpensTheMainUrl() {
        ExternalContentLinksPlugin plugin = initializedPlugin();
        plugin.isEligible();
        plugin.getToken();
        popup(plugin);

        String token = plugin.getCurrentToken();
        assertNotNull(token);
        assertEquals(List.of("Native_OnConnectionSuccess Connected",
                "Native_OnEligibilityResult true|OK",
                "Native_OnTokenResult success|" + token,
                "Native_OnPopupResult success|https://example.com/main"), received());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/main", started.getDataString());
    }

    @Test
    public void callsBeforeTheConnectionAnswerNotConnected() {
        ExternalContentLinksPlugin plugin = ExternalContentLinksPlugin.getInstance();
        plugin.initialize(GAME_OBJECT);
        plugin.isEligible();
        plugin.getToken();
        plugin.showNativePopup("https://example.com/shown", "https://example.com/main");

        // Nothing idles the looper after initialize, so no connection message arrives and each
        // call answers "Not connected" at once.
        assertEquals(List.of("Native_OnEligibilityResult false|Not connected",
                "Native_OnTokenResult error|Not connected",
                "Native_OnPopupResult error|Not connected"), received());
    }

    @Test
    public void initializeWithoutAnActivityFails() {
        UnityPlayer.currentActivity = null;
        ExternalContentLinksPlugin plugin = initializedPlugin();

        assertEquals(List.of("Native_OnInitializationFailed Activity is null"), received());
        assertFalse(plugin.getIsConnected());
    }

    @Test
    public void failedSetupReportsTheCodeNameAndStaysDisconnected() {
        BillingClient.serviceResponseCode = BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE;
        ExternalContentLinksPlugin plugin = initializedPlugin();
        plugin.isEligible();

        assertEquals(List.of("Native_OnConnectionFailed SERVICE_UNAVAILABLE|Billing service answered 2",
                "Native_OnEligibilityResult false|Not connected"), received());
    }

    @Test
    public void serviceErrorsAndACanceledPopupAreReported() {
        ExternalContentLinksPlugin plugin = initializedPlugin();
        // Set after connecting, so the connection stays up and only the later calls see this code.
        // USER_CANCELED turns into a "canceled" popup result, not an error.
        BillingClient.serviceResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
        popup(plugin);
        assertEquals("Native_OnPopupResult canceled|User canceled", lastReceived());

        BillingClient.serviceResponseCode = BillingClient.BillingResponseCode.NETWORK_ERROR;
        plugin.isEligible();
        // Other codes read "NAME: debug message", here for code 12.
        assertEquals("Native_OnEligibilityResult false|NETWORK_ERROR: Billing service answered 12", lastReceived());
        plugin.getToken();
        assertEquals("Native_OnTokenResult error|NETWORK_ERROR: Billing service answered 12", lastReceived());
        popup(plugin);
        assertEquals("Native_OnPopupResult error|NETWORK_ERROR: Billing service answered 12", lastReceived());

        // None of the failed calls stored a token, set eligibility or started an activity.
        assertNull(plugin.getCurrentToken());
        assertFalse(plugin.getIsEligible());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void disposeGivesAFreshDisconnectedInstance() {
        ExternalContentLinksPlugin plugin = initializedPlugin();
        plugin.getToken();
        plugin.dispose();

        ExternalContentLinksPlugin fresh = ExternalContentLinksPlugin.getInstance();
        assertNotSame(plugin, fresh);
        assertFalse(fresh.getIsConnected());
        // Dispose also clears the old instance's token.
        assertNull(plugin.getCurrentToken());
        fresh.initialize(GAME_OBJECT);
        fresh.isEligible();
        assertEquals("Native_OnEligibilityResult false|Not connected", lastReceived());
    }
}
