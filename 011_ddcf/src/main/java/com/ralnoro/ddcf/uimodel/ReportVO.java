/*
 * Holder for one report as listed to the client: name, type, path, description, metadata id and
 * its creation and modification dates. It does no checks or conversion; the Date objects are
 * stored as given, so a caller that changes one of them later also changes what this report shows.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;
import java.util.Date;

/**
 * A report found in one of the configured report folders, as listed to the client.
 */
public class ReportVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private Date modifiedDate;
	private Date createdDate;
	private String path;
	private String metaDataId;
	private String description;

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

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getMetaDataId() {
		return metaDataId;
	}

	public void setMetaDataId(String metaDataId) {
		this.metaDataId = metaDataId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
