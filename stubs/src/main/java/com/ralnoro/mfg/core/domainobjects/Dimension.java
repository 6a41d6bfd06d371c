/*
 * Replacement of outside platform code (authorization SPI of the platform administration tool):
 * a dimension whose members carry permissions.
 */
package com.ralnoro.mfg.core.domainobjects;

public class Dimension {

    private Object identifier;
    private String name;
    private boolean hierarchycal;
    private boolean dynamicHierarchiesSupported;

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

    public boolean isHierarchycal() {
        return hierarchycal;
    }

    public void setHierarchycal(boolean hierarchycal) {
        this.hierarchycal = hierarchycal;
    }

    public boolean isDynamicHierarchiesSupported() {
        return dynamicHierarchiesSupported;
    }

    public void setDynamicHierarchiesSupported(boolean dynamicHierarchiesSupported) {
        this.dynamicHierarchiesSupported = dynamicHierarchiesSupported;
    }
}
