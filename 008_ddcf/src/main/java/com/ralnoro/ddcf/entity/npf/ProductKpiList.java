package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity class representing a new product forecasting job for a particular
 * product.
 */
public class ProductKpiList implements Serializable {

	/**
	 * Changing this value makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = -4861237879745511392L;
	/**
	 * A primitive long, so an instance that has never been assigned an id reads 0.
	 */
	private long id;
	private int productRK;
	private int kpiRK;
	private String productName;
	private int newProductIndecator;
	private String periodicity;
	private int noOfDisplayCycles;
	private int noClusters;
	private int status;
	private int reductionMethod;
	/**
	 * A primitive int that reads 0 when unset. NpfProcess keeps the same setting as a nullable
	 * Integer.
	 */
	private int seasonalityAdjustmentIndecator;
	private Date salesIntroductionDate;
	private Integer seasonalityAdjustmentApplicable;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Gets the product ID related to this NPF.
	 */
	public int getProductRK() {
		return productRK;
	}

	public void setProductRK(int productRK) {
		this.productRK = productRK;
	}

	/**
	 * Gets the KPI ID related to this NPF.
	 */
	public int getKpiRK() {
		return kpiRK;
	}

	public void setKpiRK(int kpiRK) {
		this.kpiRK = kpiRK;
	}

	/**
	 * @return Gets the product name.
	 */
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

	/**
	 * @return Gets the periodicity of this NPF task.
	 */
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

	/**
	 * Gets the current progress of this NPF job.
	 * 
	 * @return The status of this NPF job.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Gets the number of clusters of this NPF job.
	 * 
	 * @return Integer representing the number of clusters.
	 */
	public int getNoClusters() {
		return noClusters;
	}

	public void setNoClusters(int noClusters) {
		this.noClusters = noClusters;
	}

	/**
	 * Gets the dimensionality reduction method of this NPF job.
	 */
	public int getReductionMethod() {
		return reductionMethod;
	}

	public void setReductionMethod(int reductionMethod) {
		this.reductionMethod = reductionMethod;
	}

	/**
	 * Gets the seasonality adjustment indicator of this new product.
	 *
	 * @return Integer
	 */
	public final int getSeasonalityAdjustmentIndecator() {
		// These seasonality and introduction-date accessors are final, so no subclass can override
		// them.
		return seasonalityAdjustmentIndecator;
	}

	/**
	 * Sets the seasonality adjustment indicator for this new product
	 * forecasting task.
	 */
	public final void setSeasonalityAdjustmentIndecator(final int seasonalityAdjustmentIndecator) {
		this.seasonalityAdjustmentIndecator = seasonalityAdjustmentIndecator;
	}

	/**
	 * @return Gets the date of introduction of this new product in sales area
	 */
	public final Date getSalesIntroductionDate() {
		return salesIntroductionDate;
	}

	/**
	 * The Date reference is stored and returned unchanged, so outside changes to it affect this
	 * job.
	 */
	public final void setSalesIntroductionDate(final Date salesIntroductionDate) {
		this.salesIntroductionDate = salesIntroductionDate;
	}

	/**
	 * @return Integer flag for applicability for seasonality adjustment, 0 if
	 *         it is null
	 */
	public final Integer getSeasonalityAdjustmentApplicable() {
		// The field may hold null, but this getter never returns null. The non-null branch unboxes
		// only a non-null value, and a stored null and a stored 0 both read back as 0.
		return seasonalityAdjustmentApplicable == null ? 0 : seasonalityAdjustmentApplicable;
	}

	public final void setSeasonalityAdjustmentApplicable(final Integer seasonalityAdjustmentApplicable) {
		this.seasonalityAdjustmentApplicable = seasonalityAdjustmentApplicable;
	}
}
