/*
 * Mutable holder for one phase-out relationship row: its own id, the phase-out id, the
 * relationship id, a deselect indicator and a user id. It has no equals or hashCode override, so
 * instances compare by identity.
 */
package com.ralnoro.ddcf.entity;

public class PhaseOutRelationship {

	private Integer			phaseOutRltnId;
	private Integer		phaseOutId;
	private Integer		relationshipId;
	private Integer					deselectInd;
	private String					userId;
	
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
	
	public Integer getRelationshipId() {
		return relationshipId;
	}
	public void setRelationshipId(Integer relationshipId) {
		this.relationshipId = relationshipId;
	}
	
	/**
	 * Lists all five fields in declaration order after a fixed label. The pairs run together with
	 * no separator, and null fields print as "null".
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		
		sb.append("PhaseOutRelationship Attributes are -->");
		sb.append("phaseOutRltnId --> "+phaseOutRltnId);
		sb.append("phaseOutId --> "+phaseOutId);
		sb.append("relationshipId --> "+relationshipId);
		sb.append("deselectInd --> "+deselectInd);
		sb.append("userId --> "+userId);
		
		return sb.toString();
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
