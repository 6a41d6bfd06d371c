package com.ralnoro.ddcf.uimodel.npf;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Not Serializable, unlike the candidate VO it holds.
 */
public class NPFDemandAndHistogramVO  {
    /**
     * Both lists start empty rather than null, so their getters return a usable list unless a
     * setter was given null.
     */
    private List<NPFCandidateProductVO> demandData = new ArrayList<NPFCandidateProductVO>(); 
    private List<NPFHistogramVO> histData = new ArrayList<NPFHistogramVO>();
    /**
     * Primitive, so it reads 0 until set. It is set separately and is not derived from the list
     * sizes.
     */
    private int timeSeriesCount;
    /**
     * Dates are kept by reference, so mutating a returned Date changes this object's value.
     */
    private Date minDate;
    private Date maxDate;
    /**
     * Raw List with no element type and no initial value. It is null until set, and callers must
     * cast its elements.
     */
    private List allCandTimeSeriesData;

    /**
     * @return the demandData
     */
    public List<NPFCandidateProductVO> getDemandData() {
        return demandData;
    }
    /**
     * @param demandData the demandData to set
     */
    public void setDemandData(List<NPFCandidateProductVO> demandData) {
        this.demandData = demandData;
    }
    /**
     * @return the histData
     */
    public List<NPFHistogramVO> getHistData() {
        return histData;
    }
    /**
     * @param histData the histData to set
     */
    public void setHistData(List<NPFHistogramVO> histData) {
        this.histData = histData;
    }
    /**
     * @return the timeSeriesCount
     */
    public int getTimeSeriesCount() {
        return timeSeriesCount;
    }
    /**
     * @param timeSeriesCount the timeSeriesCount to set
     */
    public void setTimeSeriesCount(int timeSeriesCount) {
        this.timeSeriesCount = timeSeriesCount;
    }
    /**
     * @return the minDate
     */
    public Date getMinDate() {
        return minDate;
    }
    /**
     * @param minDate the minDate to set
     */
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }
    /**
     * @return the maxDate
     */
    public Date getMaxDate() {
        return maxDate;
    }
    /**
     * @param maxDate the maxDate to set
     */
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }
    /**
     * @return the allCandTimeSeriesData
     */
    public List getAllCandTimeSeriesData() {
        return allCandTimeSeriesData;
    }
    /**
     * @param allCandTimeSeriesData the allCandTimeSeriesData to set
     */
    public void setAllCandTimeSeriesData(List allCandTimeSeriesData) {
        this.allCandTimeSeriesData = allCandTimeSeriesData;
    }


}
