/*
 * Associates a plan id with an AnalysisVariable object and four integer flags, through plain
 * getters and setters with no checks or derived values.
 */
package com.ralnoro.ddcf.entity;

/**
 * Links a plan to an analysis variable together with its flags.
 */
public class PlanAnalysisVariable {

	/**
	 * Boxed, so it is null until assigned; planId behaves the same way.
	 */
	private Long id;
	
	private Integer planId;
	
	private AnalysisVariable analysisVariable;
	
	/**
	 * The four flags are primitive ints, so a fresh instance has all of them at 0, and no range is
	 * enforced on what a setter stores.
	 */
	private int dataFlag;

	private int writebackFlag;

	private int editFlag;
	
	private int consensusFlag;

	
	public Long getId() {
		return id;
	}

	
	public void setId(Long id) {
		this.id = id;
	}

	
	public Integer getPlanId() {
		return planId;
	}

	
	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	
	public AnalysisVariable getAnalysisVariable() {
		return analysisVariable;
	}

	
	public void setAnalysisVariable(AnalysisVariable analysisVariable) {
		this.analysisVariable = analysisVariable;
	}

	
	public int getDataFlag() {
		return dataFlag;
	}

	
	public void setDataFlag(int dataFlag) {
		this.dataFlag = dataFlag;
	}

	
	public int getWritebackFlag() {
		return writebackFlag;
	}

	
	public void setWritebackFlag(int writebackFlag) {
		this.writebackFlag = writebackFlag;
	}

	
	public int getEditFlag() {
		return editFlag;
	}

	
	public void setEditFlag(int editFlag) {
		this.editFlag = editFlag;
	}

	
	public int getConsensusFlag() {
		return consensusFlag;
	}

	
	public void setConsensusFlag(int consensusFlag) {
		this.consensusFlag = consensusFlag;
	}

	
	@Override
	public String toString() {
		// Embeds analysisVariable through its own toString, or "null" if it is unset.
		return "PlanAnalysisVariable [id=" + id + ", planId=" + planId + ", analysisVariable=" + analysisVariable
				+ ", dataFlag=" + dataFlag + ", writebackFlag=" + writebackFlag + ", editFlag=" + editFlag
				+ ", consensusFlag=" + consensusFlag + "]";
	}

}
