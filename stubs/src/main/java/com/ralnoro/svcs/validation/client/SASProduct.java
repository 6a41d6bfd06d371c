/*
 * Stand-in for a server (the licence / system-validation server): the server's answer about one
 * product. This stand-in always refuses: no product is ever licensed.
 */
package com.ralnoro.svcs.validation.client;

public final class SASProduct {

    SASProduct() {
    }

    public boolean isLicensed() {
        return false;
    }
}
