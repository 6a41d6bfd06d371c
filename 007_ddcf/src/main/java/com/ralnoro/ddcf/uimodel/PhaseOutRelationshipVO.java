/*
 * Links one phase-out, by phaseOutId, to one dimension relationship detail, by dimRltnDtlsId. It
 * also carries a deselect indicator, a user id and optionally the relationship node object. All
 * fields are boxed or object references and stay null until set.
 */
package com.ralnoro.ddcf.uimodel;

public class PhaseOutRelationshipVO {
	
	private Integer phaseOutRltnId;
    
	private Integer phaseOutId;
	
	private Integer dimRltnDtlsId;
	
	/**
	 * An Integer rather than a Boolean. This class defines or checks no allowed values.
	 */
	private Integer deselectInd;
	
	private String userId;
	
	/**
	 * Kept alongside dimRltnDtlsId, but nothing here keeps the node and that id in step.
	 */
	private DimensionRelationshipNodeVO dimRelationship;
	
	public Integer getPhaseOutRltnId() {
		return phaseOutRltnId;
	}
	public void setPhaseOutRltnId(Integer phaseOutRltnId) {
		this.phaseOutRltnId = phaseOutRltnId;
	}
	public Integer getPhaseOutId() {
		return phaseOutId;
	}
	public void setPhaseOutId(Integer phaseOutId) {
		this.phaseOutId = phaseOutId;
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
