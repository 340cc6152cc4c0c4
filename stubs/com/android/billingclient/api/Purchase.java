// Stand-in for the Play Billing Library's Purchase; the stand-in client reports none.
package com.android.billingclient.api;

public final class Purchase {
    private Purchase() {
    }
}
