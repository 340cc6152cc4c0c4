// Stand-in for the Play Billing Library's BillingClient; no registry here serves the library, and
// the Play billing service behind it is not rebuilt. Every call answers its listener at once with
// the service's answer, serviceResponseCode, which only a test sets. It reports no purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class BillingClient {
    /** The billing service's answer to every call: OK unless a test sets another code. */
    public static int serviceResponseCode = BillingResponseCode.OK;

    private boolean connected;

    private BillingClient() {
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;

        private BillingResponseCode() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder enableBillingProgram(int billingProgram) {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        BillingResult result = serviceResult();
        connected = result.getResponseCode() == BillingResponseCode.OK;
        listener.onBillingSetupFinished(result);
    }

    public void endConnection() {
        connected = false;
    }

    public void isBillingProgramAvailableAsync(int billingProgram,
                                               BillingProgramAvailabilityListener listener) {
        BillingResult result = callResult();
        listener.onBillingProgramAvailabilityResponse(result,
                isOk(result) ? new BillingProgramAvailabilityDetails() : null);
    }

    public void createBillingProgramReportingDetailsAsync(BillingProgramReportingDetailsParams params,
                                                          BillingProgramReportingDetailsListener listener) {
        BillingResult result = callResult();
        listener.onCreateBillingProgramReportingDetailsResponse(result,
                isOk(result) ? new BillingProgramReportingDetails(UUID.randomUUID().toString()) : null);
    }

    /** Stands for the Play dialog, which nobody can answer here: the service's answer is given. */
    public void launchExternalLink(Activity activity, LaunchExternalLinkParams params,
                                   LaunchExternalLinkResponseListener listener) {
        listener.onLaunchExternalLinkResponse(callResult());
    }

    private BillingResult callResult() {
        return connected ? serviceResult()
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected");
    }

    private static BillingResult serviceResult() {
        int code = serviceResponseCode;
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Billing service answered " + code);
    }

    private static boolean isOk(BillingResult result) {
        return result.getResponseCode() == BillingResponseCode.OK;
    }
}
