package com.talbero.externalcontentlinks;

public final class R {
    private R() {}
}
