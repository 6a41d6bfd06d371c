/*
 * Maps each adapter entity kind to the service smart type it is stored as and to the text type
 * that tells the kinds apart; three kinds share Document, so only the text type separates them.
 */
package com.ralnoro.ddcf.smartobject.impl;

public enum SmartType {
	FORECAST_PLAN("Document"), FS_PROJECT("Document"), CONSENSUS_PLAN("Document"), REPORTING_COLLECTION("ReportingCollection");

	private String smartType;

	SmartType(String smartType) {
		this.smartType = smartType;
	}
	
	public String getSmartType() {
		return smartType;
	}
	
	public static String getTextType(SmartType smartType){
		switch(smartType){
		case FORECAST_PLAN:
			return "FP";
		case FS_PROJECT:
			return "FSP";
		case CONSENSUS_PLAN:
			return "CP";
		case REPORTING_COLLECTION:
			return "RC";
		}
		return null;
	}
}
