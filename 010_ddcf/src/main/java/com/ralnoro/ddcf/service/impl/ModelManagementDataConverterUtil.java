/*
 * Turns mixed-dimension hierarchy rows, either plain or FSP, into MixedDimensionNodeVO objects,
 * either as a flat list or as a tree of root nodes. Each create/convert method copies the entity
 * fields one row at a time into a new VO. The "Flattended" variants then link every VO to its
 * parent by matching parentNodeId against nodeId and calling addChild. The convertTo*VOs entry
 * points run that linking step first and only then filter the list down to roots. The filter does
 * not link anything itself, so it has to come after the linking step.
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
	 * Builds the tree in two passes. For rows A(id 1, no parent), B(id 2, parent 1), C(id 3,
	 * parent 2) and D(id 4, parent 9), the first pass makes A hold B and B hold C. The second pass
	 * returns [A, D], because D's parent 9 is not among the rows.
	 */
	public static List<MixedDimensionNodeVO> convertToMixedDimensionVOs(List<MixedDimensionHierarchy> mixedDimensionHierarchies)
	{
		// Every VO in this list already carries its children, and the list still holds the
		// non-root nodes too.
		List<MixedDimensionNodeVO> flattendMixedDimensionNodeVOs = createFlattendedMixedDimensionNodeVOs(mixedDimensionHierarchies);
		// Only filters the list. Swapping these two steps would leave the returned roots without
		// children.
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = convertToHierarchicalMixedDImensionNodeVOS(flattendMixedDimensionNodeVOs);
		return mixedDimensionNodeVOs;
		
	}
	
	/**
	 * Same two-pass flow as convertToMixedDimensionVOs, but starts from FSP rows, so the nodes
	 * carry the FSP field set and a selection flag.
	 */
	public static List<MixedDimensionNodeVO> convertToFSPMixedDimensionVOs(List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies)
	{
		List<MixedDimensionNodeVO> flattendMixedDimensionNodeVOs = createFlattendedFSPMixedDimensionNodeVOs(mixedDimensionHierarchies);
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = convertToHierarchicalMixedDImensionNodeVOS(flattendMixedDimensionNodeVOs);
		return mixedDimensionNodeVOs;
	}

	// Keeps only the root nodes, i.e. those whose parent is not in the list.
	private static List<MixedDimensionNodeVO> convertToHierarchicalMixedDImensionNodeVOS(
			List<MixedDimensionNodeVO> mixedDimensionNodeVOs) {
		// Keeps input order. An empty input gives an empty list, not null.
		List<MixedDimensionNodeVO> hierarchicalMixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO>();

		for (MixedDimensionNodeVO mixedDimensionNodeVO:mixedDimensionNodeVOs){
			Integer parentNodeId = mixedDimensionNodeVO.getParentNodeId();
			// A null parent id is not passed to getParent(int), so such a row is kept as a root.
			MixedDimensionNodeVO parentMixedDimensionNodeVO = parentNodeId != null ? getParent(parentNodeId,mixedDimensionNodeVOs) : null;
			// A node is a root either when it has no parent id or when no node in the same list
			// has that id. Orphans are therefore promoted to roots, not dropped.
			if (parentMixedDimensionNodeVO==null){
				hierarchicalMixedDimensionNodeVOs.add(mixedDimensionNodeVO);
			}
			
		}
		return hierarchicalMixedDimensionNodeVOs;
	}

	/**
	 * Linear scan that returns the first node whose id equals parentNodeId, or null if none
	 * matches. With duplicate node ids, only the earliest one in list order is ever found as a
	 * parent.
	 */
	private static MixedDimensionNodeVO getParent(int parentNodeId, List<MixedDimensionNodeVO> flattendMixedDimensionNodeVOs) {
		MixedDimensionNodeVO parentMixedDimensionNodeVO = null;
		for (MixedDimensionNodeVO mixedDimensionNodeVO:flattendMixedDimensionNodeVOs){
			if (mixedDimensionNodeVO.getNodeId()==parentNodeId){
				parentMixedDimensionNodeVO = mixedDimensionNodeVO;
				// Stops at the first match, so later nodes with the same id are ignored.
				break;
			}
			
		}
		return parentMixedDimensionNodeVO;
	}

	/**
	 * Attaches each node to its parent within the same list by calling addChild. The nested scan
	 * through getParent costs about n squared comparisons, so 1,000 rows take up to a million id
	 * checks. The list's order and size are not changed. Only the parents' child collections grow.
	 */
	private static void addParentNodesToHierarchicalMixedDImensionNodeVOS(
			List<MixedDimensionNodeVO> mixedDimensionNodeVOs) {

		for (MixedDimensionNodeVO mixedDimensionNodeVO:mixedDimensionNodeVOs){
			Integer parentNodeId = mixedDimensionNodeVO.getParentNodeId();
			// The null check keeps a null parent id from being unboxed into getParent's int
			// parameter.
			MixedDimensionNodeVO parentMixedDimensionNodeVO = parentNodeId != null ? getParent(parentNodeId,mixedDimensionNodeVOs) : null;
			if (parentMixedDimensionNodeVO!=null){
				// The parent receives the same VO instance that stays in the flat list, so a later
				// change to either one is seen through both.
				parentMixedDimensionNodeVO.addChild(mixedDimensionNodeVO);
			}
			
		}
		
	}

	/**
	 * Copies each row into a VO without any parent linking, so the result is one flat list in
	 * input order, with one VO per row and no children added here.
	 */
	public static List<MixedDimensionNodeVO> convertToRegularMixedDimensionNodeVOs(List<MixedDimensionHierarchy> mixedDimensionHierarchies)
	{
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO> ();
		for (MixedDimensionHierarchy mixedDimensionHierarchy:mixedDimensionHierarchies)
		{
			MixedDimensionNodeVO mixedDimensionNodeVO = new MixedDimensionNodeVO();
			mixedDimensionNodeVO.setUserId(mixedDimensionHierarchy.getUserId());
			mixedDimensionNodeVO.setPlanId(mixedDimensionHierarchy.getPlanId());
			mixedDimensionNodeVO.setDimensionId(mixedDimensionHierarchy.getDimensionId());
			mixedDimensionNodeVO.setNodeId(mixedDimensionHierarchy.getNodeId());
			
			// A null name is not passed to setNodeName, so the VO keeps whatever default it has. A
			// non-null name is stored without leading or trailing whitespace, so "  East " becomes
			// "East".
			if (mixedDimensionHierarchy.getNodeName()!=null)
			{
				mixedDimensionNodeVO.setNodeName(mixedDimensionHierarchy.getNodeName().trim());
			}
			mixedDimensionNodeVO.setParentNodeId(mixedDimensionHierarchy.getParentNodeId());
			mixedDimensionNodeVO.setLevelId(mixedDimensionHierarchy.getLevelId());
			// The model id goes through intValue before being wrapped as a Double, so any
			// fractional part is dropped; 12.7 would be stored as 12.0. A null model id stays
			// null.
			mixedDimensionNodeVO.setModelId(mixedDimensionHierarchy.getModelId()!=null?new Double(mixedDimensionHierarchy.getModelId().intValue()):null);
			mixedDimensionNodeVO.setDisaggregateLevelIndicator(mixedDimensionHierarchy.getDisaggregateLevelIndicator());
			mixedDimensionNodeVO.setCombinedProductIndicator(mixedDimensionHierarchy.getCombinedProductIndicator());
			mixedDimensionNodeVO.setMape(mixedDimensionHierarchy.getMape());
			mixedDimensionNodeVO.setRmse(mixedDimensionHierarchy.getRmse());
			mixedDimensionNodeVO.setHoldoutMape(mixedDimensionHierarchy.getHoldoutMape());
			mixedDimensionNodeVO.setSubstituteIndicator(mixedDimensionHierarchy.getSubstituteIndicator());
			mixedDimensionNodeVO.setSuccessorIndicator(mixedDimensionHierarchy.getSuccessorIndicator());
			mixedDimensionNodeVO.setBomIndicator(mixedDimensionHierarchy.getBomIndicator());
			// The indicator and metric fields from here on pass through
			// ConversionUtil.convertToDouble, while mape, rmse, holdoutMape and the predicted
			// values are copied unchanged.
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
			// Order is copied as is. Nothing in this class sorts by it, so the list keeps the
			// input row order.
			mixedDimensionNodeVO.setOrder(mixedDimensionHierarchy.getOrder());
			mixedDimensionNodeVOs.add(mixedDimensionNodeVO);
		}
		
		return mixedDimensionNodeVOs;
	}
	/**
	 * Performs the same field copy as convertToRegularMixedDimensionNodeVOs and then links
	 * children to parents. The returned list still contains every node, root or not, each holding
	 * its direct children.
	 */
	public static List<MixedDimensionNodeVO> createFlattendedMixedDimensionNodeVOs(List<MixedDimensionHierarchy> mixedDimensionHierarchies)
	{

		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO> ();
		for (MixedDimensionHierarchy mixedDimensionHierarchy:mixedDimensionHierarchies)
		{
			MixedDimensionNodeVO mixedDimensionNodeVO = new MixedDimensionNodeVO();
			mixedDimensionNodeVO.setUserId(mixedDimensionHierarchy.getUserId());
			mixedDimensionNodeVO.setPlanId(mixedDimensionHierarchy.getPlanId());
			mixedDimensionNodeVO.setDimensionId(mixedDimensionHierarchy.getDimensionId());
			mixedDimensionNodeVO.setNodeId(mixedDimensionHierarchy.getNodeId());
			
			if (mixedDimensionHierarchy.getNodeName()!=null)
			{
				mixedDimensionNodeVO.setNodeName(mixedDimensionHierarchy.getNodeName().trim());
			}
			mixedDimensionNodeVO.setParentNodeId(mixedDimensionHierarchy.getParentNodeId());
			mixedDimensionNodeVO.setLevelId(mixedDimensionHierarchy.getLevelId());
			mixedDimensionNodeVO.setModelId(mixedDimensionHierarchy.getModelId()!=null?new Double(mixedDimensionHierarchy.getModelId().intValue()):null);
			mixedDimensionNodeVO.setDisaggregateLevelIndicator(mixedDimensionHierarchy.getDisaggregateLevelIndicator());
			mixedDimensionNodeVO.setCombinedProductIndicator(mixedDimensionHierarchy.getCombinedProductIndicator());
			mixedDimensionNodeVO.setMape(mixedDimensionHierarchy.getMape());
			mixedDimensionNodeVO.setRmse(mixedDimensionHierarchy.getRmse());
			mixedDimensionNodeVO.setHoldoutMape(mixedDimensionHierarchy.getHoldoutMape());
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
			mixedDimensionNodeVO.setOrder(mixedDimensionHierarchy.getOrder());
			mixedDimensionNodeVOs.add(mixedDimensionNodeVO);
		}
		// Linking runs only after the loop, so a child can find a parent that appears later in the
		// list. Linking inside the loop would miss those forward references.
		addParentNodesToHierarchicalMixedDImensionNodeVOS(mixedDimensionNodeVOs);
		return mixedDimensionNodeVOs;
	}

	
	/**
	 * Flat FSP counterpart of convertToRegularMixedDimensionNodeVOs. It copies the FSP fields,
	 * derives the selection flag and adds no children. Unlike the plain variant, it does not set
	 * seriesType, predictedApe, predictedMape or lowHistoryIndicator.
	 */
	public static List<MixedDimensionNodeVO> createRegularFSPMixedDimensionNodeVOs(List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies)
	{

		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO> ();
		for (FSPMixedDimensionHierarchy mixedDimensionHierarchy:mixedDimensionHierarchies)
		{
			MixedDimensionNodeVO mixedDimensionNodeVO = new MixedDimensionNodeVO();
			mixedDimensionNodeVO.setUserId(mixedDimensionHierarchy.getUserId());
			mixedDimensionNodeVO.setPlanId(mixedDimensionHierarchy.getPlanId());
			mixedDimensionNodeVO.setDimensionId(mixedDimensionHierarchy.getDimensionId());
			mixedDimensionNodeVO.setNodeId(mixedDimensionHierarchy.getNodeId());
			
			if (mixedDimensionHierarchy.getNodeName()!=null)
			{
				mixedDimensionNodeVO.setNodeName(mixedDimensionHierarchy.getNodeName().trim());
			}
			mixedDimensionNodeVO.setParentNodeId(mixedDimensionHierarchy.getParentNodeId());
			mixedDimensionNodeVO.setLevelId(mixedDimensionHierarchy.getLevelId());
			mixedDimensionNodeVO.setModelId(mixedDimensionHierarchy.getModelId()!=null?new Double(mixedDimensionHierarchy.getModelId().intValue()):null);
			mixedDimensionNodeVO.setDisaggregateLevelIndicator(mixedDimensionHierarchy.getDisaggregateLevelIndicator());
			mixedDimensionNodeVO.setCombinedProductIndicator(mixedDimensionHierarchy.getCombinedProductIndicator());
			mixedDimensionNodeVO.setMape(mixedDimensionHierarchy.getMape());
			mixedDimensionNodeVO.setRmse(mixedDimensionHierarchy.getRmse());
			mixedDimensionNodeVO.setHoldoutMape(mixedDimensionHierarchy.getHoldoutMape());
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
			// Only a selection indicator of exactly 0 gives false. Any other value, such as 1 or
			// 2, gives true.
			mixedDimensionNodeVO.setForecastStudioProjectNodeSelectionInd((mixedDimensionHierarchy.getSelectionInd()==0? false:true));
			mixedDimensionNodeVO.setOrder(mixedDimensionHierarchy.getOrder());
			mixedDimensionNodeVOs.add(mixedDimensionNodeVO);
		}
		return mixedDimensionNodeVOs;
	}
	

	/**
	 * FSP counterpart of createFlattendedMixedDimensionNodeVOs. It maps each FSP row to a VO with
	 * the same fields as createRegularFSPMixedDimensionNodeVOs, then links parents and children
	 * across the whole list.
	 */
	public static List<MixedDimensionNodeVO> createFlattendedFSPMixedDimensionNodeVOs(List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies)
	{

		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO> ();
		for (FSPMixedDimensionHierarchy mixedDimensionHierarchy:mixedDimensionHierarchies)
		{
			MixedDimensionNodeVO mixedDimensionNodeVO = new MixedDimensionNodeVO();
			mixedDimensionNodeVO.setUserId(mixedDimensionHierarchy.getUserId());
			mixedDimensionNodeVO.setPlanId(mixedDimensionHierarchy.getPlanId());
			mixedDimensionNodeVO.setDimensionId(mixedDimensionHierarchy.getDimensionId());
			mixedDimensionNodeVO.setNodeId(mixedDimensionHierarchy.getNodeId());
			
			if (mixedDimensionHierarchy.getNodeName()!=null)
			{
				mixedDimensionNodeVO.setNodeName(mixedDimensionHierarchy.getNodeName().trim());
			}
			mixedDimensionNodeVO.setParentNodeId(mixedDimensionHierarchy.getParentNodeId());
			mixedDimensionNodeVO.setLevelId(mixedDimensionHierarchy.getLevelId());
			mixedDimensionNodeVO.setModelId(mixedDimensionHierarchy.getModelId()!=null?new Double(mixedDimensionHierarchy.getModelId().intValue()):null);
			mixedDimensionNodeVO.setDisaggregateLevelIndicator(mixedDimensionHierarchy.getDisaggregateLevelIndicator());
			mixedDimensionNodeVO.setCombinedProductIndicator(mixedDimensionHierarchy.getCombinedProductIndicator());
			mixedDimensionNodeVO.setMape(mixedDimensionHierarchy.getMape());
			mixedDimensionNodeVO.setRmse(mixedDimensionHierarchy.getRmse());
			mixedDimensionNodeVO.setHoldoutMape(mixedDimensionHierarchy.getHoldoutMape());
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
			// Same rule as in the flat FSP copy: 0 maps to false, and every other value maps to
			// true.
			mixedDimensionNodeVO.setForecastStudioProjectNodeSelectionInd((mixedDimensionHierarchy.getSelectionInd()==0? false:true));
			mixedDimensionNodeVO.setOrder(mixedDimensionHierarchy.getOrder());
			mixedDimensionNodeVOs.add(mixedDimensionNodeVO);
		}
		// Must follow the loop for the same reason as in the non-FSP variant.
		// convertToFSPMixedDimensionVOs depends on this linking having been done before it filters
		// for roots.
		addParentNodesToHierarchicalMixedDImensionNodeVOS(mixedDimensionNodeVOs);
		return mixedDimensionNodeVOs;
	}

	
}
