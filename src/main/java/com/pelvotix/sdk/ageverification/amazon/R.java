package com.pelvotix.sdk.ageverification.amazon;

public final class R {

    private R() {
    }
}
