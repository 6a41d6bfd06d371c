/*
 * Replacement of outside platform code: gives the platform services bean, whose trusted security
 * context is that of the trusted (service) user the platform runs server jobs as. The bean is declared
 * in spring/platform.xml with the trusted user's name.
 */
package com.ralnoro.mfg.commons.work.util;

import java.util.Collections;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextImpl;

public class WorkSpringBeanLocator {

    private static WorkSpringBeanLocator platformServices;

    private final String trustedUser;

    /** Made by Spring: this bean becomes the platform services bean. */
    public WorkSpringBeanLocator(String trustedUser) {
        this.trustedUser = trustedUser;
        platformServices = this;
    }

    public static WorkSpringBeanLocator getPlatformServicesBean() {
        return platformServices;
    }

    public SecurityContext getTrustedSecurityContext() {
        SecurityContext context = new SecurityContextImpl();
        context.setAuthentication(new UsernamePasswordAuthenticationToken(trustedUser, null,
                Collections.<GrantedAuthority>emptyList()));
        return context;
    }
}
