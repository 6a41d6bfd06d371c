/*
 * Contract for the reference data a forecast plan is built from: plan types, dimension levels and
 * hierarchies, node attributes, forecast interval settings, events and independent variables. Most
 * lookups are keyed by int dimension, level or node ids. Several take an int queryType whose
 * values this interface does not define.
 */
package com.ralnoro.ddcf.service;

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

    public PlanTypeVO getPlanType(String planTypeCode) throws DDCFException;

    public List<LevelVO> getLevels(final int dimensionId) throws DDCFException;

    /**
     * Takes a list of LevelVO for the dimension, such as the list getLevels returns, and returns
     * the hierarchy as DimensionNodeVO objects.
     */
    public List<DimensionNodeVO> getSubsetHierarchy(int dimensionId,
                                                    List<LevelVO> levelVOList) throws DDCFException;

    public List<AttributeVO> getCommonAttribute(int dimensionId,
                                                int levelId,
                                                int queryType) throws DDCFException;

    public List<AttributeVO> getNodeAttribute(int dimensionId, int levelId, int nodeId) throws DDCFException;

    public List<ForecastIntervalVO> getForcastIntervalConfiguration() throws DDCFException;

    public List<EventVO> getAllEvents() throws DDCFException;

    public List<IndependentVariableVO> getAllIndependentVariables(int dimensionId) throws DDCFException;

    public IndependentVariableVO getIndependentVariable(int variableId) throws DDCFException;

    public void saveImportedEvents(List<EventVO> events) throws DDCFException;

    /**
     * Returns boxed Byte objects, not a primitive byte array, so each element may be null and has
     * to be unboxed before writing raw bytes.
     */
    public Byte[] exportEvents(String eventName) throws DDCFException;

    public List<DimensionLeafNodeVO> getLeafNodes(int dimensionId, int levelId, int queryType) throws DDCFException;

    /**
     * Takes the node ids to load plus a separate list of predecessor leaf node ids to include in
     * the result.
     */
    public List<DimensionNodeVO> getLeafNodesWithPredecessors(List<Integer> nodeIds,
                                                              List<Integer> predecessorLeafNodeIds) throws DDCFException;

    public List<DimensionNodeVO> getDimensionLeafNodes(int dimensionId, int queryType) throws DDCFException;
    
    /**
     * Same shape as getLeafNodesWithPredecessors, with substitute node ids in place of predecessor
     * leaf node ids.
     */
    public List<DimensionNodeVO> getLeafNodesWithSubstitutes(List<Integer> nodeIds, List<Integer> substituteNodeIds) throws DDCFException;

    /**
     * Takes the same arguments as getSubsetHierarchy but is a separate method, so each
     * implementation decides how the two differ.
     */
    public List<DimensionNodeVO> getSubsetHierarchyVer(int dimensionId, List<LevelVO> levelsVO) throws DDCFException;
}
