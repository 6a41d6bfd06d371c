// Stand-in for the metadata server (not rebuilt): a group; its identifier is "group:<name>".
package com.ralnoro.services.information.metadata;

import java.util.ArrayList;
import java.util.List;

public class IdentityGroup extends Identity implements IdentityGroupInterface {

	private final List<IdentityInterface> members = new ArrayList<IdentityInterface>();

	public IdentityGroup(String name) {
		super("UserGroup", "group:" + name, name);
	}

	public List getMembers() {
		return members;
	}

	public void addMember(Identity member) {
		members.add(member);
		member.getIdentityGroups().add(this);
	}
}
