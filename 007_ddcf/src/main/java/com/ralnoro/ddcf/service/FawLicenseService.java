/*
 * Declares one license lookup with the same signature as ApplicationService.getLicenseInfo.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.LicenseInfoVO;

public interface FawLicenseService {

	LicenseInfoVO getLicenseInfo() throws DDCFException;
}
