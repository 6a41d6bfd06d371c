/*
 * Reports a setup check: a licence flag, whether tables exist and the names of tables not present
 * in the database.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class FMSetupStatusVO {
	private Boolean fmLicensed;
	private Boolean tablesExist;
	private List<String> tablesNotPresentInDb;

	public Boolean getFmLicensed() {
		return fmLicensed;
	}

	public void setFmLicensed(Boolean fmLicensed) {
		this.fmLicensed = fmLicensed;
	}
	
	/**
	 * Returns the licence flag alone, so the table fields do not affect it, and gives null if that
	 * flag was never set.
	 */
	public Boolean isFMAvailable() {
		return this.getFmLicensed();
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
