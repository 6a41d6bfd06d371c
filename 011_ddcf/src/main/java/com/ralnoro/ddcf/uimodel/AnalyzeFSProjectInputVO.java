/*
 * Holds the inputs for a project analysis request as private fields with plain getters and
 * setters, including the linked plan summary and the selected nodes. Its only logic is
 * validateInput, which checks the lengths of the three string fields and logs the first rule that
 * is broken.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

import org.apache.log4j.Logger;

public class AnalyzeFSProjectInputVO {
	
	/**
	 * Per-instance logger, used only by validateInput.
	 */
	private Logger logger = Logger.getLogger(AnalyzeFSProjectInputVO.class);
	
	private String projectName;
	
	private String description;
	
	private int analysisType;
	
	private String createdBy;
	
	private ForecastPlanSummaryVO planDetails;
	
	private List<MixedDimensionNodeVO> selectedNodeDetails;
	
	private boolean scenarioInd;
	
	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getAnalysisType() {
		return analysisType;
	}

	public void setAnalysisType(int analysisType) {
		this.analysisType = analysisType;
	}

	public ForecastPlanSummaryVO getPlanDetails() {
		return planDetails;
	}

	public void setPlanDetails(ForecastPlanSummaryVO planDetails) {
		this.planDetails = planDetails;
	}

	public List<MixedDimensionNodeVO> getSelectedNodeDetails() {
		return selectedNodeDetails;
	}

	public void setSelectedNodeDetails(List<MixedDimensionNodeVO> selectedNodeDetails) {
		this.selectedNodeDetails = selectedNodeDetails;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public boolean isScenarioInd() {
		return scenarioInd;
	}

	public void setScenarioInd(boolean scenarioInd) {
		this.scenarioInd = scenarioInd;
	}
	
	/**
	 * Returns true unless a rule fails. projectName must be non-null and at most 40 characters,
	 * description at most 255 and createdBy at most 40, and a null description or createdBy
	 * passes. The checks are chained with else, so at most one error is logged: a 300-character
	 * description together with a 50-character createdBy reports only the description.
	 */
	public Boolean validateInput() {
		Boolean isValidInput = true;

		if (projectName != null && projectName.length() <= 40) {
			if (description != null && description.length() > 255)  {
				isValidInput = false;
				logger.error("The input is not valid. Length of assigned value for description field is more than allowed. description: " + description);
			}
			else if (createdBy != null && createdBy.length() > 40) {
				isValidInput = false;
				logger.error("The input is not valid. Length of assigned value for createdBy field is more than allowed. createdBy: " + createdBy);
			}
		}
		else {
			// This branch runs both when projectName is null and when it exceeds 40 characters,
			// and it logs the same message text in either case.
			isValidInput = false;
			logger.error("The input is not valid. Length of assigned value for projectName field is more than allowed. projectName: " + projectName);
		}
		
		return isValidInput;
	}

}
