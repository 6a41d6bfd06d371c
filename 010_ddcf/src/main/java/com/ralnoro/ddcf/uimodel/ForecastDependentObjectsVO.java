/*
 * Collects what refers to a forecast, keeping consensus projects as ForecastPlanSummaryVO entries
 * and custom analyses as ForecastDependentCustomAnalysisVO entries, each in its own list.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.ArrayList;
import java.util.List;

public class ForecastDependentObjectsVO {

	private List<ForecastPlanSummaryVO> referencedConsensusProjects;
	private List<ForecastDependentCustomAnalysisVO> referencedCustomAnalysis;

	/**
	 * Both lists start empty rather than null, so callers can add to the getter results at once.
	 * The setters, though, accept any list, null included.
	 */
	public ForecastDependentObjectsVO() {
		referencedConsensusProjects = new ArrayList<ForecastPlanSummaryVO>();
		referencedCustomAnalysis = new ArrayList<ForecastDependentCustomAnalysisVO>();
	}

	public List<ForecastPlanSummaryVO> getReferencedConsensusProjects() {
		return referencedConsensusProjects;
	}

	public void setReferencedConsensusProjects(
			List<ForecastPlanSummaryVO> referencedConsensusProjects) {
		this.referencedConsensusProjects = referencedConsensusProjects;
	}

	public List<ForecastDependentCustomAnalysisVO> getReferencedCustomAnalysis() {
		return referencedCustomAnalysis;
	}

	public void setReferencedCustomAnalysis(
			List<ForecastDependentCustomAnalysisVO> referencedCustomAnalysis) {
		this.referencedCustomAnalysis = referencedCustomAnalysis;
	}

}
