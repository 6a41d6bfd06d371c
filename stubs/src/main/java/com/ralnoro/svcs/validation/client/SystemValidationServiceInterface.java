/*
 * Replacement of outside platform code (licence / system-validation client): the members the
 * project calls. UnlicensedSystemValidationService is the stand-in for the server.
 */
package com.ralnoro.svcs.validation.client;

public interface SystemValidationServiceInterface {

    SASProduct getProductInformation(String productNumber);

    /** Whether the software component of that name may run. */
    boolean check(String softwareComponentName);
}
