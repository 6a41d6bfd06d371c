package com.ralnoro.ddcf.service.impl;

/**
 * The field is public, static and not final, so any code can change it at runtime for all users.
 */
public class DevConstants {
	/**
	 * For options available in Model Management Panel to applying filter globally or not.
	 */
	public static Boolean MODEL_MANAGEMENT_FILTER_SAVE_ENABLED = true;
}
