/*
 * Builds license information by asking the system validation service about two configured product
 * numbers, one for NPF and one for consensus. Each flag is set true only when the service returns
 * a product for that number and the product reports itself licensed; otherwise the flag keeps
 * LicenseInfoVO's default. The product numbers and the service must be set before getLicenseInfo,
 * and nothing here turns a failure of the service into DDCFException.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.FawLicenseService;
import com.ralnoro.ddcf.uimodel.LicenseInfoVO;
import com.ralnoro.svcs.validation.client.SASProduct;
import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;

public class FawLicenseServiceImpl implements FawLicenseService {
	
	/**
	 * Product numbers passed to getProductInformation; setConsensusProdNum stores its fmProdNum
	 * argument in consensusProdNum.
	 */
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
		LicenseInfoVO licenseInfoVO = new LicenseInfoVO();
		SASProduct npfSasProduct = getSystemValidationService().getProductInformation(getNpfProdNum());
		// A null product, or one that is not licensed, leaves the NPF flag unset, and the
		// consensus check below runs either way.
		if (npfSasProduct != null && npfSasProduct.isLicensed()) {
			licenseInfoVO.setIsNPFLicensed(true);
		}
		SASProduct consensusSasProduct = getSystemValidationService().getProductInformation(getConsensusProdNum());
		if (consensusSasProduct != null && consensusSasProduct.isLicensed()) {
			licenseInfoVO.setIsConsensusLicensed(true);
		}
		return licenseInfoVO;
	}

}
