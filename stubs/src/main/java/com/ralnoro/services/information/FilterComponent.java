// Replacement of outside platform code (metadata server client API), called members only.
package com.ralnoro.services.information;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A condition of a metadata search: attribute = value (operator 0, the only one callers use), or a group
 * of sub-conditions joined by AND (aggregation 0) or OR (aggregation 1).
 */
public class FilterComponent {

	public static final int AGGREGATION_AND = 0;
	public static final int AGGREGATION_OR = 1;

	private String attribute;
	private String value;
	private int aggregation = AGGREGATION_AND;
	private final List<FilterComponent> components = new ArrayList<FilterComponent>();

	public FilterComponent() {
	}

	public FilterComponent(String attribute, int operator, String value) {
		this.attribute = attribute;
		this.value = value;
	}

	public void addComponent(FilterComponent component) {
		components.add(component);
	}

	public void setAggregation(int aggregation) {
		this.aggregation = aggregation;
	}

	/** True when the object with these attribute values (names as in the search) meets the condition. */
	public boolean matches(Map<String, String> attributes) {
		boolean or = aggregation == AGGREGATION_OR;
		if (attribute != null) {
			String actual = attributes.get(attribute);
			boolean own = actual != null && actual.equalsIgnoreCase(value);
			if (own == or || components.isEmpty()) {
				return own;
			}
		}
		for (FilterComponent component : components) {
			if (component.matches(attributes) == or) {
				return or;
			}
		}
		return !or || (attribute == null && components.isEmpty());
	}
}
