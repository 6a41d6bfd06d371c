// Stand-in for the platform sign-in (not rebuilt): the signed-in user's context lives in the HTTP session
// under "sas.framework.UserContext" (the name UserContextAdvice reads); signIn(..) puts it there for a
// user that Spring Security has authenticated (see UserContextFilter).
package com.ralnoro.svcs.authentication.helper;

import javax.servlet.http.HttpSession;

import org.springframework.security.core.Authentication;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

import com.ralnoro.services.information.MetadataServer;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

public class UserSessionFactory {

	public static final String USER_CONTEXT = "sas.framework.UserContext";

	private MetadataServer metadataServer;

	public void setMetadataServer(MetadataServer metadataServer) {
		this.metadataServer = metadataServer;
	}

	/** The signed-in user of the current request, or null. */
	public UserContextInterface getLocalUser() {
		RequestAttributes request = RequestContextHolder.getRequestAttributes();
		return request == null ? null : (UserContextInterface) request.getAttribute(USER_CONTEXT, RequestAttributes.SCOPE_SESSION);
	}

	public SessionContextInterface getLocalSession() {
		UserContextInterface user = getLocalUser();
		return user == null ? null : user.getSessionContext();
	}

	/** Keeps the context of the authenticated user (name, password) in the session, unless it is there. */
	public UserContextInterface signIn(HttpSession session, Authentication authentication) {
		UserContextInterface user = (UserContextInterface) session.getAttribute(USER_CONTEXT);
		if (user == null || !user.getName().equals(authentication.getName())) {
			user = metadataServer.newUserContext(authentication.getName(), String.valueOf(authentication.getCredentials()));
			session.setAttribute(USER_CONTEXT, user);
		}
		return user;
	}
}
