package com.ralnoro.ddcf.analytics.common.aspect;

/**
 * PAMRestrictiveAction.java - Kinds of restricted actions
 *
 */
public enum PAMRestrictiveAction {
	/**
	 * Administrative action
	 */
	AdministrativeAction,	
	/**
	 * Action creating, updating or deleting FilterSets
	 */
	FilterSetCreateUpdateDeleteAction;
}
