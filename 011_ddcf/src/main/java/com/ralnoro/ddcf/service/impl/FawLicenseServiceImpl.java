/*
 * Reports which of three products are licensed by asking the injected system validation service
 * about each configured product number in turn. A flag on the returned LicenseInfoVO is set to
 * true only when the service returns a product that reports itself licensed; otherwise the flag
 * keeps its default. The three product numbers and the service are bean properties that must be
 * set before getLicenseInfo is called.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.FawLicenseService;
import com.ralnoro.ddcf.uimodel.LicenseInfoVO;
import com.ralnoro.svcs.validation.client.SASProduct;
import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;

public class FawLicenseServiceImpl implements FawLicenseService {

	private String npfProdNum;
	private String consensusProdNum;
	private String fmProdNum;

	public String getNpfProdNum() {
		return npfProdNum;
	}

	public void setNpfProdNum(String npfProdNum) {
		this.npfProdNum = npfProdNum;
	}

	public String getConsensusProdNum() {
		return consensusProdNum;
	}

	public void setConsensusProdNum(String consensusProdNum) {
		this.consensusProdNum = consensusProdNum;
	}

	public String getFmProdNum() {
		return fmProdNum;
	}

	public void setFmProdNum(String fmProdNum) {
		this.fmProdNum = fmProdNum;
	}

	private SystemValidationServiceInterface systemValidationService;

	public SystemValidationServiceInterface getSystemValidationService() {
		return systemValidationService;
	}

	public void setSystemValidationService(SystemValidationServiceInterface systemValidationService) {
		this.systemValidationService = systemValidationService;
	}

	/**
	 * The three lookups are independent, so an unlicensed or unknown product leaves the other two
	 * flags unaffected.
	 */
	public LicenseInfoVO getLicenseInfo() throws DDCFException {

		LicenseInfoVO licenseInfoVO = new LicenseInfoVO();

		SASProduct npfSasProduct = getSystemValidationService().getProductInformation(getNpfProdNum());

		if ((npfSasProduct != null) && npfSasProduct.isLicensed()) {
			licenseInfoVO.setIsNPFLicensed(true);
		}
		SASProduct consensusSasProduct = getSystemValidationService().getProductInformation(getConsensusProdNum());
		if ((consensusSasProduct != null) && consensusSasProduct.isLicensed()) {
			licenseInfoVO.setIsConsensusLicensed(true);
		}

		SASProduct fmSasProduct = getSystemValidationService().getProductInformation(getFmProdNum());

		if ((fmSasProduct != null) && fmSasProduct.isLicensed()) {
			licenseInfoVO.setIsFMLicensed(true);
		}

		return licenseInfoVO;

	}

}
