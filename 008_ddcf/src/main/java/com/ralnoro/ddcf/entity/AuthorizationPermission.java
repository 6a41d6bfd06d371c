package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A data permission that can be granted on dimension members, such as 1 = "Read". The
 * authorization services look its name up by id and list all of them. This is the stored entity;
 * the enum com.ralnoro.ddcf.service.AuthorizationPermission holds the codes used in queries.
 */
public class AuthorizationPermission implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String displayName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
