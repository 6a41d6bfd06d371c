/*
 * Holds the allowed pairs of requested operation and current consensus state, each paired with the
 * state it leads to, and looks up the entry for a request. Configuring variables is allowed from
 * the created state and again once configured, while initiating the process is allowed only from
 * the configured state.
 */
package com.ralnoro.ddcf.service.impl;

/**
 * Valid combinations of requested operation and current consensus state,
 * with the state that results from each.
 */
enum ValidOperationOnState {
	
	CONF_VARS_ON_PLAN_CREATED_STATE(OperationRequestedEnum.CONF_VARS, ConsensusFlowStateEnum.CONSENSUS_STATUS_CREATED, 
			ConsensusFlowStateEnum.CONSENSUS_CONFIGURE_VARIABLES),
		
	/**
	 * Repeating the configuration keeps the state at CONSENSUS_CONFIGURE_VARIABLES.
	 */
	CONF_VARS_ON_VARS_CONFIGURED_STATE(OperationRequestedEnum.CONF_VARS, ConsensusFlowStateEnum.CONSENSUS_CONFIGURE_VARIABLES, 
			ConsensusFlowStateEnum.CONSENSUS_CONFIGURE_VARIABLES),	
			
	INIT_PROCESS_ON_VARS_CONFIGURED_STATE(OperationRequestedEnum.INITIATE_PROCESS, ConsensusFlowStateEnum.CONSENSUS_CONFIGURE_VARIABLES, 
			ConsensusFlowStateEnum.CONSENSUS_INITIATE_PROCESS);
	
	
	private OperationRequestedEnum reqOperation;
	
	private ConsensusFlowStateEnum currState;
	
	private ConsensusFlowStateEnum newState;
	
	private ValidOperationOnState( OperationRequestedEnum reqOperation,
								   ConsensusFlowStateEnum currState,
								   ConsensusFlowStateEnum newState) {
		this.reqOperation = reqOperation;
		this.currState = currState;
		this.newState = newState;
	}
	
	public OperationRequestedEnum getOperation() {
		return reqOperation;
	}
	
	public ConsensusFlowStateEnum getCurrentStatus() {
		return currState;
	}

	public ConsensusFlowStateEnum getNewState() {
		return newState;
	}	

	/**
	 * Returns the first constant whose operation and current state both match, or null when the
	 * pair is not allowed; for example, INITIATE_PROCESS on CONSENSUS_STATUS_CREATED gives null,
	 * so callers must check for null before reading the new state.
	 */
	public static ValidOperationOnState getOperationStatusCombination(OperationRequestedEnum reqOperation, ConsensusFlowStateEnum currState){
		for(final ValidOperationOnState operationOnState: ValidOperationOnState.values()){
            if(operationOnState.getOperation() == reqOperation && currState == operationOnState.getCurrentStatus()) {
                return operationOnState;
            }
        }		
		return null;
	}
	
}
