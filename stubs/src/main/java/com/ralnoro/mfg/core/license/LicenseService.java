/*
 * Replacement of outside platform code (licence client): the member the project calls.
 * UnlicensedLicenseService is the stand-in for the licence server.
 */
package com.ralnoro.mfg.core.license;

public interface LicenseService {

    boolean isLicenseValid();
}
