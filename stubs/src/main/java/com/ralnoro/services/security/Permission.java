// Replacement of outside platform code: one explicit permission, e.g. ("GRANT", "ReadMetadata", null).
package com.ralnoro.services.security;

public class Permission {

	private final String type;
	private final String name;
	private final String condition;

	public Permission(String type, String name, String condition) {
		this.type = type;
		this.name = name;
		this.condition = condition;
	}

	/** "GRANT" or "DENY". */
	public String getType() {
		return type;
	}

	/** The privilege, e.g. "ReadMetadata". */
	public String getName() {
		return name;
	}
}
