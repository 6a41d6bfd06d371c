package com.ralnoro.ddcf.uimodel.npf;

import com.ralnoro.ddcf.util.ConversionUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * One dated KPI value of a selected candidate. Serializable with a fixed serialVersionUID.
 */
public class NPFTimeSeriesVO implements Serializable{

    private static final long serialVersionUID = 1L;
    
    private long id;
    private long npfSelCandId;
    /**
     * The Date is stored and returned by reference, so mutating it changes this object.
     */
    private Date date;
    private Double kpiData;
    /**
     * Reads go through ConversionUtil.nullAdjustedConversion rather than returning the field
     * directly.
     */
    public Double getKpiData() {
        return ConversionUtil.nullAdjustedConversion(kpiData);
    }
    public void setKpiData(Double kpiData) {
        // NaN is stored as null, so it is never read back as NaN.
        if (kpiData!=null && kpiData.isNaN()){
            kpiData = null;
        }
        this.kpiData = kpiData;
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
     * @return the date
     */
    public Date getDate() {
        return date;
    }
    /**
     * @param date the date to set
     */
    public void setDate(Date date) {
        this.date = date;
    }

}
