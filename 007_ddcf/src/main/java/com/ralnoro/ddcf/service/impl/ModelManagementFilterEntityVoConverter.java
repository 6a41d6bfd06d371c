/*
 * Builds one dimension-level view object for each forecast level of each plan dimension. It copies
 * the dimension and level ids, the dimension name and the order, and looks up the level's display
 * name in a separate list of dimension hierarchy levels. A level with no matching name stops the
 * whole conversion with an exception, so callers get either a complete list or none.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.DimensionHierarchyLevel;
import com.ralnoro.ddcf.entity.PlanDimension;
import com.ralnoro.ddcf.entity.PlanHierarchyLevel;
import com.ralnoro.ddcf.uimodel.ModelManagementDimensionLevelVO;
import com.ralnoro.mfg.core.util.DataValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class ModelManagementFilterEntityVoConverter {
	
	private static Logger logger = Logger.getLogger(ModelManagementFilterEntityVoConverter.class);

	public List<ModelManagementDimensionLevelVO> convertToModelManagementDimensionLevelVO(List<PlanDimension> planDimensions,
			List<DimensionHierarchyLevel> dimensionHierarchyLevels) {
		DataValidator.validateNonNull(planDimensions);
		List<ModelManagementDimensionLevelVO> modelManagementDimensionLevelVOs = 
				new ArrayList<ModelManagementDimensionLevelVO>();
		
		// Output is grouped by dimension in input order. Within a dimension, the order is whatever
		// order the forecast-level set iterates in, so callers that need a fixed order can sort on
		// the copied order value.
		for (PlanDimension planDimension : planDimensions) {
			Set<PlanHierarchyLevel> planHierarchyLevels = planDimension.getForecastLevels();
			for (PlanHierarchyLevel planHierarchyLevel : planHierarchyLevels) {
				ModelManagementDimensionLevelVO modelManagementDimensionLevelVO = new ModelManagementDimensionLevelVO();
				modelManagementDimensionLevelVO.setDimensionId(planDimension.getDimId());
				modelManagementDimensionLevelVO.setDimensionName(planDimension.getName());
				modelManagementDimensionLevelVO.setLevelId(planHierarchyLevel.getLevelId());
				modelManagementDimensionLevelVO.setLevelName(getHierarchyLevelName(planDimension.getDimId(), 
						planHierarchyLevel.getLevelId(), dimensionHierarchyLevels));
				modelManagementDimensionLevelVO.setOrder(planHierarchyLevel.getOrder());
				modelManagementDimensionLevelVOs.add(modelManagementDimensionLevelVO);
			}
		}
		return modelManagementDimensionLevelVOs;
	}
	
	private String getHierarchyLevelName(Integer dimensionId, Integer hiearchyLevelId, 
			List<DimensionHierarchyLevel> dimensionHierarchyLevels) {
		for (DimensionHierarchyLevel dimensionHierarchyLevel : dimensionHierarchyLevels) {
			// The level id is matched against each entry's hierarchy order, not against an id. The
			// first entry with the same dimension id and order wins, e.g. dimension 3 with level 2
			// matches the entry whose dimension id is 3 and hierarchy order is 2.
			if (dimensionHierarchyLevel.getDimensionId().equals(dimensionId) && 
					dimensionHierarchyLevel.getHierarchyOrder().equals(hiearchyLevelId)) {
				return dimensionHierarchyLevel.getName();
			}
		}
		String errorMessage = "Could not find matching hiearchy level name for dimension id = " + dimensionId + 
				" and hiearchy level id = " + hiearchyLevelId + " in hierarchy list = "
				+ dimensionHierarchyLevels;
		// The error is logged before it is thrown, with the full level list in the message so the
		// failed lookup can be traced.
		logger.error(errorMessage);
		throw new RuntimeException(errorMessage);
	}

}
