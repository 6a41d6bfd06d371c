/*
 * Holds one predicted value for a model at a given cycle index, tagged with a type code and keyed
 * by a long npfModelPredictionId.
 */
package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;

public class NpfModelPrediction implements Serializable{
	
	private long npfModelPredictionId;
	private Double modelId;
	private Double type;
	/**
	 * Held as a Double, so matching it to the Integer cycle index of NPFCandidatesDemandData needs
	 * a numeric conversion, since Double.equals of an Integer is false.
	 */
	private Double cycleIndex;
	private Double value;


	/**
	 * Leaves the id at 0 and every other field null; the five-argument constructor is the only one
	 * that fills all fields.
	 */
	public NpfModelPrediction(){
	}
	
	public NpfModelPrediction(long npfModelPredictionId){
		this.npfModelPredictionId = npfModelPredictionId;
	}
	
	public NpfModelPrediction(long npfModelPredictionId,Double modelId,Double type,Double cycleIndex,Double value){
		this.npfModelPredictionId = npfModelPredictionId;
		this.modelId = modelId;
		this.type = type;
		this.cycleIndex = cycleIndex;
		this.value = value;
	}

	public long getNpfModelPredictionId() {
		return npfModelPredictionId;
	}

	public void setNpfModelPredictionId(long npfModelPredictionId) {
		this.npfModelPredictionId = npfModelPredictionId;
	}

	public Double getModelId() {
		return modelId;
	}

	public void setModelId(Double modelId) {
		this.modelId = modelId;
	}

	public Double getType() {
		return type;
	}

	public void setType(Double type) {
		this.type = type;
	}

	public Double getCycleIndex() {
		return cycleIndex;
	}

	public void setCycleIndex(Double cycleIndex) {
		this.cycleIndex = cycleIndex;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

}
