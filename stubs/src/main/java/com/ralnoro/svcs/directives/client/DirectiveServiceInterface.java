/*
 * Stand-in (plain) for the report-directive service's client.
 */
package com.ralnoro.svcs.directives.client;

import java.util.List;

public interface DirectiveServiceInterface {

    /** The directives of that name. */
    List<Directive> find(String name);
}
