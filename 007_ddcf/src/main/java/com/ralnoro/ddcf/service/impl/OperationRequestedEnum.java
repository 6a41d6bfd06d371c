/*
 * Declares two package-private constants, CONF_VARS and INITIATE_PROCESS.
 */
package com.ralnoro.ddcf.service.impl;

enum OperationRequestedEnum {
	CONF_VARS, INITIATE_PROCESS;
}
