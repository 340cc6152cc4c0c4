// Stand-in for the Play Billing Library's BillingProgramReportingDetails: the external transaction token.
package com.android.billingclient.api;

public final class BillingProgramReportingDetails {
    private final String externalTransactionToken;

    BillingProgramReportingDetails(String externalTransactionToken) {
        this.externalTransactionToken = externalTransactionToken;
    }

    public String getExternalTransactionToken() {
        return externalTransactionToken;
    }
}
