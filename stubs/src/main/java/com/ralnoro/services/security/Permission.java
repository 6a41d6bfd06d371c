// Replacement of outside platform code: one explicit permission, e.g. ("GRANT", "ReadMetadata", null);
// the condition (third argument) is not kept.
package com.ralnoro.services.security;

public class Permission {

	private final String type;
	private final String name;

	public Permission(String type, String name, String condition) {
		this.type = type;
		this.name = name;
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
