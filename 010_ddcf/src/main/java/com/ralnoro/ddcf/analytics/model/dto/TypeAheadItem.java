package com.ralnoro.ddcf.analytics.model.dto;

import java.io.Serializable;

/**
 * One item offered by type-ahead matching: its id (the matched text), the source type code it is
 * grouped under, its type, its name and its unit.
 */
public class TypeAheadItem implements Serializable {

    private static final long serialVersionUID = 16448L;

    private String id;
    private String sourceTypeCode;
    private String type;
    private String name;
    private String unit;

    public TypeAheadItem(String id, String sourceTypeCode, String type, String name, String unit) {
        this.id = id;
        this.sourceTypeCode = sourceTypeCode;
        this.type = type;
        this.name = name;
        this.unit = unit;
    }

    public String getId() {
        return id;
    }

    public String getSourceTypeCode() {
        return sourceTypeCode;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }
}
