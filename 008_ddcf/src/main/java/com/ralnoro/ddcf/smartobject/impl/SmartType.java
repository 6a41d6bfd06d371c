/*
 * Kinds of smart object this module stores. Both map to the "Document" smart type, so only their
 * text type, "FP" or "FSP", tells them apart.
 */
package com.ralnoro.ddcf.smartobject.impl;

public enum SmartType {
    FORECAST_PLAN("Document"),
    FS_PROJECT("Document");

    private String smartType;

    private SmartType(String smartType){
        this.smartType = smartType;
    }

    public String getSmartType()
    {
        return smartType;

    }

    public static String getTextType(SmartType smartType)
    {
        switch (smartType)
        {
        case FORECAST_PLAN: return "FP";
        case FS_PROJECT: return "FSP";
        default: return null;

        }
    }

}
