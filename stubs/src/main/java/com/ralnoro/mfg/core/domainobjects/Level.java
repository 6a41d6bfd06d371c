/*
 * Replacement of outside platform code (authorization SPI of the platform administration tool):
 * a level of a dimension; fromLevel / toLevel mark the range that holds permissions.
 */
package com.ralnoro.mfg.core.domainobjects;

public class Level {

    private Object identifier;
    private String name;
    private int order;
    private boolean fromLevel;
    private boolean toLevel;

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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(boolean fromLevel) {
        this.fromLevel = fromLevel;
    }

    public boolean isToLevel() {
        return toLevel;
    }

    public void setToLevel(boolean toLevel) {
        this.toLevel = toLevel;
    }
}
