/*
 * Declares application queries: lists of allowed and denied capability names, license details, and
 * FAW details looked up from metadata for a given application URL.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.FAWInfoVO;
import com.ralnoro.ddcf.uimodel.LicenseInfoVO;

import java.util.List;

public interface ApplicationService {

	List<String> getAllowedCapabilities();

	List<String> getDeniedCapabilities();

	LicenseInfoVO getLicenseInfo() throws DDCFException;

	FAWInfoVO getFAWInfoFromMetadata(String applicationURL) throws DDCFException;

}
