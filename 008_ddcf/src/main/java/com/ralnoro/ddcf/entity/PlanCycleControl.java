package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * The forecast cycle of a forecast plan: the end of its forecast data and whether consensus is
 * already done for it (consensusFlag 1). One row per plan.
 */
public class PlanCycleControl implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer planId;
	private Date planEndDate;
	private int consensusFlag;

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public Date getPlanEndDate() {
		return planEndDate;
	}

	public void setPlanEndDate(Date planEndDate) {
		this.planEndDate = planEndDate;
	}

	public int getConsensusFlag() {
		return consensusFlag;
	}

	public void setConsensusFlag(int consensusFlag) {
		this.consensusFlag = consensusFlag;
	}
}
