/*
 * Holds the settings and state of one new product forecasting process for a product and KPI,
 * together with its set of related products and its set of candidates. Its scalar fields match
 * ProductKpiList, but here both seasonality fields are boxed Integer and neither getter replaces
 * null. Unlike ProductKpiList, the class is not Serializable.
 */
package com.ralnoro.ddcf.entity.npf;

import java.util.Date;
import java.util.Set;

public class NpfProcess {
	/**
	 * The primitive ids, counts, method and status read as 0 when never set.
	 */
	private long id;
	private int productRK;
	private int kpiRK;
	private String productName;
	private int newProductIndecator;
	private String periodicity;
	private int noOfDisplayCycles;
	private int noClusters;
	private int reductionMethod;
	private int status;
	/**
	 * Both set getters return the held Set itself, and the setters keep the caller's Set, so
	 * changes made through either side show up in this object. When unset, both are null.
	 */
	private Set<ProductRelations> relations;
	private Set<NpfCandidate> candidates;
	/**
	 * Unlike ProductKpiList, where this field is an int, it may be null here. Passing a null from
	 * here to that class's int setter throws NullPointerException on unboxing.
	 */
	private Integer seasonalityAdjustmentIndecator;
	private Date salesIntroductionDate;
	private Integer seasonalityAdjustmentApplicable;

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

	public void setSeasonalityAdjustmentIndecator(final Integer seasonalityAdjustmentIndecator) {
		this.seasonalityAdjustmentIndecator = seasonalityAdjustmentIndecator;
	}

	public Date getSalesIntroductionDate() {
		return salesIntroductionDate;
	}

	public void setSalesIntroductionDate(Date salesIntroductionDate) {
		this.salesIntroductionDate = salesIntroductionDate;
	}

	/**
	 * Returns null when unset, while ProductKpiList's getter returns 0 in that case.
	 */
	public Integer getSeasonalityAdjustmentApplicable() {
		return seasonalityAdjustmentApplicable;
	}

	public void setSeasonalityAdjustmentApplicable(Integer seasonalityAdjustmentApplicable) {
		this.seasonalityAdjustmentApplicable = seasonalityAdjustmentApplicable;
	}

}
