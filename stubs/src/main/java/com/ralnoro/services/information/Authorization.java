// Replacement of outside platform code (metadata server client API), called members only.
package com.ralnoro.services.information;

/** One permission on an object as the server reports it. */
public class Authorization {

	private final String identName;
	private final String authAction;
	private final String authType;
	private final int authSource;

	public Authorization(String identName, String authAction, String authType, int authSource) {
		this.identName = identName;
		this.authAction = authAction;
		this.authType = authType;
		this.authSource = authSource;
	}

	/** The identity's name. */
	public String getIdentName() {
		return identName;
	}

	/** The privilege, e.g. "ReadMetadata". */
	public String getAuthAction() {
		return authAction;
	}

	/** "Grant" or "Deny". */
	public String getAuthType() {
		return authType;
	}

	/** 1 = set explicitly on the object. */
	public int getAuthSource() {
		return authSource;
	}
}
