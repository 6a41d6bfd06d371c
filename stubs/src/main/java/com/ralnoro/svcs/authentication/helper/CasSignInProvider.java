// Stand-in for the platform's single sign-on (not rebuilt): signs users in from users.properties as the
// plain user-service provider does, but with the CasAuthenticationToken that the program's code expects.
// Its assertion's principal gets proxy tickets for other servers from SignInServer, a plain stand-in of the
// sign-in server: a fresh "PT-<n>" per call, which nothing validates.
package com.ralnoro.svcs.authentication.helper;

import java.util.concurrent.atomic.AtomicLong;

import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jasig.cas.client.proxy.ProxyRetriever;
import org.jasig.cas.client.validation.AssertionImpl;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.cas.authentication.CasAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UserDetails;

public class CasSignInProvider extends DaoAuthenticationProvider {

	private static final AtomicLong TICKETS = new AtomicLong();

	@Override
	protected Authentication createSuccessAuthentication(Object principal, Authentication authentication, UserDetails user) {
		AssertionImpl assertion = new AssertionImpl(new AttributePrincipalImpl(user.getUsername(), "PGT-" + user.getUsername(), new SignInServer()));
		return new CasAuthenticationToken("ddcf", principal, authentication.getCredentials(), user.getAuthorities(), user, assertion);
	}

	static class SignInServer implements ProxyRetriever {
		public String getProxyTicketIdFor(String proxyGrantingTicketId, String targetService) {
			return "PT-" + TICKETS.incrementAndGet();
		}
	}
}
