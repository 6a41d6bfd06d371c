/*
 * Replacement of outside platform code (authorization SPI of the platform administration tool):
 * a permission (identifier 1 is READ) and whether it is granted.
 */
package com.ralnoro.mfg.core.domainobjects;

public class Permission {

    private Object identifier;
    private String name;
    private boolean yes;

    public Object getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Object identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isYes() {
        return yes;
    }

    public void setYes(boolean yes) {
        this.yes = yes;
    }
}
