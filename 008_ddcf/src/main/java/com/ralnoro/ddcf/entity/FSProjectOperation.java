package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * An operation queued on forecast studio projects for the analytics server, with its status and
 * the requesting user.
 */
public class FSProjectOperation implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private int operationCode;
	private int status;
	private String userName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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
}
