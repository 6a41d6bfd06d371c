package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * The consensus state of a forecast plan in the older consensus-on-a-forecast-plan flow
 * (ConsensusServiceImpl). A plan may have more than one row, so the key is a separate id.
 */
public class PlanConsensusMetaData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer planId;
	private int status;
	private int consensusCount;
	private Date initiationDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public Date getInitiationDate() {
		return initiationDate;
	}

	public void setInitiationDate(Date initiationDate) {
		this.initiationDate = initiationDate;
	}
}
