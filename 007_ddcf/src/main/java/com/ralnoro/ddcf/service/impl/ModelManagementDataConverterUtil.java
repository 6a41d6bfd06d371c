/*
 * Turns flat rows of a mixed dimension hierarchy, from either of two entity types, into node view
 * objects and then into a tree. Each create method copies fields row by row into a new node, then
 * links every node under the node whose id equals its parent id, so the flat list it returns is
 * already wired. The convert methods pass that list to the root filter, which returns only the
 * nodes with no parent in the list; their descendants stay reachable through the child links.
 * Parent lookup is a linear scan, so building a tree of n nodes takes on the order of n squared
 * comparisons.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.FSPMixedDimensionHierarchy;
import com.ralnoro.ddcf.entity.MixedDimensionHierarchy;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.util.ConversionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to handle conversion from entities to value objects. This class
 * handles the conversion from mixed dimension hierarchy entities to mixed
 * dimension view objects.
 */

public class ModelManagementDataConverterUtil {

	/**
	 * Entry point for the plain entity type. The two steps run in this order because the returned
	 * roots only carry their subtrees once the create step has linked the children. An empty input
	 * gives an empty list, and a null list fails in the create step's for-each.
	 */
	public static List<MixedDimensionNodeVO> convertToMixedDimensionVOs(List<MixedDimensionHierarchy> mixedDimensionHierarchies) {
        List<MixedDimensionNodeVO> flattendMixedDimensionNodeVOs = createFlattendedMixedDimensionNodeVOs(mixedDimensionHierarchies);
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = convertToHierarchicalMixedDImensionNodeVOS(flattendMixedDimensionNodeVOs);
        return mixedDimensionNodeVOs;
    }

	// Links every node to its parent in the list by adding it as a child of that parent.
	private static void addParentNodesToHierarchicalMixedDImensionNodeVOS(
			List<MixedDimensionNodeVO> mixedDimensionNodeVOs) {
		
		// getParent takes an int, so a null parent id is not passed to it. Each node's own id must
		// be non-null, because getParent unboxes it while matching.
		for(MixedDimensionNodeVO mixedDimensionNodeVO: mixedDimensionNodeVOs){
			
			// A node with no parent id, or with one that matches no node in this list, is left
			// unlinked and later becomes a root.
			Integer parentNodeId = mixedDimensionNodeVO.getParentNodeId();
			MixedDimensionNodeVO parentMixedDimensionNodeVO = parentNodeId != null ? getParent(
					parentNodeId, mixedDimensionNodeVOs) : null;
			
			// If several nodes share the parent's id, only the first of them in the list receives
			// the child, because getParent stops at its first match.
			if (parentMixedDimensionNodeVO != null) {
				 parentMixedDimensionNodeVO.addChild(mixedDimensionNodeVO);
			}
			
			
		}
		
	}
	
	

