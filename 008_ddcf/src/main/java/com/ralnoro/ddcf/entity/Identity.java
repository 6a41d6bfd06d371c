package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A user or group put under data-permission control. identityId is the metadata identifier and
 * the key; identityType is 1 for a user and 2 for a group (0 when neither).
 */
public class Identity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String identityId;
	private String identityName;
	private int identityType;

	public String getIdentityId() {
		return identityId;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public String getIdentityName() {
		return identityName;
	}

	public void setIdentityName(String identityName) {
		this.identityName = identityName;
	}

	public int getIdentityType() {
		return identityType;
	}

	public void setIdentityType(int identityType) {
		this.identityType = identityType;
	}
}
