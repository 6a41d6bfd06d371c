package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;
import java.util.Set;

/**
 * Entity object representing a mapping between the selected New Product
 * Forecast(NPF) and a candidate product.
 */
public class NPFSelCandidate implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private Long candidateProdRk;
	private String candidateProdName;
	private Long productKpiListId;
	/**
	 * The three Integer indicators keep null when set to null, but their getters report null as 0.
	 * Reading back cannot tell unset from a stored 0.
	 */
	private Integer isSelectedInd;
	private Integer clusterNumber;
	private Integer clusterNodeSelInd;
	/**
	 * Both child sets stay null until a setter is called. The getters return the stored set
	 * itself, so callers that change it change this entity.
	 */
	private Set<NPFCandidatesDemandData> npfCandDemandData;
	private Set<NPFCandidatesTimeSeries> npfCandTimeSeries;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCandidateProdRk() {
		return candidateProdRk;
	}

	public void setCandidateProdRk(Long candidateProdRk) {
		this.candidateProdRk = candidateProdRk;
	}

	public String getCandidateProdName() {
		return candidateProdName;
	}

	public void setCandidateProdName(String candidateProdName) {
		this.candidateProdName = candidateProdName;
	}

	/**
	 * Gets an indicator that signifies if the candidate product is selected or
	 * not.
	 * 
	 * @return Integer. Returns 0 if the indicator value is null.
	 */
	public Integer getIsSelectedInd() {
		// The field is unboxed only when it is non-null, so this never throws and never returns
		// null.
		return isSelectedInd == null ? 0 : isSelectedInd;
	}

	public void setIsSelectedInd(Integer isSelectedInd) {
		this.isSelectedInd = isSelectedInd;
	}

	/**
	 * Gets the cluster number that identifies the cluster to which the
	 * candidate is part of.
	 * 
	 * @return Integer. Returns 0 if value is null.
	 */
	public Integer getClusterNumber() {
		// A stored 0 and an unset cluster number both come back as 0.
		return clusterNumber == null ? 0 : clusterNumber;
	}

	public void setClusterNumber(Integer clusterNumber) {
		this.clusterNumber = clusterNumber;
	}

	/**
	 * Gets the cluster node selection indicator.
	 * 
	 * @return Integer. Returns 0 if value is null.
	 */
	public Integer getClusterNodeSelInd() {
		return clusterNodeSelInd == null ? 0 : clusterNodeSelInd;
	}

	public void setClusterNodeSelInd(Integer clusterNodeSelInd) {
		this.clusterNodeSelInd = clusterNodeSelInd;
	}

	public Long getProductKpiListId() {
		return productKpiListId;
	}

	public void setProductKpiListId(Long productKpiListId) {
		this.productKpiListId = productKpiListId;
	}

	public Set<NPFCandidatesDemandData> getNpfCandDemandData() {
		return npfCandDemandData;
	}

	public void setNpfCandDemandData(Set<NPFCandidatesDemandData> npfCandDemandData) {
		this.npfCandDemandData = npfCandDemandData;
	}

	public Set<NPFCandidatesTimeSeries> getNpfCandTimeSeries() {
		return npfCandTimeSeries;
	}

	public void setNpfCandTimeSeries(Set<NPFCandidatesTimeSeries> npfCandTimeSeries) {
		this.npfCandTimeSeries = npfCandTimeSeries;
	}

}
