/*
 * Replacement of outside platform code (application data validation): whether the database holds
 * what a part of the application needs. TableApplicationDataValidationService is the replacement.
 */
package com.ralnoro.mfg.core.data.service;

public interface ApplicationDataValidationService {

    DataValidationResult isConsensusDataBaseInstallationComplete();
}
