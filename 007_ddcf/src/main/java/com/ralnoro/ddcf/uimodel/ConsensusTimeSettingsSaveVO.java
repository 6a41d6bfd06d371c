/*
 * Carries a saved time setting: an id and how many past and future periods to include, all
 * nullable Integers stored without range checks.
 */
package com.ralnoro.ddcf.uimodel;

public class ConsensusTimeSettingsSaveVO {
	
	private Integer id;
	private Integer futurePeriodsToInclude;
	private Integer pastPeriodsToInclude;
	
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		//A value of -1 is ignored and leaves the current id unchanged
		if (id!=null&&id==-1){
			return;
		}
		// A null id passes the check above and is stored, clearing any earlier id.
		this.id = id;
	}
	public Integer getFuturePeriodsToInclude() {
		return futurePeriodsToInclude;
	}
	public void setFuturePeriodsToInclude(Integer futurePeriodsToInclude) {
		this.futurePeriodsToInclude = futurePeriodsToInclude;
	}
	public Integer getPastPeriodsToInclude() {
		return pastPeriodsToInclude;
	}
	public void setPastPeriodsToInclude(Integer pastPeriodsToInclude) {
		this.pastPeriodsToInclude = pastPeriodsToInclude;
	}
	
	

}
