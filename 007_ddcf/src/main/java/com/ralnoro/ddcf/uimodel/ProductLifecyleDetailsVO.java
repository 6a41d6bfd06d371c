/*
 * Carries one product's lifecycle for the UI. It holds ids, name and leaf nodes, phase-in and
 * phase-out values, temporary phase-out and phase-in settings, act-like settings with a
 * relationship detail id and scaling factor, and a successor indicator. Every field is a boxed
 * type or list and stays null until set. The class performs no validation or derivation.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class ProductLifecyleDetailsVO {
	private Integer productLifecycleId; 
	private Integer productRk;
	private String productName;
	private List<DimensionLeafNodeVO> leafNodes;
	/**
	 * Phase-in and phase-out are stored as Integer, not as date types. No conversion or ordering
	 * between them is checked here.
	 */
	private Integer phaseInDate;
	private Integer phaseOutDate;
	/**
	 * This indicator is an Integer here, while ProductPhaseOutDetailsVO holds tempPhaseOutInd as a
	 * Boolean. Code copying between the two types must convert explicitly.
	 */
	private Integer tempPhaseOutInd;
	private Integer tempPhaseInDate;
	/**
	 * actLikeInd, actLikeDimRltnDtlsId and scalingFactor are independent fields. Nothing here
	 * requires the id or factor to be present when the indicator is set.
	 */
	private Integer actLikeInd;
	private Integer actLikeDimRltnDtlsId;
	/**
	 * A boxed Float, so unboxing before it is set throws NullPointerException.
	 */
	private Float scalingFactor;
	private Integer succInd;
	
	
	
	public Integer getProductLifecycleId() {
		return productLifecycleId;
	}
	public void setProductLifecycleId(Integer productLifecycleId) {
		this.productLifecycleId = productLifecycleId;
	}
	public Integer getProductRk() {
		return productRk;
	}
	public void setProductRk(Integer productRk) {
		this.productRk = productRk;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public List<DimensionLeafNodeVO> getLeafNodes() {
		return leafNodes;
	}
	public void setLeafNodes(List<DimensionLeafNodeVO> leafNodes) {
		this.leafNodes = leafNodes;
	}
	public Integer getPhaseInDate() {
		return phaseInDate;
	}
	public void setPhaseInDate(Integer phaseInDate) {
		this.phaseInDate = phaseInDate;
	}
	public Integer getPhaseOutDate() {
		return phaseOutDate;
	}
	public void setPhaseOutDate(Integer phaseOutDate) {
		this.phaseOutDate = phaseOutDate;
	}
	public Integer getTempPhaseOutInd() {
		return tempPhaseOutInd;
	}
	public void setTempPhaseOutInd(Integer tempPhaseOutInd) {
		this.tempPhaseOutInd = tempPhaseOutInd;
	}
	public Integer getTempPhaseInDate() {
		return tempPhaseInDate;
	}
	public void setTempPhaseInDate(Integer tempPhaseInDate) {
		this.tempPhaseInDate = tempPhaseInDate;
	}
	public Integer getActLikeDimRltnDtlsId() {
		return actLikeDimRltnDtlsId;
	}
	public void setActLikeDimRltnDtlsId(Integer actLikeDimRltnDtlsId) {
		this.actLikeDimRltnDtlsId = actLikeDimRltnDtlsId;
	}
	public Integer getActLikeInd() {
		return actLikeInd;
	}
	public void setActLikeInd(Integer actLikeInd) {
		this.actLikeInd = actLikeInd;
	}
	public Float getScalingFactor() {
		return scalingFactor;
	}
	public void setScalingFactor(Float scalingFactor) {
		this.scalingFactor = scalingFactor;
	}
	public Integer getSuccInd() {
		return succInd;
	}
	public void setSuccInd(Integer succInd) {
		this.succInd = succInd;
	}


	
	

}
