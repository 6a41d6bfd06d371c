// Replacement of outside platform code: the login credential of a user context, with the password
// encoded for handing to the analytics server ("{B64}" + Base64 of its UTF-8 bytes).
package com.ralnoro.mfg.core.usercredential;

import java.nio.charset.Charset;
import java.rmi.RemoteException;
import java.util.Base64;

import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.services.security.login.PFSCredential;
import com.ralnoro.services.user.UserContextInterface;

public class UserPrivateCredentialUtil {

	public static UserPrivateCredential getCredentials(UserContextInterface userContext) throws MfgCoreException {
		if (userContext == null) {
			throw new MfgCoreException("No signed-in user");
		}
		try {
			for (Object credential : userContext.getPrivateCredentials()) {
				if (credential instanceof PFSCredential) {
					PFSCredential login = (PFSCredential) credential;
					return new UserPrivateCredential(login.getUserId(), encode(login.getPassword()));
				}
			}
		} catch (RemoteException e) {
			throw new MfgCoreException("Cannot read the credentials of " + userContext.getName(), e);
		}
		throw new MfgCoreException("No login credential for " + userContext.getName());
	}

	public static String encode(String password) {
		return password == null ? null : "{B64}" + Base64.getEncoder().encodeToString(password.getBytes(Charset.forName("UTF-8")));
	}

	public static class UserPrivateCredential {

		private final String userId;
		private final String sasEncodedPassword;

		public UserPrivateCredential(String userId, String sasEncodedPassword) {
			this.userId = userId;
			this.sasEncodedPassword = sasEncodedPassword;
		}

		public String getUserId() {
			return userId;
		}

		public String getSasEncodedPassword() {
			return sasEncodedPassword;
		}
	}
}
