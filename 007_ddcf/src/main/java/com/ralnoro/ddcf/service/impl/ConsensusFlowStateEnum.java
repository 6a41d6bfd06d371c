/*
 * Enumerates the stages and outcomes of a consensus plan's lifecycle, pairing each with a numeric
 * code and a display text, and maps a stored code back to its constant. Codes run from -1 to 30
 * with no repeats, so a code identifies at most one constant.
 */
package com.ralnoro.ddcf.service.impl;

public enum ConsensusFlowStateEnum {
	/**
	 * Fallback that the lookup returns when no code matches.
	 */
	UNKNOWN(-1, "UNKNOWN"),
	CONSENSUS_STATUS_IN_PROGRESS(0, "Plan Creation in Progress"),
	CONSENSUS_STATUS_CREATED(1, "Plan Created"),
	CONSENSUS_STATUS_ERROR(2, "Plan Creation Failed"),
	CONSENSUS_CONFIGURE_VARIABLES(3, "Analysis Variable Configured"),
	CONSENSUS_INITIATE_PROCESS(4, "Process Initiated by user"),
	CONSENSUS_LOAD_DIMHIERARCHY_DATA_SUCCESS(5, "Load Dimensions Hierarchy data -Success"),
	CONSENSUS_CREATE_CYCLE_SUCCESS(6, "Create cycle -Success"),
	CONSENSUS_CREATE_MODEL_SUCCESS(7, "Create model-Success"),
	CONSENSUS_LAOD_FACT_SUCCESS(8, "Load Fact data-Success"),
	CONSENSUS_CREATE_PHASE_SUCCESS(9,"Create Phase-Success"),
	CONSENSUS_LOAD_DIMHIERARCHY_DATA_FAILED(10, "Load Dimensions Hierarchy data -Failed"),
	CONSENSUS_CREATE_CYCLE_FAILED(11, "Create cycle Success -Failed"),
	CONSENSUS_CREATE_MODEL_FAILED(12, "Create model-Success -Failed"),
	CONSENSUS_LOAD_FACT_FAILED(13, "Load Fact data-Success -Failed"),
	CONSENSUS_CREATE_PHASE_FAILED (14, "Create Phase-Success - Failed"),
	CONSENSUS_NO_TEMPLATE(15, "No template"),
	CONSENSUS_DRAFT(16, "Draft"),
	CONSENSUS_PUBLIC_FORM_SET_SUCCESS(17, "Publish form set"),
	CONSENSUS_PUBLIC_FORM_SET_FAILED(18, "Publish form set- Failed"),
	CONSENSUS_PLANNING_INPUT_IN_PROGRESS(19, "Planning input in progress"),
	CONSENSUS_CAN_MARK_AS_COMPLETE (20, "User can mark as a complete"),
	CONSENSUS_WRITE_BACK_FAILED(21, "Write back fact data to DDCF -Failed"),
	CONSENSUS_COMPLETE(22, "Complete Consensus"),
	CONSENSUS_DATA_NOT_AVAILABLE(23, "Consensus data not available"),
	CONSENSUS_SEEDING_SUCCESS(24,"Consensus seeding success"),
	CONSENSUS_SEEDING_FAILED(25,"Consensus seeding failed"),
	CONSENSUS_COMPLETE_IN_PROGRESS(26, "Consensus complete in progress"),
	CONSENSUS_DELETE_IN_PROGRESS(27, "Consensus delete in progress"),
	CONSENSUS_ERROR_IN_DELETE(28, "Consensus error in delete"),
	CONSENSUS_REFRESH_IN_PROGRESS(29, "Consensus data refresh in progress"),
	CONSENSUS_ERROR_IN_REFRESH(30, "Consensus error in refresh");

	/**
	 * Numeric code, unique across constants; getConsensusFlowStateEnumFromState matches against
	 * this field.
	 */
	private final int state;
	/**
	 * Display text only; lookups go by the code, never by this text.
	 */
	private final String desc;
	private ConsensusFlowStateEnum(int state, String desc){
		this.state = state;
		this.desc = desc;
	}

	public int getState() {
		return this.state;
	}

	public String getDesc() {
		return this.desc;
	}

	/**
	 * Scans values() in declaration order and returns the constant whose code equals value. Any
	 * code outside -1..30, for example 31, falls through to UNKNOWN, so the result is never null.
	 * Passing -1 also yields UNKNOWN, since -1 is that constant's own code.
	 */
	public static ConsensusFlowStateEnum getConsensusFlowStateEnumFromState(int value)
	{
		ConsensusFlowStateEnum[] options = ConsensusFlowStateEnum.values();
		for (ConsensusFlowStateEnum option : options) {
			if(value == option.getState())
				return option;
		}
		return UNKNOWN;
	}

}
