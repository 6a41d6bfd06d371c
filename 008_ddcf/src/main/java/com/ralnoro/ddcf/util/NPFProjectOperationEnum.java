/*
 * Lists the operations on an NPF project, which NPFProjectStatus checks against a status.
 */
package com.ralnoro.ddcf.util;

public enum NPFProjectOperationEnum {
	CREATE ,EDIT, DELETE, PROMOTE;
}
