package com.ralnoro.ddcf.uimodel.npf;

import com.ralnoro.ddcf.util.ConversionUtil;

import java.io.Serializable;

/**
 * One cycle of demand for a selected candidate. Only kpiData gets NaN handling.
 */
public class NPFDemandDataVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private long id;
    private long npfSelCandId;
    private int cycleIndex;
    private Double kpiData;
    /**
     * kpiDataPercent, profileActual and cycleActual are stored exactly as given, NaN included, and
     * are returned without conversion.
     */
    private Double kpiDataPercent;
    private Double profileActual;
    private Double cycleActual;
    
    
 
    /**
     * @return the cycleIndex
     */
    public int getCycleIndex() {
        return cycleIndex;
    }
    /**
     * @param cycleIndex the cycleIndex to set
     */
    public void setCycleIndex(int cycleIndex) {
        this.cycleIndex = cycleIndex;
    }
    
    /**
     * Reads go through ConversionUtil.nullAdjustedConversion instead of returning the field as
     * stored.
     */
    public Double getKpiData() {
        return ConversionUtil.nullAdjustedConversion(kpiData);
    }
    public void setKpiData(Double kpiData) {
        // NaN is stored as null, so a NaN passed here is never read back as NaN.
        if (kpiData!=null && kpiData.isNaN()){
            kpiData = null;
        }
        this.kpiData = kpiData;
    }
    /**
     * @return the kpiDataPercent
     */
    public Double getKpiDataPercent() {
        return kpiDataPercent;
    }
    /**
     * @param kpiDataPercent the kpiDataPercent to set
     */
    public void setKpiDataPercent(Double kpiDataPercent) {
        this.kpiDataPercent = kpiDataPercent;
    }
    /**
     * @return the id
     */
    public long getId() {
        return id;
    }
    /**
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }
    /**
     * @return the npfSelCandId
     */
    public long getNpfSelCandId() {
        return npfSelCandId;
    }
    /**
     * @param npfSelCandId the npfSelCandId to set
     */
    public void setNpfSelCandId(long npfSelCandId) {
        this.npfSelCandId = npfSelCandId;
    }    
    /**
     * @return the profileActual
     */
    public Double getProfileActual() {
        return profileActual;
    }
    /**
     * @param profileActual the profileActual to set
     */
    public void setProfileActual(Double profileActual) {
        this.profileActual = profileActual;
    }
    /**
     * @return the cycleActual
     */
    public Double getCycleActual() {
        return cycleActual;
    }
    /**
     * @param cycleActual the cycleActual to set
     */
    public void setCycleActual(Double cycleActual) {
        this.cycleActual = cycleActual;
    }



}
