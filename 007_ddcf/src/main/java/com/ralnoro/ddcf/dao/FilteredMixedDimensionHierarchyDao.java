/*
 * Declares one lookup returning node ids for a plan, given model management filter objects and
 * dimension level metadata.
 */
package com.ralnoro.ddcf.dao;

import com.ralnoro.ddcf.entity.DimensionLevelMetadata;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;

import java.util.List;

public interface FilteredMixedDimensionHierarchyDao {
	
	public List<Integer> getApplicableNodeIds (Integer planId, List<ModelManagementFilterVO> modelManagementFilterVOs, List<DimensionLevelMetadata> dimensionLevelMetadatas);

}
