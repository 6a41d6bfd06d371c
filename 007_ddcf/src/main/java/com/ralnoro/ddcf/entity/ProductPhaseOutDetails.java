/*
 * Mutable holder for one phase-out record, linked to a phase-in record by phaseInId and to a
 * product by productRk. Nothing here checks that either link matches anything. It groups three
 * lists: relationship entries, DimensionLeafNode entries and SuccessorDetails entries, and the
 * SuccessorDetails carry nested lists of their own. Values go in through setters and come out
 * through getters; nothing is computed.
 */
package com.ralnoro.ddcf.entity;

import java.util.List;

public class ProductPhaseOutDetails {
	private Integer phaseOutId;
	private Integer phaseInId;
	/**
	 * phaseOutDt, tempPhaseOutInd and tempPhaseInDt are plain Integers, and their encoding is not
	 * checked here.
	 */
	private Integer phaseOutDt;
	private Integer tempPhaseOutInd;
	private Integer tempPhaseInDt;
	private Integer productRk;

	private List<PhaseOutRelationship> phaseOutRltns;
	private List<DimensionLeafNode> leafNodes;
	private List<SuccessorDetails> succDetails;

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

	public Integer getTempPhaseOutInd() {
		return tempPhaseOutInd;
	}

	public void setTempPhaseOutInd(Integer tempPhaseOutInd) {
		this.tempPhaseOutInd = tempPhaseOutInd;
	}

	public Integer getTempPhaseInDt() {
		return tempPhaseInDt;
	}

	public void setTempPhaseInDt(Integer tempPhaseInDt) {
		this.tempPhaseInDt = tempPhaseInDt;
	}

	/**
	 * The list getters return the field reference, so callers share and can modify the same list.
	 */
	public List<DimensionLeafNode> getLeafNodes() {
		return leafNodes;
	}

	public void setLeafNodes(List<DimensionLeafNode> leafNodes) {
		this.leafNodes = leafNodes;
	}

	public List<SuccessorDetails> getSuccDetails() {
		return succDetails;
	}

	public void setSuccDetails(List<SuccessorDetails> succDetails) {
		this.succDetails = succDetails;
	}

	public List<PhaseOutRelationship> getPhaseOutRltns() {
		return phaseOutRltns;
	}

	public void setPhaseOutRltns(List<PhaseOutRelationship> phaseOutRltns) {
		this.phaseOutRltns = phaseOutRltns;
	}

	public Integer getProductRk() {
		return productRk;
	}

	public void setProductRk(Integer productRk) {
		this.productRk = productRk;
	}

	/**
	 * The debug text leaves out phaseOutDt and leafNodes, and prints unset scalar fields as
	 * "null".
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ProductPhaseOutDetails Attributes are -->");
		builder.append("phaseOutId --> " + phaseOutId);
		builder.append("phaseInId --> " + phaseInId);
		builder.append("tempPhaseOutInd --> " + tempPhaseOutInd);
		builder.append("tempPhaseInDt --> " + tempPhaseInDt);
		builder.append("productRk --> " + productRk);
		// These two lists are appended only when non-null with at least one element, so an empty
		// list and a null list print the same.
		if (succDetails != null && succDetails.size() > 0) {
			builder.append("succDetails --> " + succDetails);
		}
		if (phaseOutRltns != null && phaseOutRltns.size() > 0) {
			builder.append("phaseOutRltns --> " + phaseOutRltns);
		}
		return builder.toString();
	}

}
