/*
 * Records which of three licensed features are enabled, each as a Boolean that starts false.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

public class LicenseInfoVO implements Serializable{
	private static final long serialVersionUID = 4414862001254922535L;
	
	/**
	 * The defaults make an unset flag read false, but passing null to a setter makes the matching
	 * getter return null.
	 */
	private Boolean isConsensusLicensed = false;
	
	private Boolean isNPFLicensed = false;
	
	private Boolean isFMLicensed = false;

	public Boolean getIsConsensusLicensed() {
		return isConsensusLicensed;
	}

	public void setIsConsensusLicensed(Boolean isConsensusLicensed) {
		this.isConsensusLicensed = isConsensusLicensed;
	}

	public Boolean getIsNPFLicensed() {
		return isNPFLicensed;
	}

	public void setIsNPFLicensed(Boolean isNPFLicensed) {
		this.isNPFLicensed = isNPFLicensed;
	}

	public Boolean getIsFMLicensed() {
		return isFMLicensed;
	}

	public void setIsFMLicensed(Boolean isFMLicensed) {
		this.isFMLicensed = isFMLicensed;
	}

	
	
}
