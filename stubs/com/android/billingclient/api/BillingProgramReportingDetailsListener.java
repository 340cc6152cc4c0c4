// Stand-in for the Play Billing Library's BillingProgramReportingDetailsListener.
package com.android.billingclient.api;

public interface BillingProgramReportingDetailsListener {
    void onCreateBillingProgramReportingDetailsResponse(BillingResult billingResult,
                                                        BillingProgramReportingDetails details);
}
