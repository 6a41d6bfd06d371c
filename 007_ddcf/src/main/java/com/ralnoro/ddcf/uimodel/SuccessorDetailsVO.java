/*
 * Bean describing one successor product for a phase-out: ids, product name, phase-in value, share
 * percentage, optional leaf nodes and a display count, all exposed through get/set pairs with no
 * checks. It holds a single succId and a list of succIds side by side. Each is set on its own, and
 * nothing here keeps the two in step.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

/**
 * Successor details model class.
 */
public class SuccessorDetailsVO {
	private Integer succId;
	private List<Integer> succIds;
	private Integer phaseOutId;
	private Integer succProdRk;
	private String succProdName;
	/**
	 * succPhaseInDt is held as an Integer, and this class does no date conversion on it.
	 */
	private Integer succPhaseInDt;
	/**
	 * sharePct is a Float wrapper, so null stays distinct from 0, and no range is enforced on the
	 * value.
	 */
	private Float sharePct;
	private Integer succPhaseInId;
	private List<DimensionLeafNodeVO> leafNodes; // holds leaf nodes of the dimension if
											// it is group level dimension
	private Integer countSuccRelations;// used for count of successor relations,
										// while displaying
	private Integer productRk;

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

	public String getSuccProdName() {
		return succProdName;
	}

	public void setSuccProdName(String succProdName) {
		this.succProdName = succProdName;
	}

	public Integer getSuccPhaseInDt() {
		return succPhaseInDt;
	}

	public void setSuccPhaseInDt(Integer succPhaseInDt) {
		this.succPhaseInDt = succPhaseInDt;
	}

	public Float getSharePct() {
		return sharePct;
	}

	public void setSharePct(Float sharePct) {
		this.sharePct = sharePct;
	}

	/**
	 * The list is returned by reference, so changes made through it reach this bean.
	 */
	public List<DimensionLeafNodeVO> getLeafNodes() {
		return leafNodes;
	}

	public void setLeafNodes(List<DimensionLeafNodeVO> leafNodes) {
		this.leafNodes = leafNodes;
	}

	/**
	 * Six scalar fields are printed with no separator between entries. succIds, succPhaseInId,
	 * leafNodes, countSuccRelations and productRk are left out.
	 */
	@Override
	public String toString() {
		StringBuilder mySB = new StringBuilder();
		mySB.append("SuccessorDetailsVO Attributes are -->");
		mySB.append("succId --> " + succId);
		mySB.append("phaseOutId --> " + phaseOutId);
		mySB.append("succProdRk --> " + succProdRk);
		mySB.append("succProdName --> " + succProdName);
		mySB.append("succPhaseInDt --> " + succPhaseInDt);
		mySB.append("sharePct --> " + sharePct);
		return mySB.toString();
	}

	public Integer getCountSuccRelations() {
		return countSuccRelations;
	}

	public void setCountSuccRelations(Integer countSuccRelations) {
		this.countSuccRelations = countSuccRelations;
	}

	public List<Integer> getSuccIds() {
		return succIds;
	}

	public void setSuccIds(List<Integer> succIds) {
		this.succIds = succIds;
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
