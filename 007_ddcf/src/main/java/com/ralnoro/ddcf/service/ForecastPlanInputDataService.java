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

/**
 * Defines various methods pertaining to Input data fetches for a forecastplan
 * entity creation.
 * 
 */
public interface ForecastPlanInputDataService {

	/**
	 * Fetches the list of Plan Types.
	 * 
	 * @return List<PlanTypeVO> a List of PlanType
	 * @throws DDCFException
	 */
	List<PlanTypeVO> getPlanTypes() throws DDCFException;

	/**
	 * Fetches the particular PlanType.
	 * 
	 * @return PlanTypeVO
	 * @throws DDCFException
	 */
	PlanTypeVO getPlanType(String planTableName) throws DDCFException;

	/**
	 * Fetches the list of Levels.
	 * 
	 * @param dimensionId
	 * @return List<LevelVO> a List of Level
	 * @throws DDCFException
	 */
	List<LevelVO> getLevels(int dimensionId) throws DDCFException;

	/**
	 * Fetches the list of subsetHierarchy.
	 * 
	 * @param dimensionId
	 * @param levels
	 * @return List<DimensionNodeVO> a List of DimensionNode
	 * @throws DDCFException
	 */
	List<DimensionNodeVO> getSubsetHierarchy(int dimensionId, List<LevelVO> levels) throws DDCFException;

	/**
	 * Fetches the list of CommonAttributes.
	 * 
	 * @param levelId
	 * @param dimensionId
	 * @param planId
	 * @return List<AttributeVO> a List of Attributes
	 * @throws DDCFException
	 */
	List<AttributeVO> getCommonAttribute(int levelId, int dimensionId, int planId) throws DDCFException;

	/**
	 * Fetches the list of NodeAttributes.
	 * 
	 * @param dimensionId
	 * @param levelId
	 * @param nodeId
	 * @return List<AttributeVO> a List of NodeAttributes
	 * @throws DDCFException
	 */
	List<AttributeVO> getNodeAttribute(int dimensionId, int levelId, int nodeId) throws DDCFException;

	/**
	 * Fetches the list of ForcastIntervalConfiguration.
	 * 
	 * @return List<ForecastIntervalVO> a List of Intervals
	 * @throws DDCFException
	 */
	List<ForecastIntervalVO> getForcastIntervalConfiguration() throws DDCFException;

	/**
	 * Fetches the list of all Events.
	 * 
	 * @return List<EventVO> a List of Events
	 * @throws DDCFException
	 */
	List<EventVO> getAllEvents() throws DDCFException;

	/**
	 * Fetches the list of all independent variables for the particular plan.
	 * 
	 * @param planId
	 * @return List<IndependentVariableVO> a List of independent variables
	 * @throws DDCFException
	 */
	List<IndependentVariableVO> getAllIndependentVariables(int planId) throws DDCFException;

	/**
	 * Fetches the particular independent variable.
	 * 
	 * @param listId
	 * @return IndependentVariableVO the independent variable
	 * @throws DDCFException
	 */
	IndependentVariableVO getIndependentVariable(int listId) throws DDCFException;

	/**
	 * Method to Save the Imported Events.
	 * 
	 * @param events
	 * @throws DDCFException
	 */
	void saveImportedEvents(List<EventVO> events) throws DDCFException;

	/**
	 * Exports the events.
	 * 
	 * @param ObjId
	 * @return Byte[] the exported events
	 * @throws DDCFException
	 */
	Byte[] exportEvents(String ObjId) throws DDCFException;

	/**
	 * Fetches the list of LEAF Level for the particular dimension.
	 * 
	 * @param dimensionId
	 * @param levelType
	 * @param selectedEventId
	 * @return List<DimensionLeafNodeVO> a List of DimensionLeafNodeVO
	 * @throws DDCFException
	 */
	List<DimensionLeafNodeVO> getLeafNodes(int dimensionId, int selectedEventId, int levelType) throws DDCFException;

	/**
	 * Fetches the list of SelectedLeafNodesEntity Level for the particular
	 * dimension.
	 * 
	 * @param planId
	 * @param dimensionId
	 * @param nodeId
	 * @return List<PlanHierarchyLeafNode> a List of PlanHierarchyLeafNode
	 * @throws DDCFException
	 */
	List<PlanHierarchyLeafNode> getSelectedLeafNodesEntity(int planId, int dimensionId, long nodeId) throws DDCFException;

	/**
	 * Parameter order is leafId first, then dimensionId. getLevels, getSubsetHierarchy and
	 * getLeafNodes in this interface take dimensionId first. Both arguments here are int, so
	 * swapping them still compiles and passes the wrong ids without any compiler warning. Check
	 * the order at every call site.
	 */
	List<DimensionNodeVO> getDimensionLeafNodes(int leafId, int dimensionId) throws DDCFException;

	/**
	 * Has exactly the same parameter and return types as getSubsetHierarchy: a dimension id plus a
	 * list of LevelVO, returning DimensionNodeVO items. The compiler cannot tell the two apart, so
	 * the caller chooses between them only by method name. Keep callers deliberate about which one
	 * they call when editing either declaration.
	 */
	List<DimensionNodeVO> getSubsetHierarchyVer(int dimensionId, List<LevelVO> levels) throws DDCFException;

}
