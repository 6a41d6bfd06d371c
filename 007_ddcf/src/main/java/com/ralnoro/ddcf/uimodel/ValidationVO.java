/*
 * Pairs an overall Boolean validate result with a list of ValidationDetailsVO entries. Both start
 * null and are stored exactly as given.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class ValidationVO {

	private Boolean validate;

	private List<ValidationDetailsVO> details;

	public Boolean getValidate() {
		return validate;
	}

	public void setValidate(Boolean validate) {
		this.validate = validate;
	}

	public List<ValidationDetailsVO> getDetails() {
		return details;
	}

	public void setDetails(List<ValidationDetailsVO> details) {
		this.details = details;
	}

}
