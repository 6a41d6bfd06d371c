// Stand-in for the metadata server (not rebuilt): a person or group of the sign-in stand-in's users file.
package com.ralnoro.services.information.metadata;

import java.util.ArrayList;
import java.util.List;

public abstract class Identity extends MetadataObject implements IdentityInterface {

	private final List<IdentityGroupInterface> identityGroups = new ArrayList<IdentityGroupInterface>();

	protected Identity(String type, String identifier, String name) {
		super(type);
		setIdentifier(identifier);
		setName(name);
	}

	public String getDisplayName() {
		return getName();
	}

	public String getGUID() {
		return getIdentifier();
	}

	public List getIdentityGroups() {
		return identityGroups;
	}
}
