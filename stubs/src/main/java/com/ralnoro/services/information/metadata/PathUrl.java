// Replacement of outside platform code (metadata server client API), called members only.
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.ServerInterface;

/**
 * The path of a metadata object: "/Folder/Sub/Name(Type)", optionally prefixed by "SBIP://SERVER".
 * The display path is the path without the type, e.g. "/Folder/Sub/Name".
 */
public class PathUrl {

	private final String absolutePath;

	public PathUrl(String url) {
		String path = url.trim();
		if (path.startsWith("SBIP://")) {
			int slash = path.indexOf('/', "SBIP://".length());
			path = slash < 0 ? "/" : path.substring(slash);
		}
		this.absolutePath = path.startsWith("/") ? path : "/" + path;
	}

	public static PathUrl newPathUrlFromAbsolutePath(ServerInterface server, String absolutePath) {
		return new PathUrl(absolutePath);
	}

	/** "/Folder/Sub/Name(Type)". */
	public String getAbsolutePath() {
		return absolutePath;
	}

	/** "/Folder/Sub/Name". */
	public String getDisplayPath() {
		int open = absolutePath.lastIndexOf('(');
		return open > absolutePath.lastIndexOf('/') && absolutePath.endsWith(")") ? absolutePath.substring(0, open) : absolutePath;
	}

	/** The type in parentheses at the end, or null. */
	public String getType() {
		String display = getDisplayPath();
		return display.length() == absolutePath.length() ? null : absolutePath.substring(display.length() + 1, absolutePath.length() - 1);
	}

	public String getName() {
		String display = getDisplayPath();
		return display.substring(display.lastIndexOf('/') + 1);
	}

	@Override
	public String toString() {
		return absolutePath;
	}
}
