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
	
	public ScenarioDataVO getSecnarioData(Long scenarioId, Long forecastPlanId) throws DDCFException;

	public ScenarioDataVO runScenario(Long modelConfigId, Long forecastPlanId, List<ScenarioIndependentVariableSummaryVO> inputParams) throws DDCFException;
	
	/**
	 * Keyed by forecast plan, not scenario id.
	 */
	public int deleteScenario(Long forecastPlanId) throws DDCFException;
	
	public ScenarioDataVO resetScenario(Long modelConfigId, Long forecastPlanId) throws DDCFException;
	
	public ScenarioDataVO saveScenario(Long modelConfigId, Long forecastPlanId) throws DDCFException;
	
	/**
	 * Argument order differs from the other methods: the scenario id comes first. Both are Long,
	 * so swapping them still compiles.
	 */
	public ScenarioDataVO loadSavedScenario(Long forecastScenarioId, Long modelConfigId) throws DDCFException;
}
