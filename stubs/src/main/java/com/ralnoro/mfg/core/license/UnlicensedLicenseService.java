/*
 * Stand-in for a server (the licence server). It always refuses: the licence is never valid, and
 * no setting, date or key changes that.
 */
package com.ralnoro.mfg.core.license;

public final class UnlicensedLicenseService implements LicenseService {

    public boolean isLicenseValid() {
        return false;
    }
}
