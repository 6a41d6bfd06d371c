/*
 * Bundles a scenario's output: per-date result rows and independent-variable rows. Both lists stay
 * null until set, and they are stored and returned by reference, not copied.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class ScenarioDataVO {

	private List<ScenarioResultSummaryVO> resultSummary;
	private List<ScenarioIndependentVariableSummaryVO> independentVariables;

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

}
