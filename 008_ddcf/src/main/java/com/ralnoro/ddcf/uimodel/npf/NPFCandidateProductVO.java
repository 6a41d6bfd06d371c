package com.ralnoro.ddcf.uimodel.npf;

import java.io.Serializable;
import java.util.List;

/**
 * Candidate product row with its demand and time-series lists. It is serializable with a fixed
 * serialVersionUID, so adding fields keeps older serialized forms readable, with the new fields
 * left at their defaults.
 */
public class NPFCandidateProductVO implements Serializable  {

    private static final long serialVersionUID = 1L;
    
    private long npfSelCandId;
    private long candidateProdId;
    private String candidateProdName;
    private long productKpiListId;
    private List<NPFDemandDataVO> demandDataList;
    private List<NPFTimeSeriesVO> timeSeriesList;
    
    /**
     * selected and clustNoSelInd are Boolean wrappers that start as null, so readers must handle a
     * third state besides true and false.
     */
    private Boolean selected;
    /**
     * Primitive, so it reads 0 until set.
     */
    private int clusterNo;
    private Boolean clustNoSelInd;
    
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
     * @return the candidateProdId
     */
    public long getCandidateProdId() {
        return candidateProdId;
    }
    /**
     * @param candidateProdId the candidateProdId to set
     */
    public void setCandidateProdId(long candidateProdId) {
        this.candidateProdId = candidateProdId;
    }
    /**
     * @return the candidateProdName
     */
    public String getCandidateProdName() {
        return candidateProdName;
    }
    /**
     * @param candidateProdName the candidateProdName to set
     */
    public void setCandidateProdName(String candidateProdName) {
        this.candidateProdName = candidateProdName;
    }
    /**
     * @return the demandDataList
     */
    public List<NPFDemandDataVO> getDemandDataList() {
        return demandDataList;
    }
    /**
     * @param demandDataList the demandDataList to set
     */
    public void setDemandDataList(List<NPFDemandDataVO> demandDataList) {
        // Stores the given list reference, so later changes to the caller's list show through this
        // object.
        this.demandDataList = demandDataList;
    }
    /**
     * @return the selected
     */
    public Boolean getSelected() {
        return selected;
    }
    /**
     * @param selected the selected to set
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
    /**
     * @return the clusterNo
     */
    public int getClusterNo() {
        return clusterNo;
    }
    /**
     * @param clusterNo the clusterNo to set
     */
    public void setClusterNo(int clusterNo) {
        this.clusterNo = clusterNo;
    }
    /**
     * @return the clustNoSelInd
     */
    public Boolean getClustNoSelInd() {
        return clustNoSelInd;
    }
    /**
     * @param clustNoSelInd the clustNoSelInd to set
     */
    public void setClustNoSelInd(Boolean clustNoSelInd) {
        this.clustNoSelInd = clustNoSelInd;
    }
    /**
     * Returns the literal 1, not the field, so it must be kept equal to serialVersionUID by hand.
     */
    public static long getSerialversionuid() {
        return 1;
    }
    /**
     * @return the timeSeriesList
     */
    public List<NPFTimeSeriesVO> getTimeSeriesList() {
        return timeSeriesList;
    }
    /**
     * @param timeSeriesList the timeSeriesList to set
     */
    public void setTimeSeriesList(List<NPFTimeSeriesVO> timeSeriesList) {
        this.timeSeriesList = timeSeriesList;
    }
    /**
     * @return the productKpiListId
     */
    public long getProductKpiListId() {
        return productKpiListId;
    }
    /**
     * @param productKpiListId the productKpiListId to set
     */
    public void setProductKpiListId(long productKpiListId) {
        this.productKpiListId = productKpiListId;
    }


}
