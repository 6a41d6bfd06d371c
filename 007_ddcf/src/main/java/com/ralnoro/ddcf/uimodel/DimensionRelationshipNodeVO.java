/*
 * Represents one dimension relationship node with its leaf nodes, an optional act-like node with
 * its own leaf nodes, share percentage, scaling, and authorization, selection and deselect flags.
 * Identity rests on leafNodes alone: equals and hashCode ignore every other field, so two nodes
 * with different ids but equal leaf lists count as duplicates in a set or map.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class DimensionRelationshipNodeVO {
	private Integer dimRltnDtlsId;
	private Boolean authorized;
	private Boolean selected;
	private List<DimensionLeafNodeVO> leafNodes;
	private Integer actLikeDimRltnDtlsId;
	private List<DimensionLeafNodeVO> actLikeNodes;
	private Float sharePercentage;
	private Float scaling;
	private Integer deselectInd;

	public Integer getDimRltnDtlsId() {
		return dimRltnDtlsId;
	}

	public void setDimRltnDtlsId(Integer dimRltnDtlsId) {
		this.dimRltnDtlsId = dimRltnDtlsId;
	}

	public List<DimensionLeafNodeVO> getLeafNodes() {
		return leafNodes;
	}

	public void setLeafNodes(List<DimensionLeafNodeVO> leafNodes) {
		this.leafNodes = leafNodes;
	}

	public Integer getActLikeDimRltnDtlsId() {
		return actLikeDimRltnDtlsId;
	}

	public void setActLikeDimRltnDtlsId(Integer actLikeDimRltnDtlsId) {
		this.actLikeDimRltnDtlsId = actLikeDimRltnDtlsId;
	}

	public List<DimensionLeafNodeVO> getActLikeNodes() {
		return actLikeNodes;
	}

	public void setActLikeNodes(List<DimensionLeafNodeVO> actLikeNodes) {
		this.actLikeNodes = actLikeNodes;
	}

	public Boolean getAuthorized() {
		return authorized;
	}

	public void setAuthorized(Boolean authorized) {
		this.authorized = authorized;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public Float getSharePercentage() {
		return sharePercentage;
	}

	public void setSharePercentage(Float sharePercentage) {
		this.sharePercentage = sharePercentage;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Entries are appended with no separator between them, so authorized true and selected
		// false print as "authorized --> trueselected --> false"; dimRltnDtlsId, sharePercentage,
		// scaling and deselectInd are left out.
		builder.append("DimensionRelationshipNodeVO Attributes are -->");
		builder.append("authorized --> " + authorized);
		builder.append("selected --> " + selected);
		builder.append("leafNodes --> " + leafNodes);
		builder.append("actLikeDimRltnDtlsId --> " + actLikeDimRltnDtlsId);
		builder.append("actLikeNodes --> " + actLikeNodes);
		return builder.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null list hashes to 0 here, and equals matches a null list only with another null
		// list, so the two methods stay consistent.
		result = prime * result + ((leafNodes == null) ? 0 : leafNodes.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DimensionRelationshipNodeVO other = (DimensionRelationshipNodeVO) obj;
		// Lists compare element by element in order, which relies on the equals of
		// DimensionLeafNodeVO.
		if (leafNodes == null) {
			if (other.leafNodes != null)
				return false;
		} else if (!leafNodes.equals(other.leafNodes))
			return false;
		return true;
	}

	public Float getScaling() {
		return scaling;
	}

	public void setScaling(Float scaling) {
		this.scaling = scaling;
	}

	public Integer getDeselectInd() {
		return deselectInd;
	}

	public void setDeselectInd(Integer deselectInd) {
		this.deselectInd = deselectInd;
	}
}
