/*
 * Carries override input as a plain, non-serializable bean: a target id and model id, a series
 * type, the cycle and value to override, and a reset flag.
 */
package com.ralnoro.ddcf.uimodel.npf;

public class OverrideNPFValsVO {

	
	private long productKpiListId;
	private int seriesType;
	private double overrideVal;
	private int overrideCycle;
	/**
	 * Every field is primitive and defaults to 0, so an unset resetOverride or overrideVal cannot
	 * be told from an explicit 0.
	 */
	private int resetOverride;	
	/**
	 * modelId is a double, while productKpiListId is a long, so callers must supply ids in both
	 * numeric types.
	 */
	private double modelId;
	public long getProductKpiListId() {
		return productKpiListId;
	}
	public void setProductKpiListId(long productKpiListId) {
		this.productKpiListId = productKpiListId;
	}
	public int getSeriesType() {
		return seriesType;
	}
	public void setSeriesType(int seriesType) {
		this.seriesType = seriesType;
	}
	public double getOverrideVal() {
		return overrideVal;
	}
	public void setOverrideVal(double overrideVal) {
		this.overrideVal = overrideVal;
	}
	
	public int getOverrideCycle() {
		return overrideCycle;
	}
	public void setOverrideCycle(int overrideCycle) {
		this.overrideCycle = overrideCycle;
	}
	public int getResetOverride() {
		return resetOverride;
	}
	public void setResetOverride(int resetOverride) {
		this.resetOverride = resetOverride;
	}
	public double getModelId() {
		return modelId;
	}
	public void setModelId(double modelId) {
		this.modelId = modelId;
	}
	
}
