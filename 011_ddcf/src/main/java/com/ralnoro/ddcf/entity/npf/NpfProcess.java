/*
 * Holds the state of one NPF process record as a plain mutable bean with no behaviour of its own.
 * Each private field is written only by its matching setter and read by its getter, which store
 * and return the given value or reference unchanged, with no validation. The record groups product
 * and KPI keys, display-cycle and cluster settings, a status code, two dates, two seasonality
 * values, sets of related ProductRelations and NpfCandidate objects, and four audit fields.
 * Setters may be called in any order.
 */
package com.ralnoro.ddcf.entity.npf;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Set;

public class NpfProcess {
/**
 * Stays 0 until setId is called, because a primitive long cannot be null.
 */
private long id;
	
	private int productRK;
	
	private int kpiRK;
	
	private String productName;
	
	/**
	 * An int field, so an unset value reads as 0 rather than null.
	 */
	private int newProductIndecator;
	
	private String periodicity;
	
	private int  noOfDisplayCycles;
	
	private int  noClusters;
	
	private int  reductionMethod;
	
	private int status;
	
	/**
	 * Null until setRelations is called. getRelations returns this same Set instance, so a caller
	 * that adds to or removes from it changes this object's contents.
	 */
	private Set<ProductRelations> relations;
	
	private Set<NpfCandidate> candidates;
	
	/**
	 * Boxed Integer, unlike the int settings above, so it can be null. A caller unboxing it into
	 * an int must check for null first or get a NullPointerException.
	 */
	private Integer seasonalityAdjustmentIndecator;
	
	/**
	 * A java.util.Date is mutable and is stored by reference, so changing the passed object later
	 * also changes this record's date.
	 */
	private Date salesIntroductionDate;
	
	private Date  npfForecastEndDt;
	
	private Integer seasonalityAdjustmentApplicable;
	
	/**
	 * The four audit fields are public and also have accessors. A direct write and a setter call
	 * change the same field, so code that writes the field directly skips any logic later added to
	 * the setter.
	 */
	public Timestamp createdDate;

	public String createdBy;

	public Timestamp modifiedDate;

	public String modifiedBy;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getProductRK() {
		return productRK;
	}

	public void setProductRK(int productRK) {
		this.productRK = productRK;
	}

	public int getKpiRK() {
		return kpiRK;
	}

	public void setKpiRK(int kpiRK) {
		this.kpiRK = kpiRK;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getNewProductIndecator() {
		return newProductIndecator;
	}

	public void setNewProductIndecator(int newProductIndecator) {
		this.newProductIndecator = newProductIndecator;
	}

	public String getPeriodicity() {
		return periodicity;
	}

	public void setPeriodicity(String periodicity) {
		this.periodicity = periodicity;
	}

	public int getNoOfDisplayCycles() {
		return noOfDisplayCycles;
	}

	public void setNoOfDisplayCycles(int noOfDisplayCycles) {
		this.noOfDisplayCycles = noOfDisplayCycles;
	}

	public int getNoClusters() {
		return noClusters;
	}

	public void setNoClusters(int noClusters) {
		this.noClusters = noClusters;
	}

	public int getReductionMethod() {
		return reductionMethod;
	}

	public void setReductionMethod(int reductionMethod) {
		this.reductionMethod = reductionMethod;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Set<ProductRelations> getRelations() {
		return relations;
	}

	public void setRelations(Set<ProductRelations> relations) {
		this.relations = relations;
	}

	public Set<NpfCandidate> getCandidates() {
		return candidates;
	}

	public void setCandidates(Set<NpfCandidate> candidates) {
		this.candidates = candidates;
	}

	public Integer getSeasonalityAdjustmentIndecator() {
		return seasonalityAdjustmentIndecator;
	}

	public void setSeasonalityAdjustmentIndecator(
			Integer seasonalityAdjustmentIndecator) {
		this.seasonalityAdjustmentIndecator = seasonalityAdjustmentIndecator;
	}

	public Date getSalesIntroductionDate() {
		return salesIntroductionDate;
	}

	public void setSalesIntroductionDate(Date salesIntroductionDate) {
		this.salesIntroductionDate = salesIntroductionDate;
	}

	public Integer getSeasonalityAdjustmentApplicable() {
		return seasonalityAdjustmentApplicable;
	}

	public void setSeasonalityAdjustmentApplicable(
			Integer seasonalityAdjustmentApplicable) {
		this.seasonalityAdjustmentApplicable = seasonalityAdjustmentApplicable;
	}


	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	public Timestamp getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Timestamp modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public Date getNpfForecastEndDt() {
		return npfForecastEndDt;
	}

	public void setNpfForecastEndDt(Date npfForecastEndDt) {
		this.npfForecastEndDt = npfForecastEndDt;
	}

	
}
