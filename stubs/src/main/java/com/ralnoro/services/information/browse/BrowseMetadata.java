// Replacement of outside platform code (metadata server client API), called members only.
package com.ralnoro.services.information.browse;

import java.util.HashMap;
import java.util.Map;

/** One object found by a browse search: its attributes (String values) and associations (List values). */
public class BrowseMetadata {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public BrowseMetadata(Map<String, ?> values) {
		this.values.putAll(values);
	}

	public Object get(String name) {
		return values.get(name);
	}
}
