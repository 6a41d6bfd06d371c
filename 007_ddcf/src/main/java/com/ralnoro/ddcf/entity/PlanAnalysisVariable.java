package com.ralnoro.ddcf.entity;

/**
 * Entity class that wraps an Analysis Variable for a consensus plan.
 * It also contains the writeback flag, the default indicator and the
 * load condition of the analysis variable.
 */
public class PlanAnalysisVariable {
	private Long id;
	private Integer consensusPlanId;
	private AnalysisVariable analysisVariable;
	
	/**
	 * The three int flags default to 0 when never set, whereas id, consensusPlanId and
	 * analysisVariable default to null.
	 */
	private int writebackFlag;
	
	private int defaultInd;
	
	private int loadCondition;

	/**
	 * The forecast plan id and the flags of the older consensus-on-a-forecast-plan flow
	 * (ConsensusServiceImpl); the same table holds both kinds of rows.
	 */
	private Integer planId;

	private int dataFlag;

	private int editFlag;

	private int consensusFlag;

	public int getLoadCondition() {
		return loadCondition;
	}

	public void setLoadCondition(int loadCondition) {
		this.loadCondition = loadCondition;
	}

	public int getDefaultInd() {
		return defaultInd;
	}

	public void setDefaultInd(int defaultInd) {
		this.defaultInd = defaultInd;
	}

	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public AnalysisVariable getAnalysisVariable() {
		return analysisVariable;
	}
	
	public void setAnalysisVariable(AnalysisVariable analysisVariable) {
		this.analysisVariable = analysisVariable;
	}
	
	public Integer getConsensusPlanId() {
		return consensusPlanId;
	}
	
	public void setConsensusPlanId(Integer consensusPlanId) {
		this.consensusPlanId = consensusPlanId;
	}
	
	public int getWritebackFlag() {
		return writebackFlag;
	}
	
	public void setWritebackFlag(int writebackFlag) {
		this.writebackFlag = writebackFlag;
	}

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public int getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(int dataFlag) {
		this.dataFlag = dataFlag;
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
	
	/**
	 * Leaves out defaultInd and loadCondition. analysisVariable is rendered by its own toString,
	 * or as "null" when unset.
	 */
	@Override
	public String toString() {
		return "PlanAnalysisVariable [id=" + id + ", consensusPlanId="
				+ consensusPlanId + ", analysisVariable=" + analysisVariable
				+ ", writebackFlag=" + writebackFlag + "]";
	}
}
