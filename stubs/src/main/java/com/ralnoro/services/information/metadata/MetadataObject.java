// Stand-in for the metadata server (not rebuilt): an object of it (e.g. a report of the folder tree file) and
// the common state of the others, with their explicit permissions (identity id -> privilege -> GRANT/DENY).
package com.ralnoro.services.information.metadata;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.security.Permission;

public class MetadataObject implements MetadataInterface {

	private String identifier;
	private String name;
	private String type;
	private String description;
	private String folderPath;
	private Date createDate = new Date();
	private Date modifyDate = createDate;
	private final Map<String, Map<String, String>> permissions = new LinkedHashMap<String, Map<String, String>>();

	public MetadataObject(String type) {
		this.type = type;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The display path of the folder holding the object ("/A/B"), or null. */
	public String getFolderPath() {
		return folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public PathUrl getPathUrl() {
		return folderPath == null ? null : new PathUrl(folderPath + "/" + name + "(" + type + ")");
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setDates(Date createDate, Date modifyDate) {
		this.createDate = createDate;
		this.modifyDate = modifyDate;
	}

	/** The objects are live views of the stand-in's state: nothing to re-read. */
	public void refresh() {
	}

	public void setPermission(IdentityInterface identity, Permission permission) {
		String id = ((MetadataObject) identity).getIdentifier();
		Map<String, String> privileges = permissions.get(id);
		if (privileges == null) {
			privileges = new LinkedHashMap<String, String>();
			permissions.put(id, privileges);
		}
		privileges.put(permission.getName(), permission.getType().toUpperCase());
	}

	public void removePermissions(List identities, List permissionList) {
		for (Object identity : identities) {
			Map<String, String> privileges = permissions.get(((MetadataObject) identity).getIdentifier());
			for (Object p : permissionList) {
				Permission permission = (Permission) p;
				if (privileges != null && permission.getType().equalsIgnoreCase(privileges.get(permission.getName()))) {
					privileges.remove(permission.getName());
				}
			}
		}
	}

	/** The explicit permissions: identity id -> privilege -> "GRANT"/"DENY". */
	public Map<String, Map<String, String>> getPermissions() {
		return permissions;
	}

	public Object getRepositoryEntity() {
		return new Root(type, identifier);
	}
}
