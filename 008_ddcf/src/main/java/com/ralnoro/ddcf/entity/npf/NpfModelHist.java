/*
 * Holds one point of a model's history: x and y values with lower and upper limits, a prediction,
 * an override and a stderr. Each point is keyed by npfModelHistId and linked to a modelId.
 */
package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;

public class NpfModelHist implements Serializable{
	
	private double npfModelHistId;
	private Double modelId;
	/**
	 * Under JavaBeans naming, getYValue and getXValue map to properties named YValue and XValue. A
	 * name whose first two letters are capitals is not decapitalized, so these property names
	 * match the field names.
	 */
	private Double YValue;
	private Double XValue;
	private Double lcl;
	private Double ucl;
	private Double prediction;
	private Double override;
	private Double stderr;

	/**
	 * Leaves the id at 0.0 and all other fields null.
	 */
	public NpfModelHist(){
	}
	
	public NpfModelHist(double npfModelHistId){
		this.npfModelHistId = npfModelHistId;
	}
	
	/**
	 * Sets seven fields; override and stderr stay null until set.
	 */
	public NpfModelHist(double npfModelHistId,Double modelId, Double YValue,Double XValue,Double lcl, Double ucl,Double prediction){
		this.npfModelHistId = npfModelHistId;
		this.YValue = YValue;
		this.XValue = XValue;
		this.lcl    = lcl;
		this.ucl    = ucl;
		this.prediction = prediction;
		this.modelId    = modelId;
	}

	public double getNpfModelHistId() {
		return npfModelHistId;
	}

	public void setNpfModelHistId(double npfModelHistId) {
		this.npfModelHistId = npfModelHistId;
	}

	public Double getYValue() {
		return YValue;
	}

	public void setYValue(Double YValue) {
		this.YValue = YValue;
	}

	public Double getXValue() {
		return XValue;
	}

	public void setXValue(Double XValue) {
		this.XValue = XValue;
	}

	public Double getLcl() {
		return lcl;
	}

	public void setLcl(Double lcl) {
		this.lcl = lcl;
	}

	public Double getUcl() {
		return ucl;
	}

	public void setUcl(Double ucl) {
		this.ucl = ucl;
	}

	public Double getPrediction() {
		return prediction;
	}

	public void setPrediction(Double prediction) {
		this.prediction = prediction;
	}

	public Double getModelId() {
		return modelId;
	}

	public void setModelId(Double modelId) {
		this.modelId = modelId;
	}

	public Double getOverride() {
		return override;
	}

	public void setOverride(Double override) {
		this.override = override;
	}

	public Double getStderr() {
		return stderr;
	}

	public void setStderr(Double stderr) {
		this.stderr = stderr;
	}
	

}
