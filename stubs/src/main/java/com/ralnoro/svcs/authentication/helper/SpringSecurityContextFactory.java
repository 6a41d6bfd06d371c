// Replacement of outside platform code: type only (looked up by a bean locator nobody calls).
package com.ralnoro.svcs.authentication.helper;

public interface SpringSecurityContextFactory {
}
