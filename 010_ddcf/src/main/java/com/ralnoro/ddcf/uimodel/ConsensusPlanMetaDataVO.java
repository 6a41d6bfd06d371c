/*
 * Plain holder for a consensus plan's state as sent to the client, filled by copying from
 * ConsensusPlanMetaData. planId may be null, but status and consensusCount are primitives that
 * read 0 until set, so an unset value cannot be told apart from a real 0.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * The consensus state of a consensus plan; copied property by property from ConsensusPlanMetaData.
 */
public class ConsensusPlanMetaDataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer planId;
	private String planNm;
	private int status;
	private int consensusCount;
	private Timestamp initiationDate;

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public String getPlanNm() {
		return planNm;
	}

	public void setPlanNm(String planNm) {
		this.planNm = planNm;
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

	public Timestamp getInitiationDate() {
		return initiationDate;
	}

	public void setInitiationDate(Timestamp initiationDate) {
		this.initiationDate = initiationDate;
	}
}
