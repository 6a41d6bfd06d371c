/*
 * Replacement of outside platform code (authorization SPI of the platform administration tool):
 * a user or group under data-permission control.
 */
package com.ralnoro.mfg.core.domainobjects;

public class Identity {

    private Object identifier;
    private String name;
    private int identityType;
    private boolean permissions;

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

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public boolean isPermissions() {
        return permissions;
    }

    /** Whether the identity holds any permission entries. */
    public void setPermissions(boolean permissions) {
        this.permissions = permissions;
    }
}
