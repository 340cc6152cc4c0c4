// Stand-in for the Play Billing Library's LaunchExternalLinkParams.
package com.android.billingclient.api;

import android.net.Uri;

public final class LaunchExternalLinkParams {
    private LaunchExternalLinkParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        /**
         * Each setter here drops its value; the library's params keep them.
         */
        public Builder setBillingProgram(int billingProgram) {
            return this;
        }

        public Builder setLinkUri(Uri linkUri) {
            return this;
        }

        public Builder setLinkType(int linkType) {
            return this;
        }

        public Builder setLaunchMode(int launchMode) {
            return this;
        }

        public LaunchExternalLinkParams build() {
            return new LaunchExternalLinkParams();
        }
    }
}
