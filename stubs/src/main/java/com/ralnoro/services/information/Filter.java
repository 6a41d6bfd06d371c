// Replacement of outside platform code (metadata server client API), called members only.
package com.ralnoro.services.information;

import java.util.List;

/**
 * A metadata search. The type selects the kind of object ("Person", "IdentityGroup", "Identity", "Tree",
 * "Directory", "TCPIPConnection", ...); the component is the condition. Flags, template, protocols and
 * explicit search strings tune a real server's answer and are kept only as given.
 */
public class Filter implements FilterInterface {

	private String type;
	private FilterComponent filterComponent;
	private int omrFlags;
	private String omrTemplate;
	private List protocols;
	private String explicitSearchString;

	public Filter() {
	}

	public Filter(String attribute, int operator, String value) {
		this.filterComponent = new FilterComponent(attribute, operator, value);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public FilterComponent getFilterComponent() {
		return filterComponent;
	}

	public void setFilterComponent(FilterComponent filterComponent) {
		this.filterComponent = filterComponent;
	}

	public int getOMRFlags() {
		return omrFlags;
	}

	public void setOMRFlags(int omrFlags) {
		this.omrFlags = omrFlags;
	}

	public void setOMRTemplate(String omrTemplate) {
		this.omrTemplate = omrTemplate;
	}

	public void setProtocols(List protocols) {
		this.protocols = protocols;
	}

	public void setExplicitSearchString(String protocol, String search) {
		this.explicitSearchString = search;
	}
}
