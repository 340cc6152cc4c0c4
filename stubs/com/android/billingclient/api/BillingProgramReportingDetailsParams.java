// Stand-in for the Play Billing Library's BillingProgramReportingDetailsParams.
package com.android.billingclient.api;

public final class BillingProgramReportingDetailsParams {
    private BillingProgramReportingDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        /**
         * Drops the billing program, which the library's params keep.
         */
        public Builder setBillingProgram(int billingProgram) {
            return this;
        }

        public BillingProgramReportingDetailsParams build() {
            return new BillingProgramReportingDetailsParams();
        }
    }
}
