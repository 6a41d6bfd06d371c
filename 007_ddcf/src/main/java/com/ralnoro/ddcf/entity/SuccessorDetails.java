/*
 * Mutable holder for one successor entry, linked to a phase-out record by phaseOutId. It names the
 * successor product by succProdRk, along with that product's phase-in id and date. It carries a
 * list of SuccessorRelationship entries and a list of DimensionLeafNode entries; toString prints
 * the relationships but not the leaf nodes.
 */
package com.ralnoro.ddcf.entity;

import java.util.List;

public class SuccessorDetails {
	private Integer succId;
	private Integer phaseOutId;
	private Integer succProdRk;
	private Integer succPhaseInDt;
	/**
	 * Set independently of succPhaseInDt; nothing in this class keeps the two consistent.
	 */
	private Integer succPhaseInId; 

	private Integer productRk;

	private List<SuccessorRelationship> succtRltns;
	private List<DimensionLeafNode> leafNodes;

	public Integer getSuccId() {
		return succId;
	}

	public void setSuccId(Integer succId) {
		this.succId = succId;
	}

	public Integer getPhaseOutId() {
		return phaseOutId;
	}

	public void setPhaseOutId(Integer phaseOutId) {
		this.phaseOutId = phaseOutId;
	}

	public Integer getSuccProdRk() {
		return succProdRk;
	}

	public void setSuccProdRk(Integer succProdRk) {
		this.succProdRk = succProdRk;
	}

	public Integer getSuccPhaseInDt() {
		return succPhaseInDt;
	}

	public void setSuccPhaseInDt(Integer succPhaseInDt) {
		this.succPhaseInDt = succPhaseInDt;
	}

	/**
	 * Returns the stored list reference, so a caller's edits are seen by this object.
	 */
	public List<DimensionLeafNode> getLeafNodes() {
		return leafNodes;
	}

	public void setLeafNodes(List<DimensionLeafNode> leafNodes) {
		this.leafNodes = leafNodes;
	}

	public List<SuccessorRelationship> getSucctRltns() {
		return succtRltns;
	}

	public void setSucctRltns(List<SuccessorRelationship> succtRltns) {
		this.succtRltns = succtRltns;
	}

	/**
	 * Prints scalar fields in a fixed order with nulls shown as "null". For example, succId 4 and
	 * phaseOutId 9 give "succId --> 4phaseOutId --> 9...". Relationships are added only when the
	 * list is non-null and non-empty.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SuccessorDetails Attributes are -->");
		builder.append("succId --> " + succId);
		builder.append("phaseOutId --> " + phaseOutId);
		builder.append("succProdRk --> " + succProdRk);
		builder.append("succPhaseInId --> " + succPhaseInId);
		builder.append("succPhaseInDt --> " + succPhaseInDt);
		builder.append("product Rk --> " + productRk);
		if (succtRltns != null && succtRltns.size() > 0) {
			builder.append("succtRltns --> " + succtRltns);
		}
		return builder.toString();
	}

	public Integer getSuccPhaseInId() {
		return succPhaseInId;
	}

	public void setSuccPhaseInId(Integer succPhaseInId) {
		this.succPhaseInId = succPhaseInId;
	}

	public Integer getProductRk() {
		return productRk;
	}

	public void setProductRk(Integer productRk) {
		this.productRk = productRk;
	}
}