	/**
	 * Public so callers can get every node as a flat list. Unlike the convert method, it returns
	 * all nodes, roots and non-roots alike, each already attached to its parent.
	 */
	public static List<MixedDimensionNodeVO> createFlattendedMixedDimensionNodeVOs(
			List<MixedDimensionHierarchy> mixedDimensionHierarchies) {
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO>();
		for(MixedDimensionHierarchy mixedDimensionHierarchy: mixedDimensionHierarchies){
			MixedDimensionNodeVO mixedDimensionNodeVO= new MixedDimensionNodeVO();
			mixedDimensionNodeVO.setUserId(mixedDimensionHierarchy.getUserId());
			mixedDimensionNodeVO.setPlanId(mixedDimensionHierarchy.getPlanId());
			mixedDimensionNodeVO.setDimensionId(mixedDimensionHierarchy.getDimensionId());
			mixedDimensionNodeVO.setNodeId(mixedDimensionHierarchy.getNodeId());
			// A null name is left unset on the node instead of being trimmed. Otherwise leading
			// and trailing spaces are removed, e.g. "  North " becomes "North".
			if (mixedDimensionHierarchy.getNodeName() != null) {
				mixedDimensionNodeVO.setNodeName(mixedDimensionHierarchy.getNodeName().trim());
			}
			mixedDimensionNodeVO.setParentNodeId(mixedDimensionHierarchy.getParentNodeId());
			mixedDimensionNodeVO.setLevelId(mixedDimensionHierarchy.getLevelId());
			// The model id is narrowed with intValue before it is boxed as a Double, so any
			// fraction is dropped, e.g. 12.6 becomes 12.0. A null model id stays null.
			mixedDimensionNodeVO.setModelId(mixedDimensionHierarchy.getModelId() != null ? new Double(mixedDimensionHierarchy.getModelId().intValue()) : null);
			mixedDimensionNodeVO.setDisaggregateLevelIndicator(mixedDimensionHierarchy.getDisaggregateLevelIndicator());
			mixedDimensionNodeVO.setCombinedProductIndicator(mixedDimensionHierarchy.getCombinedProductIndicator());
			mixedDimensionNodeVO.setMape(mixedDimensionHierarchy.getMape());
			mixedDimensionNodeVO.setRmse(mixedDimensionHierarchy.getRmse());
			mixedDimensionNodeVO.setSubstituteIndicator(mixedDimensionHierarchy.getSubstituteIndicator());
			mixedDimensionNodeVO.setSuccessorIndicator(mixedDimensionHierarchy.getSuccessorIndicator());
			mixedDimensionNodeVO.setBomIndicator(mixedDimensionHierarchy.getBomIndicator());
			mixedDimensionNodeVO.setLifeCycleIndicator(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getLifeCycleIndicator()));
			mixedDimensionNodeVO.setForecastQuality(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getForecastQuality()));
			mixedDimensionNodeVO.setForecastStatus(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getForecastStatus()));
			mixedDimensionNodeVO.setForecastStatusCD(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getForecastStatusCD()));			
			mixedDimensionNodeVO.setSeriesType(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getSeriesType()));
			mixedDimensionNodeVO.setEventsIndicator(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getEventsIndicator()));
			mixedDimensionNodeVO.setIndependentVariablesIndicator(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getIndependentVariablesIndicator()));
			mixedDimensionNodeVO.setSeasonality(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getSeasonality()));
			mixedDimensionNodeVO.setIntermittency(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getIntermittency()));
			mixedDimensionNodeVO.setTrend(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getTrend()));
			mixedDimensionNodeVO.setPredictedApe(mixedDimensionHierarchy.getPredictedApe());
			mixedDimensionNodeVO.setPredictedMape(mixedDimensionHierarchy.getPredictedMape());
			mixedDimensionNodeVO.setLowHistoryIndicator(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getLowHistoryIndicator()));	
			mixedDimensionNodeVO.setTrend(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getTrend()));
			mixedDimensionNodeVOs.add(mixedDimensionNodeVO);
			
		}
		// Linking runs only after the loop has built every node, because a child's row may come
		// before its parent's row, and getParent can only find nodes that are already in the list.
		addParentNodesToHierarchicalMixedDImensionNodeVOS(mixedDimensionNodeVOs);
		return mixedDimensionNodeVOs;
	}

	// Keeps only the root nodes, i.e. those whose parent is not in the list.
	private static List<MixedDimensionNodeVO> convertToHierarchicalMixedDImensionNodeVOS(
			List<MixedDimensionNodeVO> mixedDimensionNodeVOs) {
		List<MixedDimensionNodeVO> hierarchicalMixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO>();
		// Input order is kept, so roots appear in the order their rows had. Example: nodes 1 (no
		// parent), 2 (parent 1) and 5 (parent 9, not in the list) give roots 1 and 5, with 2
		// reachable as a child of 1.
		for(MixedDimensionNodeVO mixedDimensionNodeVO: mixedDimensionNodeVOs){
			
			Integer parentNodeId = mixedDimensionNodeVO.getParentNodeId();
			MixedDimensionNodeVO parentMixedDimensionNodeVO = parentNodeId != null ? getParent(
					parentNodeId, mixedDimensionNodeVOs) : null;		
									
			
			if (parentMixedDimensionNodeVO == null) {
				hierarchicalMixedDimensionNodeVOs.add(mixedDimensionNodeVO);
			}
		}
			
		return hierarchicalMixedDimensionNodeVOs;
		
	}

	/**
	 * Returns the first node, in list order, whose id equals parentNodeId, or null when none
	 * matches. Each call can cost a full scan of the list.
	 */
	private static MixedDimensionNodeVO getParent(int parentNodeId,
			List<MixedDimensionNodeVO> flattendMixedDimensionNodeVOs) {
		MixedDimensionNodeVO parentMixedDimensionNodeVO = null;
		for(MixedDimensionNodeVO mixedDimensionNodeVO: flattendMixedDimensionNodeVOs){
			if(mixedDimensionNodeVO.getNodeId().intValue() == parentNodeId){
				parentMixedDimensionNodeVO = mixedDimensionNodeVO;
				break;
			}
		}
		return parentMixedDimensionNodeVO;
	}



	/**
	 * Runs the same two steps as the plain variant, for the entity type that also carries a
	 * selection indicator.
	 */
	public static List<MixedDimensionNodeVO> convertToFSPMixedDimensionVOs(List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies) {
        List<MixedDimensionNodeVO> flattendMixedDimensionNodeVOs = createFlattendedFSPMixedDimensionNodeVOs(mixedDimensionHierarchies);
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = convertToHierarchicalMixedDImensionNodeVOS(flattendMixedDimensionNodeVOs);
        return mixedDimensionNodeVOs;
    }

	/**
	 * Copies the same fields as the plain variant and adds the selection flag. It does not set
	 * series type, predicted APE, predicted MAPE or the low history indicator.
	 */
	public static List<MixedDimensionNodeVO> createFlattendedFSPMixedDimensionNodeVOs(
			List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies) {
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO>();
		for(FSPMixedDimensionHierarchy mixedDimensionHierarchy: mixedDimensionHierarchies){
			MixedDimensionNodeVO mixedDimensionNodeVO= new MixedDimensionNodeVO();
			mixedDimensionNodeVO.setUserId(mixedDimensionHierarchy.getUserId());
			mixedDimensionNodeVO.setPlanId(mixedDimensionHierarchy.getPlanId());
			mixedDimensionNodeVO.setDimensionId(mixedDimensionHierarchy.getDimensionId());
			mixedDimensionNodeVO.setNodeId(mixedDimensionHierarchy.getNodeId());
			if (mixedDimensionHierarchy.getNodeName() != null) {
				mixedDimensionNodeVO.setNodeName(mixedDimensionHierarchy.getNodeName().trim());
			}
			mixedDimensionNodeVO.setParentNodeId(mixedDimensionHierarchy.getParentNodeId());
			mixedDimensionNodeVO.setLevelId(mixedDimensionHierarchy.getLevelId());
			mixedDimensionNodeVO.setModelId(mixedDimensionHierarchy.getModelId() != null ? new Double(mixedDimensionHierarchy.getModelId().intValue()) : null);
			mixedDimensionNodeVO.setDisaggregateLevelIndicator(mixedDimensionHierarchy.getDisaggregateLevelIndicator());
			mixedDimensionNodeVO.setCombinedProductIndicator(mixedDimensionHierarchy.getCombinedProductIndicator());
			mixedDimensionNodeVO.setMape(mixedDimensionHierarchy.getMape());
			mixedDimensionNodeVO.setRmse(mixedDimensionHierarchy.getRmse());
			mixedDimensionNodeVO.setSubstituteIndicator(mixedDimensionHierarchy.getSubstituteIndicator());
			mixedDimensionNodeVO.setSuccessorIndicator(mixedDimensionHierarchy.getSuccessorIndicator());
			mixedDimensionNodeVO.setBomIndicator(mixedDimensionHierarchy.getBomIndicator());
			mixedDimensionNodeVO.setLifeCycleIndicator(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getLifeCycleIndicator()));
			mixedDimensionNodeVO.setForecastQuality(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getForecastQuality()));
			mixedDimensionNodeVO.setForecastStatus(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getForecastStatus()));
			mixedDimensionNodeVO.setForecastStatusCD(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getForecastStatusCD()));		
			mixedDimensionNodeVO.setEventsIndicator(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getEventsIndicator()));
			mixedDimensionNodeVO.setIndependentVariablesIndicator(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getIndependentVariablesIndicator()));
			mixedDimensionNodeVO.setSeasonality(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getSeasonality()));
			mixedDimensionNodeVO.setIntermittency(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getIntermittency()));
			mixedDimensionNodeVO.setTrend(ConversionUtil.convertToDouble(mixedDimensionHierarchy.getTrend()));			
			// Any nonzero selection indicator marks the node selected, e.g. 1 or 2 gives true and
			// 0 gives false.
			mixedDimensionNodeVO.setForecastStudioProjectNodeSelectionInd(mixedDimensionHierarchy.getSelectionInd() != 0);
			
			mixedDimensionNodeVOs.add(mixedDimensionNodeVO);
			
		}
		// As in the plain variant, linking waits until every row has its node.
		addParentNodesToHierarchicalMixedDImensionNodeVOS(mixedDimensionNodeVOs);
		return mixedDimensionNodeVOs;
	}

	
}
