/*
 * Groups the consensus dimensions, the hierarchies available to a plan and the plan's hierarchy
 * levels for hierarchy settings. The only logic picks out the available hierarchies of one
 * dimension from planHierarchyVOs.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.ArrayList;
import java.util.List;

public class ConsensusHierarchySettingVO 
{
private List<ConsensusDimensionVO> dimensionVOs;
private List<ConsensusPlanAvailableHierarchyVO> planHierarchyVOs;
private List<DimensionHierarchyLevelVO> planHierarchyLevelVOs;

public List<ConsensusDimensionVO> getDimensionVOs() {
	return dimensionVOs;
}

public void setDimensionVOs(List<ConsensusDimensionVO> dimensionVOs) {
	this.dimensionVOs = dimensionVOs;
}

public List<ConsensusPlanAvailableHierarchyVO> getPlanHierarchyVOs() {
	return planHierarchyVOs;
}

public void setPlanHierarchyVOs(
		List<ConsensusPlanAvailableHierarchyVO> planHierarchyVOs) {
	this.planHierarchyVOs = planHierarchyVOs;
}

public List<DimensionHierarchyLevelVO> getPlanHierarchyLevelVOs() {
	return planHierarchyLevelVOs;
}

public void setPlanHierarchyLevelVOs(List<DimensionHierarchyLevelVO> planHierarchyLevelVOs) {
	this.planHierarchyLevelVOs = planHierarchyLevelVOs;
}

/**
 * To get the list of hierarchyVOs belong to the specified dimension
 * @param dimensionId
 * @return list of hierachyVO
 */
public List<ConsensusPlanAvailableHierarchyVO> getConsensusPlanAvailableHierarchies(
		int dimensionId) {
	// Requires planHierarchyVOs to be set and each entry to have a non-null dimension id, since
	// the loop reads the list and unboxes each id. Matches keep list order: entries with dimension
	// ids 3, 5, 3 and an argument of 3 give the first and third, and no match gives an empty list,
	// never null.
	List<ConsensusPlanAvailableHierarchyVO> consensusPlanAvailableHierarchyVOs = new ArrayList<ConsensusPlanAvailableHierarchyVO>();
	for (ConsensusPlanAvailableHierarchyVO consensusPlanAvailableHierarchyVO : getPlanHierarchyVOs()) {
		if (consensusPlanAvailableHierarchyVO.getDimensionId().intValue() == dimensionId) {
			consensusPlanAvailableHierarchyVOs.add(consensusPlanAvailableHierarchyVO);
		}
	}
	return consensusPlanAvailableHierarchyVOs;
}
	
}
