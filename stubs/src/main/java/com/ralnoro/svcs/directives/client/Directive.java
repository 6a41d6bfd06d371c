/*
 * Stand-in (plain) for the report-directive service's client: a named directive (a web application
 * entry point the platform knows).
 */
package com.ralnoro.svcs.directives.client;

public class Directive {

    private final String name;

    public Directive(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
