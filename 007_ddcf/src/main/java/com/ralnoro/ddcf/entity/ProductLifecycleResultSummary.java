/*
 * Serializable record of one forecast result: product lifecycle id, plan id, an Integer date and
 * predicted demand, all nullable wrappers with plain accessors and a debug toString.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

public class ProductLifecycleResultSummary implements Serializable {

	private static final long serialVersionUID = -1448542197129261758L;
	
	private Integer productLifecycleId;
	
    private Integer planId;
    
    /**
     * The date is an Integer rather than a date type, so its encoding is set by whoever fills it.
     */
    private Integer date;
    
    /**
     * Forecast demand.
     */
    private Double predictedDemand;
    
    public Integer getProductLifecycleId() {
		return this.productLifecycleId;
	}

	public void setProductLifecycleId(Integer productLifecycleId) {
		this.productLifecycleId = productLifecycleId;
	}

	public Integer getPlanId() {
		return this.planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public Integer getDate() {
		return this.date;
	}

	public void setDate(Integer date) {
		this.date = date;
	}


	public Double getPredictedDemand() {
		return predictedDemand;
	}

	public void setPredictedDemand(Double predictedDemand) {
		this.predictedDemand = predictedDemand;
	}

	/**
	 * Prints date before planId, unlike the field order, and null fields appear as the text null.
	 */
	@Override
	public String toString() {
		return "ProductLifecycleResultSummary [productLifecycleId=" + this.productLifecycleId + ", date="
				+ this.date + ", planId=" + this.planId + ", predictedDemand=" + predictedDemand + "]";
	}

}
