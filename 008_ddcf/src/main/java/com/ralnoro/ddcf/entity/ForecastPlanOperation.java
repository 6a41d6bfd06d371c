package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * An operation queued on a forecast plan for the analytics server, such as a delete (operationCode
 * 0), with its status and the requesting user.
 */
public class ForecastPlanOperation implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Integer planId;
	private int operationCode;
	private int status;
	private String userName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public int getOperationCode() {
		return operationCode;
	}

	public void setOperationCode(int operationCode) {
		this.operationCode = operationCode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Copies operationCode, status and userName of this operation into the given one; its id and
	 * planId stay as they are.
	 */
	public void copyProperties(ForecastPlanOperation target) {
		target.operationCode = this.operationCode;
		target.status = this.status;
		target.userName = this.userName;
	}
}
