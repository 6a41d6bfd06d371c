/*
 * Holds one candidate model row: model and candidate product ids, the candidate name, two
 * selection indicators and the mape, rmse, aic and adjrsq scores. Numeric ids and indicators are
 * all held as Double; only npfModelId is a primitive double.
 */
package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;

public class NpfModel implements Serializable {
	
	/**
	 * Primitive, so an object built without an id reports 0.0, never null.
	 */
	private double npfModelId;
	private Double modelId;
	private Double candProdRk;
	private String candProdNm;
	private Double mape;
	/**
	 * Indicators are Double, so a check such as equals(1) against an Integer returns false;
	 * compare numeric values instead.
	 */
	private Double isSelectedInd;
	private Double isModelSelectedInd;
	private Double rmse;
	private Double aic;
	private Double adjrsq;


	/**
	 * Leaves npfModelId at 0.0 and every other field null.
	 */
	public NpfModel(){
	}
	
	public NpfModel(double npfModelId){
		this.npfModelId = npfModelId;
	}
	
	/**
	 * Fills seven fields but not rmse, aic or adjrsq, which stay null until their setters are
	 * called.
	 */
	public NpfModel(double npfModelId,Double modelId,Double candProdRk,String candProdNm,Double mape,Double isSelectedInd,Double isModelSelectedInd){
		this.npfModelId = npfModelId;
		this.modelId = modelId;
		this.candProdRk = candProdRk;
		this.candProdNm = candProdNm;
		this.mape = mape;
		this.isSelectedInd = isSelectedInd;
		this.isModelSelectedInd = isModelSelectedInd;
	}

	public double getNpfModelId() {
		return npfModelId;
	}

	public void setNpfModelId(double npfModelId) {
		this.npfModelId = npfModelId;
	}

	public Double getModelId() {
		return modelId;
	}

	public void setModelId(Double modelId) {
		this.modelId = modelId;
	}
	
	public Double getCandProdRk() {
		return candProdRk;
	}

	public void setCandProdRk(Double candProdRk) {
		this.candProdRk = candProdRk;
	}

	public String getCandProdNm() {
		return candProdNm;
	}

	public void setCandProdNm(String candProdNm) {
		this.candProdNm = candProdNm;
	}

	public Double getMape() {
		return mape;
	}

	public void setMape(Double mape) {
		this.mape = mape;
	}
	
	public Double getIsSelectedInd() {
		return isSelectedInd;
	}

	public void setIsSelectedInd(Double isSelectedInd) {
		this.isSelectedInd = isSelectedInd;
	}

	public Double getIsModelSelectedInd() {
		return isModelSelectedInd;
	}

	public void setIsModelSelectedInd(Double isModelSelectedInd) {
		this.isModelSelectedInd = isModelSelectedInd;
	}

	public Double getRmse() {
		return rmse;
	}

	public void setRmse(Double rmse) {
		this.rmse = rmse;
	}

	public Double getAic() {
		return aic;
	}

	public void setAic(Double aic) {
		this.aic = aic;
	}

	public Double getAdjrsq() {
		return adjrsq;
	}

	public void setAdjrsq(Double adjrsq) {
		this.adjrsq = adjrsq;
	}
	
	

}
