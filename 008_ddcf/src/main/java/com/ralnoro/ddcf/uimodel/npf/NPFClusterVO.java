/*
 * Groups NPFCandidateProductVO objects under one int cluster number, with a Boolean selection flag
 * for the whole cluster, as a plain serializable bean.
 */
package com.ralnoro.ddcf.uimodel.npf;

import java.io.Serializable;
import java.util.List;

public class NPFClusterVO implements Serializable  {


    private static final long serialVersionUID = 1L;

    private int clusterNumber;
    /**
     * The list is stored and returned by reference, not copied, so a caller's edits show up here.
     * It is null until set.
     */
    private List<NPFCandidateProductVO> candidates;
    /**
     * As a Boolean this flag has three states, so a null check is needed before unboxing.
     */
    private Boolean clusterSelected;
    
    
    
    public int getClusterNumber() {
        return clusterNumber;
    }
    public void setClusterNumber(int clusterNumber) {
        this.clusterNumber = clusterNumber;
    }
    /**
     * @return the candidates
     */
    public List<NPFCandidateProductVO> getCandidates() {
        return candidates;
    }
    /**
     * @param candidates the candidates to set
     */
    public void setCandidates(List<NPFCandidateProductVO> candidates) {
        this.candidates = candidates;
    }
    public Boolean getClusterSelected() {
        return clusterSelected;
    }
    public void setClusterSelected(Boolean clusterSelected) {
        this.clusterSelected = clusterSelected;
    }
    

}
