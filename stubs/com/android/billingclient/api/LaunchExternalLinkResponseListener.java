// Stand-in for the Play Billing Library's LaunchExternalLinkResponseListener.
package com.android.billingclient.api;

public interface LaunchExternalLinkResponseListener {
    void onLaunchExternalLinkResponse(BillingResult billingResult);
}
