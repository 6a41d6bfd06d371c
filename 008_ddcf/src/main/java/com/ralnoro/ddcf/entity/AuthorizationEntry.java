/*
 * Holds one authorization record, pairing an identity (id and name) with a dimension, level and
 * member id and an int read-permission value. It is built through plain getters and setters, and
 * clone() returns a field-by-field copy.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

public class AuthorizationEntry implements Serializable, Cloneable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = -1880831049265698060L;
	private long dimensionId;
	private String identityId;
	private String identityName;
	private long levelId;
	private long memberId;
	private int readPermission;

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

	public long getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(long dimensionId) {
		this.dimensionId = dimensionId;
	}

	public long getLevelId() {
		return levelId;
	}

	public void setLevelId(long levelId) {
		this.levelId = levelId;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public int getReadPermission() {
		return readPermission;
	}

	public void setReadPermission(int readPermission) {
		this.readPermission = readPermission;
	}

	/*
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		// The copy is built with the constructor rather than super.clone(), so this method never
		// actually throws CloneNotSupportedException. Every field is a primitive or an immutable
		// String, so copying the references yields an independent copy.
		AuthorizationEntry e = new AuthorizationEntry();

		e.dimensionId = this.dimensionId;
		e.identityId = this.identityId;
		e.identityName = this.identityName;
		e.levelId = this.levelId;
		e.memberId = this.memberId;
		e.readPermission = this.readPermission;

		return e;
	}
}
