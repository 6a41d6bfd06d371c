/*
 * Holds one configuration property, its name, together with a housekeeping value, a system
 * location value, a system limit value and a housekeeping last-run date kept as a String. Every
 * field has a plain getter and setter. The fields have package access, so other classes in this
 * package can read or write them directly without the accessors.
 */
package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;

public class ConfigurationParametersDTO  implements Serializable{

	private static final long serialVersionUID = 16448L;
	
	String propertyName;
	
	/**
	 * An int, so it defaults to 0 when it is never set.
	 */
	int houseKeepingPropertyValue;
	
	String systemLocationPropertyValue;
	
	int systemLimitPropertyValue;
	
	/**
	 * Kept as text; no date parsing or checking happens here.
	 */
	String houseKeepingLastRunDate;		

	public int getHouseKeepingPropertyValue() {
		return houseKeepingPropertyValue;
	}

	public void setHouseKeepingPropertyValue(int houseKeepingPropertyValue) {
		this.houseKeepingPropertyValue = houseKeepingPropertyValue;
	}

	public String getSystemLocationPropertyValue() {
		return systemLocationPropertyValue;
	}

	public void setSystemLocationPropertyValue(String systemLocationPropertyValue) {
		this.systemLocationPropertyValue = systemLocationPropertyValue;
	}

	public int getSystemLimitPropertyValue() {
		return systemLimitPropertyValue;
	}

	public void setSystemLimitPropertyValue(int systemLimitPropertyValue) {
		this.systemLimitPropertyValue = systemLimitPropertyValue;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getHouseKeepingLastRunDate() {
		return houseKeepingLastRunDate;
	}

	public void setHouseKeepingLastRunDate(String houseKeepingLastRunDate) {
		this.houseKeepingLastRunDate = houseKeepingLastRunDate;
	}

	
}
