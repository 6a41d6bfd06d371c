package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ScenarioDataVO;
import com.ralnoro.ddcf.uimodel.ScenarioIndependentVariableSummaryVO;
import com.ralnoro.ddcf.uimodel.ScenarioInputVO;

import java.util.List;

/**
 * Scenario create, run, save and load, tied to a forecast plan and model configuration.
 */
public interface ScenarioService {
	
	/**
	 * Creates/copies a scenario on basis of the input provided
	 * @param scenarioInput
	 */
	public ScenarioDataVO createScenario(ScenarioInputVO scenarioInput) throws DDCFException;
	
	public ScenarioDataVO getSecnarioData(Long scenarioId, Long mixedDimHierarchyId) throws DDCFException;

	public ScenarioDataVO runScenario(Long scenarioId, Long timeseriesId, List<ScenarioIndependentVariableSummaryVO> editedIndepVarValues) throws DDCFException;
	
	public int deleteScenario(Long scenarioId) throws DDCFException;
	
	public ScenarioDataVO resetScenario(Long scenarioId, Long mixedDimHierarchyId) throws DDCFException;
	
	public ScenarioDataVO saveScenario(Long scenarioId, Long mixedDimHierarchyId) throws DDCFException;
	
	/**
	 * Keyed by plan and time series rather than by scenario id. Both are Long, so swapping them
	 * still compiles.
	 */
	public ScenarioDataVO loadSavedScenario(Long planId, Long mixedDimHierarchyId) throws DDCFException;
}
