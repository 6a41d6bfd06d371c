/*
 * Holds summary data for one consensus plan: its id, name, status code, consensus count and
 * initiation timestamp. Equality and hash code depend only on planId, so two objects with the same
 * id but different names or status count as one in sets and maps, and two objects with null ids
 * are equal.
 */
package com.ralnoro.ddcf.entity;

import java.sql.Timestamp;

public class ConsensusPlanMetaData {
	
	private Integer planId;
	private String planNm;
	private int status;
	private int consensusCount;
	private Timestamp initiationDate;
	
	public Timestamp getInitiationDate() {
		return initiationDate;
	}
	public void setInitiationDate(Timestamp initiationDate) {
		this.initiationDate = initiationDate;
	}
	public Integer getPlanId() {
		return planId;
	}
	public void setPlanId(Integer planId) {
		this.planId = planId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getConsensusCount() {
		return consensusCount;
	}
	public void setConsensusCount(int consensusCount) {
		this.consensusCount = consensusCount;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With prime 31 and a start of 1, the hash is 31 + planId.hashCode(); planId 7 gives 38,
		// and a null id gives 31.
		result = prime * result + ((planId == null) ? 0 : planId.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// instanceof, unlike a getClass check, lets a subclass instance be equal to this class
		// when the planIds match.
		if (!(obj instanceof ConsensusPlanMetaData))
			return false;
		
		ConsensusPlanMetaData other = (ConsensusPlanMetaData) obj;
		if (planId == null) {
			if (other.planId != null)
				return false;
		} else if (!planId.equals(other.planId))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		return "ConsensusPlanMetaData [planId=" + planId + ", planNm="
				+ planNm + ", status=" + status + ", consensusCount="
				+ consensusCount + ", initiationDate=" + initiationDate + "]";
	}
	public String getPlanNm() {
		return planNm;
	}
	public void setPlanNm(String planNm) {
		this.planNm = planNm;
	}
}
