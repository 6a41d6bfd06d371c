/*
 * Stand-in for a server (the licence / system-validation server). It always refuses: every
 * product is reported unlicensed and every component check fails. No setting, date or key
 * changes that.
 */
package com.ralnoro.svcs.validation.client;

import org.apache.log4j.Logger;

public final class UnlicensedSystemValidationService implements SystemValidationServiceInterface {

    private static final Logger logger = Logger.getLogger(UnlicensedSystemValidationService.class);

    public SASProduct getProductInformation(String productNumber) {
        logger.info("Licence server stand-in: product " + productNumber + " is not licensed");
        return new SASProduct();
    }

    public boolean check(String softwareComponentName) {
        logger.info("Licence server stand-in: component " + softwareComponentName + " is not licensed");
        return false;
    }
}
