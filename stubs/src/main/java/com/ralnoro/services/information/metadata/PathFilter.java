// Replacement of outside platform code (metadata server client API), called members only.
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.Filter;

/** A search for the object at a path (type "Tree" finds the folder at that path). */
public class PathFilter extends Filter {

	private final PathUrl pathUrl;

	public PathFilter(PathUrl pathUrl) {
		this.pathUrl = pathUrl;
	}

	public PathUrl getPathUrl() {
		return pathUrl;
	}
}
