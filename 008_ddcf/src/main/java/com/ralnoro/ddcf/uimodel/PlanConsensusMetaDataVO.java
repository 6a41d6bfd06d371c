/*
 * Holds the consensus state of one plan: its id, status, consensus count and initiation date. The
 * Date is stored and returned by reference, so changing the returned object changes this record.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;

public class PlanConsensusMetaDataVO {
	private Integer planId;
	private int status;
	private int consensusCount;
	private Date initiationDate;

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
	public Date getInitiationDate() {
		return initiationDate;
	}
	public void setInitiationDate(Date initiationDate) {
		this.initiationDate = initiationDate;
	}

}
