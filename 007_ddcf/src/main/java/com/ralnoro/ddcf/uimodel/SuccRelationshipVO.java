/*
 * Bean that links a successor id to a dimension relationship detail row and carries the related
 * DimensionRelationshipNodeVO, a deselect indicator and a user id. Each field is set and read
 * through plain get/set pairs with no checks.
 */
package com.ralnoro.ddcf.uimodel;

/**
 * Successor relationship model class.
 */
public class SuccRelationshipVO {
	private Integer succRltnId;
	private Integer succId;
	private Integer dimRltnDtlsId;
	/**
	 * deselectInd is an Integer, so it may be null as well as any number, and this class gives no
	 * meaning to its values.
	 */
	private Integer deselectInd;
	private String userId;

	private DimensionRelationshipNodeVO dimRelationship; // holds dimensions
															// that are part of
															// the relationship

	public Integer getSuccRltnId() {
		return succRltnId;
	}

	public void setSuccRltnId(Integer succRltnId) {
		this.succRltnId = succRltnId;
	}

	public Integer getSuccId() {
		return succId;
	}

	public void setSuccId(Integer succId) {
		this.succId = succId;
	}

	public Integer getDimRltnDtlsId() {
		return dimRltnDtlsId;
	}

	public void setDimRltnDtlsId(Integer dimRltnDtlsId) {
		this.dimRltnDtlsId = dimRltnDtlsId;
	}

	public DimensionRelationshipNodeVO getDimRelationship() {
		return dimRelationship;
	}

	public void setDimRelationship(DimensionRelationshipNodeVO dimRelationship) {
		this.dimRelationship = dimRelationship;
	}

	/**
	 * Only succRltnId, dimRltnDtlsId and dimRelationship are printed, and no separator goes
	 * between entries, so the output runs together as in "...-->succRltnId --> 5dimRltnDtlsId -->
	 * 7...". succId, deselectInd and userId never appear.
	 */
	@Override
	public String toString() {
		StringBuilder mySB = new StringBuilder();
		mySB.append("SuccRelationshipVO Attributes are -->");
		mySB.append("succRltnId --> " + succRltnId);
		mySB.append("dimRltnDtlsId --> " + dimRltnDtlsId);
		mySB.append("dimRelationship --> " + dimRelationship);
		return mySB.toString();
	}

	public Integer getDeselectInd() {
		return deselectInd;
	}

	public void setDeselectInd(Integer deselectInd) {
		this.deselectInd = deselectInd;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
