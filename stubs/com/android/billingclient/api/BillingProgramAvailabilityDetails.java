// Stand-in for the Play Billing Library's BillingProgramAvailabilityDetails.
package com.android.billingclient.api;

public final class BillingProgramAvailabilityDetails {
    BillingProgramAvailabilityDetails() {
    }
}
