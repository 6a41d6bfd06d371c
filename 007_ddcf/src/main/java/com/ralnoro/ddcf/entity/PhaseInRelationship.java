/*
 * Mutable holder for one phase-in relationship row. It holds its own id, the phase-in and
 * relationship ids it links, an act-like dimension detail id, a float scaling factor, a deselect
 * indicator and a user id. There is no equals or hashCode override, so instances compare by
 * identity.
 */
package com.ralnoro.ddcf.entity;

public class PhaseInRelationship {

	private Integer			phaseInRltnId;
	private Integer		phaseInId;
	private Integer			relationshipId;
	private Integer				actLikeDimRltnDtlsId;
	private Float					scaling;
	private Integer					deselectInd;
	private String					userId;
	
	public Integer getPhaseInRltnId() {
		return phaseInRltnId;
	}
	public void setPhaseInRltnId(Integer phaseInRltnId) {
		this.phaseInRltnId = phaseInRltnId;
	}
	public Integer getRelationshipId() {
		return relationshipId;
	}
	public void setRelationshipId(Integer relationshipId) {
		this.relationshipId = relationshipId;
	}	
	public Integer getActLikeDimRltnDtlsId() {
		return actLikeDimRltnDtlsId;
	}
	public void setActLikeDimRltnDtlsId(Integer actLikeDimRltnDtlsId) {
		this.actLikeDimRltnDtlsId = actLikeDimRltnDtlsId;
	}
	public Integer getPhaseInId() {
		return phaseInId;
	}
	public void setPhaseInId(Integer phaseInId) {
		this.phaseInId = phaseInId;
	}
	/**
	 * Appends a fixed label and then each of phaseInRltnId, relationshipId, actLikeDimRltnDtlsId,
	 * deselectInd and userId. Each pair runs straight into the next with no separator, and a null
	 * field prints as "null".
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		
		sb.append("PhaseInRelationship Attributes are -->");
		sb.append("phaseInRltnId --> "+phaseInRltnId);
		sb.append("relationshipId --> "+relationshipId);
		sb.append("actLikeDimRltnDtlsId --> "+actLikeDimRltnDtlsId);
		sb.append("deselectInd --> "+deselectInd);
		sb.append("userId --> "+userId);
		
		return sb.toString();
	}
	public Float getScaling() {
		return scaling;
	}
	public void setScaling(Float scaling) {
		this.scaling = scaling;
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
