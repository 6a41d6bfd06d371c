package com.ralnoro.ddcf.analytics.dc.view;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource Bundle helper with a singleton pattern.
 */
public final class RB extends RBBase {
	// singleton instance
	private static RB rb = new RB();

	/**
	 * Builds the helper for base name "Resources". Every static method below goes through the
	 * single instance created when this class loads.
	 */
	public RB() {
		super("Resources");
	}
  /**
   * Returns a property for the specified string id and subid
   * @param id - id
   * @param subid - subid
   * @return a property
   */
	public static String getStringResource(String id, String subid) {
		// The key is id and subid joined with no separator, so "title" and ".text" look up
		// "title.text".
		return rb._getStringResource(id + subid);
	}

  /**
   * Returns a property for the specified string id and subid
   * @param id - id
   * @param subid - subid
   * @param locale - locale
   * @return a property
   */
	public static String getStringResource(String id, String subid,
			Locale locale) {
		// Same joined key as above, looked up for the given locale.
		return rb._getStringResource(id + subid, locale);
	}

  /**
   * Returns a property for the specified string id
   * @param key - id
   * @return a property
   */
	public static String getStringResource(String key) {
		return rb._getStringResource(key);
	}

  /**
   * Returns a localized string for the specified string id and locale
   * @param key - id
   * @param locale - locale
   * @return a property
   */
	public static String getStringResource(String key, Locale locale) {
		return rb._getStringResource(key, locale);
	}

  /**
   * Returns a resource
   * @return a resource
   */
	public static ResourceBundle getResources() {
		return rb._getResources();
	}
}
