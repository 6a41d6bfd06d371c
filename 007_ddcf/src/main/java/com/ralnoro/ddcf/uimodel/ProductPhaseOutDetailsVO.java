/*
 * Describes one phase-out attached to a phase-in through phaseInId. It holds the phase-out id or
 * ids, a phase-out value, a temporary phase-out flag and phase-in value, leaf nodes, the product
 * key, and a list of SuccessorDetailsVO. It is nested inside ProductPhaseInDetailsVO. Its toString
 * is what appears when that parent prints its phase-out list.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class ProductPhaseOutDetailsVO {
	
	private Integer phaseOutId;
	private List<Integer> phaseOutIds;
	private Integer phaseInId;
	private Integer phaseOutDt;
	/**
	 * A Boolean here, unlike the Integer of the same name in ProductLifecyleDetailsVO. It stays
	 * null until set.
	 */
	private Boolean tempPhaseOutInd;
	private Integer tempPhaseInDt;
	private List<DimensionLeafNodeVO> leafNodes;
	private Integer productRk;
	private List<SuccessorDetailsVO> succDetails;	
	/**
	 * Set by callers and not derived from succDetails or leafNodes, so it need not match their
	 * sizes.
	 */
	private Integer countPhaseOutRelations;
	
	
	public Integer getCountPhaseOutRelations() {
		return countPhaseOutRelations;
	}
	public void setCountPhaseOutRelations(Integer countPhaseOutRelations) {
		this.countPhaseOutRelations = countPhaseOutRelations;
	}
	public Integer getPhaseOutId() {
		return phaseOutId;
	}
	public void setPhaseOutId(Integer phaseOutId) {
		this.phaseOutId = phaseOutId;
	}
	public Integer getPhaseInId() {
		return phaseInId;
	}
	public void setPhaseInId(Integer phaseInId) {
		this.phaseInId = phaseInId;
	}
	public Integer getPhaseOutDt() {
		return phaseOutDt;
	}
	public void setPhaseOutDt(Integer phaseOutDt) {
		this.phaseOutDt = phaseOutDt;
	}
	public Boolean getTempPhaseOutInd() {
		return tempPhaseOutInd;
	}
	public void setTempPhaseOutInd(Boolean tempPhaseOutInd) {
		this.tempPhaseOutInd = tempPhaseOutInd;
	}
	public Integer getTempPhaseInDt() {
		return tempPhaseInDt;
	}
	public void setTempPhaseInDt(Integer tempPhaseInDt) {
		this.tempPhaseInDt = tempPhaseInDt;
	}
	public List<DimensionLeafNodeVO> getLeafNodes() {
		return leafNodes;
	}
	public void setLeafNodes(List<DimensionLeafNodeVO> leafNodes) {
		this.leafNodes = leafNodes;
	}
	public List<SuccessorDetailsVO> getSuccDetails() {
		return succDetails;
	}
	public void setSuccDetails(List<SuccessorDetailsVO> succDetails) {
		this.succDetails = succDetails;
	}
	

	/**
	 * Concatenates labels and values without separators. succDetails is appended only when
	 * non-null and non-empty; when it is, each SuccessorDetailsVO is printed through its own
	 * toString. phaseOutDt, phaseOutIds, leafNodes and countPhaseOutRelations are never included.
	 * A null Boolean or Integer prints as "null" rather than failing.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ProductPhaseOutDetailsVO Attributes are -->");
		sb.append("phaseOutId --> "+ this.phaseOutId);
		sb.append("phaseInId --> "+ this.phaseInId);
		sb.append("tempPhaseOutInd --> "+ this.tempPhaseOutInd);
		sb.append("tempPhaseInDt --> "+ this.tempPhaseInDt);
		sb.append("productRk --> "+ this.productRk);
		if(succDetails!=null && succDetails.size()>0){
		sb.append("succDetails --> "+ this.succDetails);
		}
		return sb.toString();
	}
	public List<Integer> getPhaseOutIds() {
		return phaseOutIds;
	}
	public void setPhaseOutIds(List<Integer> phaseOutIds) {
		this.phaseOutIds = phaseOutIds;
	}
	public Integer getProductRk() {
		return productRk;
	}
	public void setProductRk(Integer productRk) {
		this.productRk = productRk;
	}

}
