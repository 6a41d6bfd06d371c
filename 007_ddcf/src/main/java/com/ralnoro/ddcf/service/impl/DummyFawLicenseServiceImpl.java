/*
 * Reports both the NPF and the consensus product as licensed on every call, whatever product
 * numbers or validation service it was given. It has the same setters as FawLicenseServiceImpl, so
 * it can be wired with the same properties. getLicenseInfo only reads those properties back and
 * never calls the validation service or throws.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.FawLicenseService;
import com.ralnoro.ddcf.uimodel.LicenseInfoVO;
import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;

public class DummyFawLicenseServiceImpl implements FawLicenseService {
	
	private String npfProdNum;
	private String consensusProdNum;
	
	private SystemValidationServiceInterface systemValidationService;
	
	public String getNpfProdNum() {
		return npfProdNum;
	}
	public void setNpfProdNum(String npfProdNum) {
		this.npfProdNum = npfProdNum;
	}
	public String getConsensusProdNum() {
		return consensusProdNum;
	}
	public void setConsensusProdNum(String fmProdNum) {
		this.consensusProdNum = fmProdNum;
	}
	public SystemValidationServiceInterface getSystemValidationService() {
		return systemValidationService;
	}
	public void setSystemValidationService(
			SystemValidationServiceInterface systemValidationService) {
		this.systemValidationService = systemValidationService;
	}

	@Override
	public LicenseInfoVO getLicenseInfo() throws DDCFException {
		//Dummy component that reports both products as licensed.
		getNpfProdNum();
		getConsensusProdNum();
		getSystemValidationService();
		LicenseInfoVO licenseInfoVO = new LicenseInfoVO();
		licenseInfoVO.setIsConsensusLicensed(true);
		licenseInfoVO.setIsNPFLicensed(true);
		return licenseInfoVO;
	}
}
