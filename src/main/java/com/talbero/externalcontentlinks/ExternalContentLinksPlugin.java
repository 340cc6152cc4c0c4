/*
 * Connects a Unity scene to the Android billing library's external-link program. A single shared
 * instance builds and connects a BillingClient on the main thread, then answers three requests:
 * eligibility checks, reporting-token requests and external-link popups. Each request replies
 * asynchronously through UnitySendMessage to the game object named in initialize. It calls
 * "Native_" plus a callback name and passes a "status|detail" string. Listeners set the shared
 * fields isConnected, isEligible and currentToken. Every request answers "Not connected" until
 * setup succeeds, so callers should run initialize and wait for OnConnectionSuccess first. dispose
 * ends the connection and drops the instance.
 */
package com.talbero.externalcontentlinks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingProgramAvailabilityDetails;
import com.android.billingclient.api.BillingProgramAvailabilityListener;
import com.android.billingclient.api.BillingProgramReportingDetails;
import com.android.billingclient.api.BillingProgramReportingDetailsListener;
import com.android.billingclient.api.BillingProgramReportingDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.LaunchExternalLinkParams;
import com.android.billingclient.api.LaunchExternalLinkResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class ExternalContentLinksPlugin {
    private static final String TAG = "ExternalContentLinks";

    /**
     * Created lazily by getInstance and cleared by dispose, so the next getInstance after dispose
     * builds a new object.
     */
    private static ExternalContentLinksPlugin instance;
    private BillingClient billingClient;
    private String gameObjectName;
    /**
     * Set only by the connection listener and by dispose; it is the gate every request checks
     * before touching billingClient.
     */
    private boolean isConnected = false;
    /**
     * Holds the last eligibility answer for getIsEligible; getToken and showNativePopup do not
     * consult it.
     */
    private boolean isEligible = false;
    /**
     * Holds the last token returned with OK; a failed getToken leaves the previous value in place.
     */
    private String currentToken = null;

    /**
     * initialize and showNativePopup post through this, so client creation and link launch run on
     * the main thread whatever thread calls them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns the shared instance, creating one on the first call or after dispose.
     */
    public static ExternalContentLinksPlugin getInstance() {
        if (instance == null) {
            instance = new ExternalContentLinksPlugin();
        }
        return instance;
    }

    private ExternalContentLinksPlugin() {
    }

    /**
     * The name is stored before posting, so failures reported from the posted work reach it. Setup
     * finishes later with OnConnectionSuccess, OnConnectionFailed or OnInitializationFailed.
     */
    public void initialize(String gameObjectName) {
        this.gameObjectName = gameObjectName;
        Log.d(TAG, "Initializing with callback: " + gameObjectName);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initializeOnMainThread();
            }
        });
    }

    private void initializeOnMainThread() {
        try {
            Activity activity = UnityPlayer.currentActivity;
            // With no current Activity no client is built, and the failure goes straight to Unity.
            if (activity == null) {
                Log.e(TAG, "Activity is null");
                sendCallback("OnInitializationFailed", "Activity is null");
                return;
            }

            // A client from an earlier initialize is ended before it is replaced.
            if (billingClient != null) {
                billingClient.endConnection();
            }

            Log.d(TAG, "Building BillingClient...");

            // Billing program 1: external content links
            billingClient = BillingClient.newBuilder(activity)
                    .enableBillingProgram(1)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                            .enableOneTimeProducts()
                            .build())
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                            // Purchase updates are only logged; no callback reaches Unity.
                            Log.d(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode());
                        }
                    })
                    .build();

            Log.d(TAG, "Starting connection...");

            // Returns at once; the outcome arrives in one of the two listener methods below.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();

                    Log.d(TAG, "onBillingSetupFinished: " + responseCode + " - " + debugMessage);

                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        isConnected = true;
                        Log.d(TAG, "BillingClient connected successfully");
                        sendCallback("OnConnectionSuccess", "Connected");
                    } else {
                        isConnected = false;
                        // The name and debug message are joined with '|'; e.g. SERVICE_UNAVAILABLE
                        // with message "x" gives "SERVICE_UNAVAILABLE|x".
                        String error = getResponseCodeName(responseCode) + "|" + debugMessage;
                        Log.e(TAG, "BillingClient connection failed: " + error);
                        sendCallback("OnConnectionFailed", error);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // After this, every request answers "Not connected" until initialize runs
                    // again; nothing here reconnects.
                    isConnected = false;
                    Log.w(TAG, "BillingClient disconnected");
                    sendCallback("OnDisconnected", "Service disconnected");
                }
            });
        } catch (Exception e) {
            // Exceptions from building or starting the client are reported as
            // OnInitializationFailed with the exception message.
            Log.e(TAG, "Exception during initialization: " + e.getMessage(), e);
            sendCallback("OnInitializationFailed", "Exception: " + e.getMessage());
        }
    }

    /**
     * Shares its name with the field but returns nothing. The answer arrives as
     * OnEligibilityResult "true|OK" or "false|reason". The not-connected reply is sent at once on
     * the calling thread.
     */
    public void isEligible() {
        if (!isConnected || billingClient == null) {
            sendCallback("OnEligibilityResult", "false|Not connected");
            return;
        }

        Log.d(TAG, "Checking eligibility...");

        // Uses the same program number that initializeOnMainThread passed to enableBillingProgram.
        billingClient.isBillingProgramAvailableAsync(
                1,
                new BillingProgramAvailabilityListener() {
                    @Override
                    public void onBillingProgramAvailabilityResponse(BillingResult billingResult,
                                                                      BillingProgramAvailabilityDetails details) {
                        int responseCode = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();

                        Log.d(TAG, "Eligibility response: " + responseCode + " - " + debugMessage);

                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            isEligible = true;
                            Log.d(TAG, "User IS eligible for external content links");
                            sendCallback("OnEligibilityResult", "true|OK");
                        } else {
                            isEligible = false;
                            String errorCode = getResponseCodeName(responseCode);
                            // E.g. FEATURE_NOT_SUPPORTED with message "m" sends
                            // "false|FEATURE_NOT_SUPPORTED: m".
                            String errorMessage = errorCode + ": " + debugMessage;
                            Log.d(TAG, "User is NOT eligible: " + errorMessage);
                            sendCallback("OnEligibilityResult", "false|" + errorMessage);
                        }
                    }
                }
        );
    }

    /**
     * Replies with OnTokenResult "success|token" or "error|reason"; the not-connected reply is
     * sent at once on the calling thread.
     */
    public void getToken() {
        if (!isConnected || billingClient == null) {
            sendCallback("OnTokenResult", "error|Not connected");
            return;
        }

        Log.d(TAG, "Generating token...");

        BillingProgramReportingDetailsParams params =
                BillingProgramReportingDetailsParams.newBuilder()
                        .setBillingProgram(1)
                        .build();

        billingClient.createBillingProgramReportingDetailsAsync(
                params,
                new BillingProgramReportingDetailsListener() {
                    @Override
                    public void onCreateBillingProgramReportingDetailsResponse(
                            BillingResult billingResult,
                            BillingProgramReportingDetails details) {

                        int responseCode = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();

                        Log.d(TAG, "Token response: " + responseCode + " - " + debugMessage);

                        // Both conditions are needed: OK with null details falls to the error
                        // branch and sends "error|OK: message".
                        if (responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                            // The token may be null even on success; string concatenation then
                            // sends "success|null", and the log shows length 0.
                            currentToken = details.getExternalTransactionToken();
                            // Only the length is logged, not the token value.
                            Log.d(TAG, "Token generated successfully (length: " +
                                    (currentToken != null ? currentToken.length() : 0) + ")");
                            sendCallback("OnTokenResult", "success|" + currentToken);
                        } else {
                            String errorCode = getResponseCodeName(responseCode);
                            String errorMessage = errorCode + ": " + debugMessage;
                            Log.e(TAG, "Failed to generate token: " + errorMessage);
                            sendCallback("OnTokenResult", "error|" + errorMessage);
                        }
                    }
                }
        );
    }

    /**
     * The connection check runs on the calling thread before posting. visibleUrl is handed to the
     * billing dialog, and mainUrl is opened only after an OK response.
     */
    public void showNativePopup(String visibleUrl, String mainUrl) {
        if (!isConnected || billingClient == null) {
            sendCallback("OnPopupResult", "error|Not connected");
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                launchExternalLinkOnMainThread(visibleUrl, mainUrl);
            }
        });
    }

    private void launchExternalLinkOnMainThread(String visibleUrl, String mainUrl) {
        try {
            Activity activity = UnityPlayer.currentActivity;
            // Reported as an error without calling the billing library.
            if (activity == null) {
                sendCallback("OnPopupResult", "error|Activity is null");
                return;
            }

            Log.d(TAG, "Launching external link popup with visibleUrl: " + visibleUrl);
            Log.d(TAG, "Will open mainUrl after user confirms: " + mainUrl);

            // Any exception thrown while parsing the URL or building the params is caught by the
            // outer catch and sent as "error|Exception: ...".
            LaunchExternalLinkParams params = LaunchExternalLinkParams.newBuilder()
                    .setBillingProgram(1)
                    .setLinkUri(Uri.parse(visibleUrl))  // Android muestra este
                    .setLinkType(1)
                    .setLaunchMode(2)
                    .build();

            // The outer try covers only exceptions thrown while launching; the response listener
            // has its own try around opening mainUrl.
            billingClient.launchExternalLink(activity, params, new LaunchExternalLinkResponseListener() {
                @Override
                public void onLaunchExternalLinkResponse(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();

                    Log.d(TAG, "Launch response: " + responseCode + " - " + debugMessage);

                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "User confirmed - opening mainUrl: " + mainUrl);

                        // Abrir el mainUrl real en un Intent
                        try {
                            // Reads the current Activity again at response time instead of reusing
                            // the one captured at launch.
                            Activity activity = UnityPlayer.currentActivity;
                            if (activity != null) {
                                // An exception from startActivity, such as no app handling the
                                // URL, is reported as "error|Exception: ..." by the catch below.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mainUrl));
                                activity.startActivity(intent);
                                Log.d(TAG, "Main URL opened successfully");
                                // On success the opened mainUrl is sent back as the detail.
                                sendCallback("OnPopupResult", "success|" + mainUrl);
                            } else {
                                sendCallback("OnPopupResult", "error|Activity is null");
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Failed to open mainUrl: " + e.getMessage());
                            sendCallback("OnPopupResult", "error|Exception: " + e.getMessage());
                        }
                    } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                        Log.d(TAG, "User canceled the popup");
                        // Cancel is a third status, separate from success and error, so the Unity
                        // side can tell a user choice from a failure.
                        sendCallback("OnPopupResult", "canceled|User canceled");
                    } else {
                        String errorCode = getResponseCodeName(responseCode);
                        String errorMessage = errorCode + ": " + debugMessage;
                        Log.e(TAG, "Failed to launch external link: " + errorMessage);
                        sendCallback("OnPopupResult", "error|" + errorMessage);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Exception launching external link: " + e.getMessage(), e);
            sendCallback("OnPopupResult", "error|Exception: " + e.getMessage());
        }
    }

    /**
     * Resets every field except gameObjectName and clears the shared instance. The next
     * getInstance therefore returns an object with no callback target, and initialize must run
     * again before any replies arrive.
     */
    public void dispose() {
        Log.d(TAG, "Disposing...");
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        isConnected = false;
        isEligible = false;
        currentToken = null;
        instance = null;
    }

    /**
     * Drops the message with a warning when no target name is set, e.g. a request made before
     * initialize; a null message is sent as an empty string.
     */
    private void sendCallback(String method, String message) {
        if (gameObjectName == null || gameObjectName.isEmpty()) {
            Log.w(TAG, "Cannot send callback - gameObjectName is null or empty");
            return;
        }

        Log.d(TAG, "Sending callback: Native_" + method + " -> " + message);
        // e.g. method "OnTokenResult" calls Native_OnTokenResult on the named game object.
        UnityPlayer.UnitySendMessage(gameObjectName, "Native_" + method, message != null ? message : "");
    }

    /**
     * Gives readable names for the listed codes; any other code becomes "UNKNOWN(n)", so 99 gives
     * "UNKNOWN(99)".
     */
    private String getResponseCodeName(int responseCode) {
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                return "OK";
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return "USER_CANCELED";
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                return "SERVICE_UNAVAILABLE";
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return "BILLING_UNAVAILABLE";
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                return "ITEM_UNAVAILABLE";
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                return "DEVELOPER_ERROR";
            case BillingClient.BillingResponseCode.ERROR:
                return "ERROR";
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return "ITEM_ALREADY_OWNED";
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                return "ITEM_NOT_OWNED";
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                return "SERVICE_DISCONNECTED";
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return "FEATURE_NOT_SUPPORTED";
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                return "NETWORK_ERROR";
            default:
                return "UNKNOWN(" + responseCode + ")";
        }
    }

    // Getters para Unity
    public String getCurrentToken() { return currentToken; }
    /**
     * These read the state left by the last listener call without making a request; getIsConnected
     * turns false again after a disconnect or dispose.
     */
    public boolean getIsConnected() { return isConnected; }
    public boolean getIsEligible() { return isEligible; }
}
