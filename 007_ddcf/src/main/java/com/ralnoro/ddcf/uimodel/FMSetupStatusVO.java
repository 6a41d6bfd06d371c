/*
 * Reports setup state: whether FM is installed and licensed, whether the expected tables exist,
 * and which table names are absent from the database.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class FMSetupStatusVO {
	private Boolean fmInstalled;
	private Boolean fmLicensed;
	private Boolean tablesExist;
	private List<String> tablesNotPresentInDb;
	
	public Boolean getFmInstalled() {
		return fmInstalled;
	}
	public void setFmInstalled(Boolean fmInstalled) {
		this.fmInstalled = fmInstalled;
	}
	public Boolean getFmLicensed() {
		return fmLicensed;
	}
	public void setFmLicensed(Boolean fmLicensed) {
		this.fmLicensed = fmLicensed;
	}
	/**
	 * The && unboxes both Boolean getters: installed true and licensed false gives false;
	 * installed false gives false without reading the license; a null installed value, or
	 * installed true with a null license, throws NullPointerException.
	 */
	public Boolean isFMAvailable() {
		return getFmInstalled() && getFmLicensed();
	}
	public Boolean getTablesExist() {
		return tablesExist;
	}
	public void setTablesExist(Boolean tablesExist) {
		this.tablesExist = tablesExist;
	}
	public List<String> getTablesNotPresentInDb() {
		return tablesNotPresentInDb;
	}
	public void setTablesNotPresentInDb(List<String> tablesNotPresentInDb) {
		this.tablesNotPresentInDb = tablesNotPresentInDb;
	}
	
	
}
