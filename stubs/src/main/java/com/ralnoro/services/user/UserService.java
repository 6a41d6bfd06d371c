// Stand-in for the platform user service (sign-in is not rebuilt): user contexts for the users of the
// sign-in stand-in; the password is checked by the same Spring Security authentication manager.
package com.ralnoro.services.user;

import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.AuthenticationException;

import com.ralnoro.services.information.MetadataServer;

public class UserService implements UserServiceInterface {

	private AuthenticationManager authenticationManager;
	private MetadataServer metadataServer;

	public void setAuthenticationManager(AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}

	public void setMetadataServer(MetadataServer metadataServer) {
		this.metadataServer = metadataServer;
	}

	public UserContextInterface newUser(String userId, String password, String domain) throws UserInitializationException {
		try {
			authenticationManager.authenticate(new UsernamePasswordAuthenticationToken(userId, password));
		} catch (AuthenticationException e) {
			throw new UserInitializationException("Sign-in of " + userId + " refused: " + e.getMessage());
		}
		return context(userId, password);
	}

	/** The context of another user, on behalf of a signed-in (trusted) user; it carries no password. */
	public UserContextInterface getUser(UserContextInterface trustedUser, String userName) throws UserInitializationException {
		if (trustedUser == null) {
			throw new UserInitializationException("No signed-in user to act for " + userName);
		}
		return context(userName, "");
	}

	private UserContextInterface context(String userName, String password) throws UserInitializationException {
		UserContextInterface context = metadataServer.newUserContext(userName, password);
		if (context == null) {
			throw new UserInitializationException("Unknown user " + userName);
		}
		return context;
	}
}
