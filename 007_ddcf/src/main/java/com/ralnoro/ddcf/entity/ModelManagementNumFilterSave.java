/*
 * Carries filter values for saving: bounds for three error measures, seven integer category codes
 * and a linked ModelManagementFilter. Every setter except setId and setModelManagementFilter
 * passes its argument through a toggle that swaps null and -2 and keeps every other value. Getters
 * return the stored value directly. Passing a getter's result back into its setter therefore flips
 * a missing value between null and -2 rather than preserving it. Equality and hashing rest on id
 * only.
 */
package com.ralnoro.ddcf.entity;

/**
 * Entity class for saving a Model Management Num Filter.
 * This class contains the Min and Max values of MAPE, RMSE and PAPE and the
 * Forecast quality, Forecast status, Seasonality, Intermittency, Trend,
 * Life Cycle Status and Low History filter values.
 * Setters map null to UNDEFINED and UNDEFINED to null.
 */
public class ModelManagementNumFilterSave {
	private Integer id;
	private Double mapeMin;
	private Double mapeMax;
	private Double rmseMin;
	private Double rmseMax;
	private Double papeMin;
	private Double papeMax;
	
	private Integer fcstQuality;
	private Integer fcstStatus;
	private Integer seasonality;
	private Integer intermittency;
	private Integer trend;
	private Integer lifeCycleStatus;
	private Integer lowHistory;
	
	private ModelManagementFilter modelManagementFilter;
	
	/**
	 * UNDEFINED is the integer sentinel -2 used by getIntegerValue. UNDEFINED_DOUBLE holds the
	 * same value as -2.0 for the Double fields.
	 */
	public static final Integer UNDEFINED = -2;
	public static final Double UNDEFINED_DOUBLE= new Double(UNDEFINED) ;
	
	/**
	 * Toggles the sentinel: null gives -2, -2 gives null, and 7 gives 7. It compares unboxed int
	 * values, so any Integer holding -2 matches, not only the same object.
	 */
	private Integer getIntegerValue(Integer val) {
		if(val==null){
			return UNDEFINED;
		}
		if(val.intValue()==UNDEFINED.intValue()){
			return null;
		}else {
			return val;
		}
	}
	
	/**
	 * Works like getIntegerValue but with exact double equality. -2.0 becomes null, while
	 * -2.0000001 is kept. NaN never equals the sentinel, so it passes through unchanged.
	 */
	private Double getDoubleValue(Double val) {
		if(val==null){
			return UNDEFINED_DOUBLE;
		}
		if(val.doubleValue()==UNDEFINED_DOUBLE.doubleValue()){
			return null;
		}else {
			return val;
		}
	}
	
	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	public Double getMapeMin() {
		return mapeMin;
	}
	
	public void setMapeMin(Double mapeMin) {
		// Stores the toggled value. For example, setMapeMin(null) stores -2.0, and
		// setMapeMin(-2.0) stores null.
		this.mapeMin = getDoubleValue(mapeMin);
	}
	
	public Double getMapeMax() {
		return mapeMax;
	}
	
	public void setMapeMax(Double mapeMax) {
		this.mapeMax = getDoubleValue(mapeMax);
	}
	
	public Double getRmseMin() {
		return rmseMin;
	}
	
	public void setRmseMin(Double rmseMin) {
		this.rmseMin = getDoubleValue(rmseMin);
	}
	
	public Double getRmseMax() {
		return rmseMax;
	}
	
	public void setRmseMax(Double rmseMax) {
		this.rmseMax = getDoubleValue(rmseMax);
	}
	
	public Double getPapeMin() {
		return papeMin;
	}
	
	public void setPapeMin(Double papeMin) {
		this.papeMin = getDoubleValue(papeMin);
	}
	
	public Double getPapeMax() {
		return papeMax;
	}
	
	public void setPapeMax(Double papeMax) {
		this.papeMax = getDoubleValue(papeMax);
	}
	
	public Integer getFcstQuality() {
		return fcstQuality;
	}
	
	public void setFcstQuality(Integer fcstQuality) {
		// Same toggle for an integer code: setFcstQuality(null) stores -2, setFcstQuality(-2)
		// stores null, and any other code is stored as given.
		this.fcstQuality = getIntegerValue(fcstQuality);
	}
	
	public Integer getFcstStatus() {
		return fcstStatus;
	}
	
	public void setFcstStatus(Integer fcstStatus) {
		this.fcstStatus = getIntegerValue(fcstStatus);
	}
	
	public Integer getSeasonality() {
		return seasonality;
	}
	
	public void setSeasonality(Integer seasonality) {
		this.seasonality = getIntegerValue(seasonality);
	}
	
	public Integer getIntermittency() {
		return intermittency;
	}
	
	public void setIntermittency(Integer intermittency) {
		this.intermittency = getIntegerValue(intermittency);
	}
	
	public Integer getTrend() {
		return trend;
	}
	
	public void setTrend(Integer trend) {
		this.trend = getIntegerValue(trend);
	}
	
	public Integer getLifeCycleStatus() {
		return lifeCycleStatus;
	}
	
	public void setLifeCycleStatus(Integer lifeCycleStatus) {
		this.lifeCycleStatus = getIntegerValue(lifeCycleStatus);
	}
	
	public Integer getLowHistory() {
		return lowHistory;
	}
	
	public void setLowHistory(Integer lowHistory) {
		this.lowHistory = getIntegerValue(lowHistory);
	}
	
	public ModelManagementFilter getModelManagementFilter() {
		return modelManagementFilter;
	}
	
	/**
	 * Stored as given, with no sentinel mapping.
	 */
	public void setModelManagementFilter(ModelManagementFilter modelManagementFilter) {
		this.modelManagementFilter = modelManagementFilter;
	}
	
	/**
	 * Hash uses only id: 31 + id.hashCode(), or 31 when id is null. For example, id 4 gives 35.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	
	/**
	 * Because of instanceof, subclasses with the same id compare equal. Two instances with null
	 * ids are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ModelManagementNumFilterSave))
			return false;
		ModelManagementNumFilterSave other = (ModelManagementNumFilterSave) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
}
