/*
 * Replacement of outside platform code (authorization SPI of the platform administration tool):
 * a member of a dimension level with the permissions an identity holds on it.
 */
package com.ralnoro.mfg.core.domainobjects;

public class Member {

    private Object identifier;
    private String name;
    private Permission[] permissions;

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

    public Permission[] getPermissions() {
        return permissions;
    }

    public void setPermissions(Permission[] permissions) {
        this.permissions = permissions;
    }
}
