/*
 * Stand-in (plain) for the report-directive service: knows the directives named in its configuration
 * (none unless spring/platform.xml names some), so no optional web application counts as installed.
 */
package com.ralnoro.svcs.directives.client;

import java.util.ArrayList;
import java.util.List;

public class LocalDirectiveService implements DirectiveServiceInterface {

    private List<String> names = new ArrayList<String>();

    public void setNames(List<String> names) {
        this.names = names;
    }

    public List<Directive> find(String name) {
        List<Directive> found = new ArrayList<Directive>();
        if (names.contains(name)) {
            found.add(new Directive(name));
        }
        return found;
    }
}
