package com.ralnoro.ddcf.util;

/**
 * Types of objects that can be locked:
 * 
 * PLAN FS_PROJECT, NPF
 * 
 *
 */
public enum ObjectLockingTypeEnum {

	/**
	 * No codes attached; each constant is known only by its name or ordinal.
	 */
	PLAN, FS_PROJECT, NPF
}
