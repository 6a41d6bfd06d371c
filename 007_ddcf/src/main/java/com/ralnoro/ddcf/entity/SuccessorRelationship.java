/*
 * Mutable record of one relationship line under a successor, holding a relationship id, a share
 * percentage, a deselect flag and a user id. All are set and read through plain accessors.
 */
package com.ralnoro.ddcf.entity;

public class SuccessorRelationship {
	private Integer succRltnId;
	private Integer succId;
	private Integer relationshipId;
	/**
	 * A Float that this class never scales or bounds; any value, including null, is stored as
	 * given.
	 */
	private Float sharePct;
	private Integer deselectInd;
	private String userId;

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

	public Integer getRelationshipId() {
		return relationshipId;
	}

	public void setRelationshipId(Integer relationshipId) {
		this.relationshipId = relationshipId;
	}

	public Float getSharePct() {
		return sharePct;
	}

	public void setSharePct(Float sharePct) {
		this.sharePct = sharePct;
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

	/**
	 * Prints all six fields back to back, with nulls as "null"; for sharePct 0.5f the segment
	 * reads "sharePct --> 0.5".
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SuccessorRelationship Attributes are -->");
		builder.append("succRltnId --> " + succRltnId);
		builder.append("succId --> " + succId);
		builder.append("relationshipId --> " + relationshipId);
		builder.append("sharePct --> " + sharePct);
		builder.append("deselectInd --> " + deselectInd);
		builder.append("userId --> " + userId);
		return builder.toString();
	}

}
