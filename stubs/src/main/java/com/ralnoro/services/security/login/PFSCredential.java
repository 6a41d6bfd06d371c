// Replacement of outside platform code: the signed-in user's login credential (user id and password).
package com.ralnoro.services.security.login;

public class PFSCredential {

	private final String userId;
	private final String password;

	public PFSCredential(String userId, String password) {
		this.userId = userId;
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}
}
