/*
 * Carries the summary settings of one workspace entry: ids, product and kpi names, a periodicity
 * code and label, counts, a status, several int indicators and a DDFDateTimeVO date. All state is
 * reached only through getters and setters, and half of these accessor pairs are final. No setter
 * validates or converts its input.
 */
package com.ralnoro.ddcf.uimodel.npf;

import com.ralnoro.ddcf.uimodel.DDFDateTimeVO;

import java.io.Serializable;

public class NewProductWorkspaceSummaryVO implements Serializable {
    /**
     * This explicit serialVersionUID pins the serialized form. Keep it only while older streams
     * must still be readable after field changes.
     */
    private static final long serialVersionUID = 1059011411460911537L;
    /**
     * The word order here is productListKpiId, while the other VOs in this package use
     * productKpiListId, so copying properties by name between them will not pair these fields.
     */
    private long productListKpiId;
    private int productRK;
    private String kpi;
    private int kpiRk;
    private String productName;
    /**
     * Indicator fields like this one are plain ints that default to 0. No range is enforced, so
     * any int is stored as given.
     */
    private int newProductIndecator;
    private String periodicityCd;
    private String periodicityLabel;
    private int noOfDisplayCycles;
    private int status;
    private int noClusters;
    private int reductionMethod;
    private int kpiDecimalPointValue;
    private int seasonalityAdjustmentIndecator;
    /**
     * This field is serialized with the object when it is non-null, so DDFDateTimeVO must itself
     * be serializable for serialization to succeed.
     */
    private DDFDateTimeVO salesIntroductionDate;

    /**
     * These accessors, through setStatus, and the productListKpiId and kpiDecimalPointValue pairs
     * are not final. They are the only ones a subclass can override.
     */
    public int getProductRK() {
        return productRK;
    }

    public void setProductRK(int productRK) {
        this.productRK = productRK;
    }

    public String getKpi() {
        return kpi;
    }

    public void setKpi(String kpi) {
        this.kpi = kpi;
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

    public int getNoOfDisplayCycles() {
        return noOfDisplayCycles;
    }

    public void setNoOfDisplayCycles(int noOfDisplayCycles) {
        this.noOfDisplayCycles = noOfDisplayCycles;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the kpiRk
     */
    public final int getKpiRk() {
        return kpiRk;
    }

    /**
     * @param kpiRk
     *            the kpiRk to set
     */
    public final void setKpiRk(int kpiRk) {
        this.kpiRk = kpiRk;
    }

    public long getProductListKpiId() {
        return productListKpiId;
    }

    public void setProductListKpiId(long productListKpiId) {
        this.productListKpiId = productListKpiId;
    }

    /**
     * @return the noClusters
     */
    public final int getNoClusters() {
        return noClusters;
    }

    /**
     * @param noClusters
     *            the noClusters to set
     */
    public final void setNoClusters(int noClusters) {
        this.noClusters = noClusters;
    }

    /**
     * @return the periodicityCd
     */
    public final String getPeriodicityCd() {
        return periodicityCd;
    }

    /**
     * @param periodicityCd
     *            the periodicityCd to set
     */
    public final void setPeriodicityCd(String periodicityCd) {
        this.periodicityCd = periodicityCd;
    }

    /**
     * @return the periodicityLabel
     */
    public final String getPeriodicityLabel() {
        return periodicityLabel;
    }

    /**
     * @param periodicityLabel
     *            the periodicityLabel to set
     */
    public final void setPeriodicityLabel(String periodicityLabel) {
        this.periodicityLabel = periodicityLabel;
    }

    /**
     * @return the reductionMethod
     */
    public final int getReductionMethod() {
        return reductionMethod;
    }

    /**
     * @param reductionMethod
     *            the reductionMethod to set
     */
    public final void setReductionMethod(int reductionMethod) {
        this.reductionMethod = reductionMethod;
    }

    /**
     * @return the kpiDecimalPointValue
     */
    public int getKpiDecimalPointValue() {
        return kpiDecimalPointValue;
    }

    /**
     * @param kpiDecimalPointValue the kpiDecimalPointValue to set
     */
    public void setKpiDecimalPointValue(int kpiDecimalPointValue) {
        this.kpiDecimalPointValue = kpiDecimalPointValue;
    }

    /**
     * @return the seasonalityAdjustmentIndecator
     */
    public final int getSeasonalityAdjustmentIndecator() {
        return seasonalityAdjustmentIndecator;
    }

    /**
     * @param seasonalityAdjustmentIndecator the seasonalityAdjustmentIndecator to set
     */
    public final void setSeasonalityAdjustmentIndecator(int seasonalityAdjustmentIndecator) {
        this.seasonalityAdjustmentIndecator = seasonalityAdjustmentIndecator;
    }

	/**
	 * @return the salesIntroductionDate
	 */
	public final DDFDateTimeVO getSalesIntroductionDate() {
		// Returns the stored reference, not a copy.
		return salesIntroductionDate;
	}

	/**
	 * @param salesIntroductionDate the salesIntroductionDate to set
	 */
	public final void setSalesIntroductionDate(DDFDateTimeVO salesIntroductionDate) {
		this.salesIntroductionDate = salesIntroductionDate;
	}

    /**
     * Although it is declared after the accessors, this is ordinary instance state. It defaults to
     * 0 and is serialized under the same serialVersionUID.
     */
    private int seasonalityAdjustmentApplicable;

    /**
     * @return the seasonalityAdjustmentApplicable
     */
    public final int getSeasonalityAdjustmentApplicable() {
        return seasonalityAdjustmentApplicable;
    }

    /**
     * @param seasonalityAdjustmentApplicable the seasonalityAdjustmentApplicable to set
     */
    public final void setSeasonalityAdjustmentApplicable(int seasonalityAdjustmentApplicable) {
        this.seasonalityAdjustmentApplicable = seasonalityAdjustmentApplicable;
    }

}
