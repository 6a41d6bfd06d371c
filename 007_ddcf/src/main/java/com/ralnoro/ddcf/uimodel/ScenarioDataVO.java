/*
 * Groups one scenario's identity, its input parameters, the hierarchy id, the result and
 * independent-variable summary lists, and a save status value. The class is a plain holder with no
 * logic. Callers fill it through setters and read the same list objects back.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

/**
 * This VO contain the scenario parameters, result summary & independent variable summary.
 * Result summary and independent variables represent current scenario's results.
 * @see ScenarioInputVO
 * @see ScenarioResultSummaryVO
 * @see ScenarioIndependentVariableSummaryVO
 *
 */
public class ScenarioDataVO {

	/**
	 * scenarioId and mixedDimHierarchyId are primitive longs, so an unset value reads as 0 rather
	 * than null.
	 */
	private long scenarioId;
	
	private ScenarioInputVO scenarioInputVO;
	
	private long mixedDimHierarchyId;
	
	private List<ScenarioResultSummaryVO> resultSummary;	
	
	private List<ScenarioIndependentVariableSummaryVO> independentVariables;
	
	/**
	 * A nullable Integer. This class defines or checks no status values.
	 */
	private Integer saveStatusIndicator;
	
	
	public List<ScenarioResultSummaryVO> getResultSummary() {
		return resultSummary;
	}

	public void setResultSummary(List<ScenarioResultSummaryVO> resultSummary) {
		this.resultSummary = resultSummary;
	}

	public List<ScenarioIndependentVariableSummaryVO> getIndependentVariables() {
		return independentVariables;
	}

	public void setIndependentVariables(List<ScenarioIndependentVariableSummaryVO> independentVariables) {
		this.independentVariables = independentVariables;
	}

	public long getMixedDimHierarchyId() {
		return mixedDimHierarchyId;
	}

	public void setMixedDimHierarchyId(long mixedDimHierarchyId) {
		this.mixedDimHierarchyId = mixedDimHierarchyId;
	}

	public long getScenarioId() {
		return scenarioId;
	}

	public void setScenarioId(long scenarioId) {
		this.scenarioId = scenarioId;
	}

	public ScenarioInputVO getScenarioInputVO() {
		return scenarioInputVO;
	}

	public void setScenarioInputVO(ScenarioInputVO scenarioInputVO) {
		this.scenarioInputVO = scenarioInputVO;
	}

	public Integer getSaveStatusIndicator() {
		return saveStatusIndicator;
	}

	public void setSaveStatusIndicator(Integer saveStatusIndicator) {
		this.saveStatusIndicator = saveStatusIndicator;
	}		

}
