// Stand-in for the Play Billing Library's BillingProgramAvailabilityListener.
package com.android.billingclient.api;

public interface BillingProgramAvailabilityListener {
    void onBillingProgramAvailabilityResponse(BillingResult billingResult,
                                              BillingProgramAvailabilityDetails details);
}
