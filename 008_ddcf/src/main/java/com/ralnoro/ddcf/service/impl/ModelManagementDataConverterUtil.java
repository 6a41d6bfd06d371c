/*
 * Turns flat hierarchy rows from two entity types into linked MixedDimensionNodeVO trees. Each
 * public convert method first copies every row into a new node. It then attaches each node under
 * the node whose id equals its parent id, and finally returns only the nodes with no parent in the
 * same list, so children stay reachable through those roots. Parent lookup scans the whole list
 * once per node, so the work grows with the square of the row count. All methods are static and
 * share no state.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.FSPMixedDimensionHierarchy;
import com.ralnoro.ddcf.entity.MixedDimensionHierarchy;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.util.ConversionUtil;

import java.util.ArrayList;
import java.util.List;

public class ModelManagementDataConverterUtil {
    
    /**
     * Returns the roots of the tree built from the given rows, in the order their rows appear in
     * the input; an empty input gives an empty list.
     */
    public static List<MixedDimensionNodeVO> convertToMixedDimensionVOs(
            List<MixedDimensionHierarchy> mixedDimensionHierarchies) {
        List<MixedDimensionNodeVO> flattendMixedDimensionNodeVOs = createFlattendedMixedDimensionNodeVOs(mixedDimensionHierarchies);
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = convertToHierarchicalMixedDImensionNodeVOS(flattendMixedDimensionNodeVOs);
        return mixedDimensionNodeVOs;

    }
    
    /**
     * Same two-step pipeline as convertToMixedDimensionVOs but for FSP rows, so both methods hand
     * back roots of the same node type and shape.
     */
    public static List<MixedDimensionNodeVO> convertToFSPMixedDimensionVOs(
            List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies) {
        List<MixedDimensionNodeVO> flattendMixedDimensionNodeVOs = createFlattendedFSPMixedDimensionNodeVOs(mixedDimensionHierarchies);
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = convertToHierarchicalMixedDImensionNodeVOS(flattendMixedDimensionNodeVOs);
        return mixedDimensionNodeVOs;

    }
    
    /**
     * Expects nodes already linked by addParentNodesToHierarchicalMixedDImensionNodeVOS; this step
     * only filters and creates no links. A node is a root when its parent id is null or no node in
     * the list carries that id, e.g. a row with parent 7 when no row has node id 7.
     */
    private static List<MixedDimensionNodeVO> convertToHierarchicalMixedDImensionNodeVOS(
            List<MixedDimensionNodeVO> mixedDimensionNodeVOs) {
        List<MixedDimensionNodeVO> hierarchicalMixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO>();
        // keep only the root nodes, i.e. those whose parent is not in the list
        for (MixedDimensionNodeVO mixedDimensionNodeVO : mixedDimensionNodeVOs) {
            // A null parent id is not passed to getParent, so such a node is kept as a root.
            Integer parentNodeId = mixedDimensionNodeVO.getParentNodeId();
            MixedDimensionNodeVO parentMixedDimensionNodeVO = parentNodeId != null ? getParent(parentNodeId,
                    mixedDimensionNodeVOs) : null;
            if (parentMixedDimensionNodeVO == null) {
                hierarchicalMixedDimensionNodeVOs.add(mixedDimensionNodeVO);
            }
        }
        return hierarchicalMixedDimensionNodeVOs;
    }
    
    /**
     * Returns the first node whose id equals parentNodeId, or null when none does; with duplicate
     * node ids the earlier entry wins. Every node scanned must have a non-null node id, since
     * intValue is called on it.
     */
    private static MixedDimensionNodeVO getParent(int parentNodeId,
            List<MixedDimensionNodeVO> flattendMixedDimensionNodeVOs) {
        MixedDimensionNodeVO parentMixedDimensionNodeVO = null;
        for (MixedDimensionNodeVO mixedDimensionNodeVO : flattendMixedDimensionNodeVOs) {
            if (mixedDimensionNodeVO.getNodeId().intValue() == parentNodeId) {
                parentMixedDimensionNodeVO = mixedDimensionNodeVO;
                break;
            }
        }
        return parentMixedDimensionNodeVO;
    }
    
    /**
     * Mutates the given nodes in place, walking them in list order and handing each node that has
     * a parent in the list to that parent's addChild. Nodes whose parent is not found stay
     * unattached and are later picked up as roots.
     */
    private static void addParentNodesToHierarchicalMixedDImensionNodeVOS(
            List<MixedDimensionNodeVO> mixedDimensionNodeVOs) {
        for (MixedDimensionNodeVO mixedDimensionNodeVO : mixedDimensionNodeVOs) {
            Integer parentNodeId = mixedDimensionNodeVO.getParentNodeId();
            // The null check is needed because getParent takes an int, and unboxing a null Integer
            // would throw a NullPointerException.
            MixedDimensionNodeVO parentMixedDimensionNodeVO = parentNodeId != null ? getParent(parentNodeId,
                    mixedDimensionNodeVOs) : null;
            if (parentMixedDimensionNodeVO != null) {
                parentMixedDimensionNodeVO.addChild(mixedDimensionNodeVO);
            }
        }
        return;
    }
    
    /**
     * Builds one new node per row, in input order, then links parents and children before
     * returning. The returned list is still flat and holds every node, children included, so
     * callers wanting only the roots should go through convertToMixedDimensionVOs.
     */
    public static List<MixedDimensionNodeVO> createFlattendedMixedDimensionNodeVOs(
            List<MixedDimensionHierarchy> mixedDimensionHierarchies) {
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO>();
        for (MixedDimensionHierarchy mixedDimensionHierarchy : mixedDimensionHierarchies) {
            MixedDimensionNodeVO mixedDimensionNodeVO = new MixedDimensionNodeVO();
            mixedDimensionNodeVO.setUserId(mixedDimensionHierarchy.getUserId());
            mixedDimensionNodeVO.setPlanId(mixedDimensionHierarchy.getPlanId());
            mixedDimensionNodeVO.setDimensionId(mixedDimensionHierarchy.getDimensionId());
            mixedDimensionNodeVO.setNodeId(mixedDimensionHierarchy.getNodeId());
            mixedDimensionNodeVO.setNodeName(mixedDimensionHierarchy.getNodeName());
            mixedDimensionNodeVO.setParentNodeId(mixedDimensionHierarchy.getParentNodeId());
            mixedDimensionNodeVO.setLevelId(mixedDimensionHierarchy.getLevelId());
            // The model id is passed through intValue into a Double, so a null id stays null and
            // any fractional part the entity's number type carries is dropped; e.g. 3 becomes 3.0.
            mixedDimensionNodeVO
                    .setModelId(mixedDimensionHierarchy.getModelId() != null ? new Double(mixedDimensionHierarchy
                            .getModelId().intValue()) : null);
            mixedDimensionNodeVO.setDisaggregateLevelIndicator(mixedDimensionHierarchy
                    .getDisaggregateLevelIndicator());
            mixedDimensionNodeVO
                    .setCombinedProductIndicator(mixedDimensionHierarchy.getCombinedProductIndicator());
            mixedDimensionNodeVO.setMape(mixedDimensionHierarchy.getMape());
            mixedDimensionNodeVO.setRmse(mixedDimensionHierarchy.getRmse());
            mixedDimensionNodeVO.setSubstituteIndicator(mixedDimensionHierarchy.getSubstituteIndicator());
            mixedDimensionNodeVO.setSuccessorIndicator(mixedDimensionHierarchy.getSuccessorIndicator());
            mixedDimensionNodeVO.setBomIndicator(mixedDimensionHierarchy.getBomIndicator());
            mixedDimensionNodeVO.setLifeCycleIndicator(ConversionUtil.convertToDouble(mixedDimensionHierarchy
                    .getLifeCycleIndicator()));
            mixedDimensionNodeVO.setForecastQuality(ConversionUtil.convertToDouble(mixedDimensionHierarchy
                    .getForecastQuality()));
            mixedDimensionNodeVO.setForecastStatus(ConversionUtil.convertToDouble(mixedDimensionHierarchy
                    .getForecastStatus()));
            mixedDimensionNodeVO.setForecastStatusCD(ConversionUtil.convertToDouble(mixedDimensionHierarchy
                    .getForecastStatusCD()));
            mixedDimensionNodeVO.setSeriesType(ConversionUtil.convertToDouble((mixedDimensionHierarchy
                    .getSeriesType())));
            mixedDimensionNodeVO.setEventsIndicator(ConversionUtil.convertToDouble((mixedDimensionHierarchy
                    .getEventsIndicator())));
            mixedDimensionNodeVO
                    .setIndependentVariablesIndicator(ConversionUtil.convertToDouble((mixedDimensionHierarchy
                            .getIndependentVariablesIndicator())));
            mixedDimensionNodeVO.setSeasonality(ConversionUtil.convertToDouble((mixedDimensionHierarchy
                    .getSeasonality())));
            mixedDimensionNodeVO.setIntermittency(ConversionUtil.convertToDouble((mixedDimensionHierarchy
                    .getIntermittency())));
            mixedDimensionNodeVO.setTrend(ConversionUtil.convertToDouble((mixedDimensionHierarchy.getTrend())));
            mixedDimensionNodeVO.setPredictedApe(mixedDimensionHierarchy.getPredictedApe());
            mixedDimensionNodeVO.setPredictedMape(mixedDimensionHierarchy.getPredictedMape());
            mixedDimensionNodeVO.setLowHistoryIndicator(ConversionUtil.convertToDouble((mixedDimensionHierarchy
                    .getLowHistoryIndicator())));
            mixedDimensionNodeVO.setTrend(ConversionUtil.convertToDouble((mixedDimensionHierarchy.getTrend())));            
            mixedDimensionNodeVOs.add(mixedDimensionNodeVO);
        }
        // Linking runs only after the loop because a child row may come before its parent row, and
        // the parent must already be in the list for getParent to find it.
        addParentNodesToHierarchicalMixedDImensionNodeVOS(mixedDimensionNodeVOs);
        return mixedDimensionNodeVOs;
    }
    
    /**
     * Maps the same fields as createFlattendedMixedDimensionNodeVOs except series type, predicted
     * APE and MAPE and the low-history indicator, and additionally sets the selection flag; the
     * returned list is likewise flat but already linked.
     */
    public static List<MixedDimensionNodeVO> createFlattendedFSPMixedDimensionNodeVOs(
            List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies) {
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO>();
        for (FSPMixedDimensionHierarchy mixedDimensionHierarchy : mixedDimensionHierarchies) {
            MixedDimensionNodeVO mixedDimensionNodeVO = new MixedDimensionNodeVO();
            mixedDimensionNodeVO.setUserId(mixedDimensionHierarchy.getUserId());
            mixedDimensionNodeVO.setPlanId(mixedDimensionHierarchy.getPlanId());
            mixedDimensionNodeVO.setDimensionId(mixedDimensionHierarchy.getDimensionId());
            mixedDimensionNodeVO.setNodeId(mixedDimensionHierarchy.getNodeId());
            mixedDimensionNodeVO.setNodeName(mixedDimensionHierarchy.getNodeName());
            mixedDimensionNodeVO.setParentNodeId(mixedDimensionHierarchy.getParentNodeId());
            mixedDimensionNodeVO.setLevelId(mixedDimensionHierarchy.getLevelId());
            mixedDimensionNodeVO
                    .setModelId(mixedDimensionHierarchy.getModelId() != null ? new Double(mixedDimensionHierarchy
                            .getModelId().intValue()) : null);
            mixedDimensionNodeVO.setDisaggregateLevelIndicator(mixedDimensionHierarchy
                    .getDisaggregateLevelIndicator());
            mixedDimensionNodeVO
                    .setCombinedProductIndicator(mixedDimensionHierarchy.getCombinedProductIndicator());
            mixedDimensionNodeVO.setMape(mixedDimensionHierarchy.getMape());
            mixedDimensionNodeVO.setRmse(mixedDimensionHierarchy.getRmse());
            mixedDimensionNodeVO.setSubstituteIndicator(mixedDimensionHierarchy.getSubstituteIndicator());
            mixedDimensionNodeVO.setSuccessorIndicator(mixedDimensionHierarchy.getSuccessorIndicator());
            mixedDimensionNodeVO.setBomIndicator(mixedDimensionHierarchy.getBomIndicator());
            mixedDimensionNodeVO.setLifeCycleIndicator(ConversionUtil.convertToDouble(mixedDimensionHierarchy
                    .getLifeCycleIndicator()));
            mixedDimensionNodeVO.setForecastQuality(ConversionUtil.convertToDouble(mixedDimensionHierarchy
                    .getForecastQuality()));
            mixedDimensionNodeVO.setForecastStatus(ConversionUtil.convertToDouble(mixedDimensionHierarchy
                    .getForecastStatus()));
            mixedDimensionNodeVO.setForecastStatusCD(ConversionUtil.convertToDouble(mixedDimensionHierarchy
                    .getForecastStatusCD()));
            mixedDimensionNodeVO.setEventsIndicator(ConversionUtil.convertToDouble((mixedDimensionHierarchy
                    .getEventsIndicator())));
            mixedDimensionNodeVO
                    .setIndependentVariablesIndicator(ConversionUtil.convertToDouble((mixedDimensionHierarchy
                            .getIndependentVariablesIndicator())));
            mixedDimensionNodeVO.setSeasonality(ConversionUtil.convertToDouble((mixedDimensionHierarchy
                    .getSeasonality())));
            mixedDimensionNodeVO.setIntermittency(ConversionUtil.convertToDouble((mixedDimensionHierarchy
                    .getIntermittency())));
            mixedDimensionNodeVO.setTrend(ConversionUtil.convertToDouble((mixedDimensionHierarchy.getTrend())));
            // Any non-zero selection indicator maps to true, e.g. 1 or 2 give true and 0 gives
            // false.
            mixedDimensionNodeVO.setForecastStudioProjectNodeSelectionInd(mixedDimensionHierarchy
                    .getSelectionInd() != 0);         
            mixedDimensionNodeVOs.add(mixedDimensionNodeVO);
        }
        // As in the non-FSP builder, linking waits until every row has a node so that parents
        // listed after their children are still found.
        addParentNodesToHierarchicalMixedDImensionNodeVOS(mixedDimensionNodeVOs);
        return mixedDimensionNodeVOs;
    }
    
}
