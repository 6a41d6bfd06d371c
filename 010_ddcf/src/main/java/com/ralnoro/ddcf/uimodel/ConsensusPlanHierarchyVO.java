/*
 * Client-side counterpart of ConsensusPlanHierarchy with the same six properties of the same
 * types, so values can be copied between the two by property name. Like the entity it does no
 * checks and keeps no equality of its own: every field is an Integer that stays null until set.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

/**
 * A hierarchy chosen for a dimension of a consensus plan; see ConsensusPlanHierarchy.
 */
public class ConsensusPlanHierarchyVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer consensusPlanId;
	private Integer dimensionId;
	private Integer hierarchyId;
	private Integer hierarchyOrder;
	/**
	 * Null means the flag was never set, which is not the same as 0.
	 */
	private Integer adhocDimensionIndicator;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getConsensusPlanId() {
		return consensusPlanId;
	}

	public void setConsensusPlanId(Integer consensusPlanId) {
		this.consensusPlanId = consensusPlanId;
	}

	public Integer getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	public Integer getHierarchyId() {
		return hierarchyId;
	}

	public void setHierarchyId(Integer hierarchyId) {
		this.hierarchyId = hierarchyId;
	}

	public Integer getHierarchyOrder() {
		return hierarchyOrder;
	}

	public void setHierarchyOrder(Integer hierarchyOrder) {
		this.hierarchyOrder = hierarchyOrder;
	}

	public Integer getAdhocDimensionIndicator() {
		return adhocDimensionIndicator;
	}

	public void setAdhocDimensionIndicator(Integer adhocDimensionIndicator) {
		this.adhocDimensionIndicator = adhocDimensionIndicator;
	}
}
