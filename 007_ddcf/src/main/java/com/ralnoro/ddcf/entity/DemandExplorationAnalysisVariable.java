/*
 * Bean that ties an analysis variable, by id, display name and SQL name, to a consensus plan,
 * under its own Long id.
 */
package com.ralnoro.ddcf.entity;

public class DemandExplorationAnalysisVariable {
	
	/**
	 * The Long id reads null until it is assigned, separate from the Integer plan and variable
	 * ids.
	 */
	private Long id;
	private Integer consensusPlanId;
	private Integer analysisVariableId;
	private String analysisVariableName;
	private String analysisVariableSQLName;
	
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Integer getConsensusPlanId() {
		return consensusPlanId;
	}
	public void setConsensusPlanId(Integer consensusPlanId) {
		this.consensusPlanId = consensusPlanId;
	}
	public Integer getAnalysisVariableId() {
		return analysisVariableId;
	}
	public void setAnalysisVariableId(Integer analysisVariableId) {
		this.analysisVariableId = analysisVariableId;
	}
	public String getAnalysisVariableName() {
		return analysisVariableName;
	}
	public void setAnalysisVariableName(String analysisVariableName) {
		this.analysisVariableName = analysisVariableName;
	}
	@Override
	public String toString() {
		// Lists the id, plan id, variable id and name but not analysisVariableSQLName, so output
		// built from it never shows the SQL name.
		return "DemandExplorationAnalysisVariable [id=" + id
				+ ", consensusPlanId=" + consensusPlanId
				+ ", analysisVariableId=" + analysisVariableId
				+ ", analysisVariableName=" + analysisVariableName + "]";
	}
	public String getAnalysisVariableSQLName() {
		return analysisVariableSQLName;
	}
	public void setAnalysisVariableSQLName(String analysisVariableSQLName) {
		this.analysisVariableSQLName = analysisVariableSQLName;
	}
	
	
	
}
