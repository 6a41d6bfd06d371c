/*
 * Declares the read and write operations for forecast plan inputs: plan types, dimension levels
 * and hierarchies, node attributes, forecast interval configuration, events and independent
 * variables. Every method declares the checked DDCFException, so each caller must catch it or
 * declare it. The List<LevelVO> returned by getLevels has the same type as the levels parameter of
 * getSubsetHierarchy and getSubsetHierarchyVer. The interface holds no state of its own.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.entity.PlanHierarchyLeafNode;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.AttributeVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.EventVO;
import com.ralnoro.ddcf.uimodel.ForecastIntervalVO;
import com.ralnoro.ddcf.uimodel.IndependentVariableVO;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.ddcf.uimodel.PlanTypeVO;

import java.util.List;

public interface ForecastPlanInputDataService {

	public List<PlanTypeVO> getPlanTypes() throws DDCFException;

	public PlanTypeVO getPlanType(String planTypeName) throws DDCFException;

	public List<LevelVO> getLevels(int dimensionId) throws DDCFException;

	public List<DimensionNodeVO> getSubsetHierarchy(int dimensionId, List<LevelVO> levels)
			throws DDCFException;
	
	public List<AttributeVO> getCommonAttribute(int dimensionId, int hierarchyId, int levelNumber)
			throws DDCFException ;
	
	public List<AttributeVO> getNodeAttribute(int dimensionId, int levelNumber, int locationNumber)
			throws DDCFException ;

	public List<ForecastIntervalVO> getForcastIntervalConfiguration()
			throws DDCFException;

	public List<EventVO> getAllEvents() throws DDCFException;

	public List<IndependentVariableVO> getAllIndependentVariables(
			int independantTypeId) throws DDCFException;

	public IndependentVariableVO getIndependentVariable(int variableId)
			throws DDCFException;

	public void saveImportedEvents(List<EventVO> events)
			throws DDCFException;

	/**
	 * Returns a boxed Byte[] rather than byte[], so each element must be unboxed before it is
	 * written to a byte stream.
	 */
	public Byte[] exportEvents(String forecastName) throws DDCFException;

	public List<DimensionLeafNodeVO> getLeafNodes(int dimensionId, int lvlId, int locationId) throws DDCFException;
	
	public List<DimensionNodeVO> getDimensionLeafNodes(int dimensionId, int planTypeId) throws DDCFException;
	
	/**
	 * Returns entity objects rather than VOs. The node id is a long, while the other ids in this
	 * interface are ints.
	 */
	public List<PlanHierarchyLeafNode> getSelectedLeafNodesEntity(int planDimension,
			int selectedHierarchieId, long hierarchyNodeNumericId) throws DDCFException;

	public List<DimensionNodeVO> getSubsetHierarchyVer(int dimensionId, List<LevelVO> levels)
			throws DDCFException;

	/**
	 * The boxed Integer return type allows null, so a caller must check for null before unboxing
	 * the result.
	 */
	public Integer getLeafNodeIndicator(int dimensionId, int levelNumber, int locationNumber) throws DDCFException;
}
