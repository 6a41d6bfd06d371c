// Replacement of outside platform code (metadata server client API), called members only.
package com.ralnoro.services.information;

/** Where a repository lives, e.g. a content server: host, port, domain, path and type ("DAV"). */
public class RepositoryDef {

	private final String host;
	private final String port;
	private final String domain;
	private final String path;
	private final String type;
	private String proxy;
	private boolean secure;

	public RepositoryDef(String host, String port, String domain, String path, String type) {
		this.host = host;
		this.port = port;
		this.domain = domain;
		this.path = path;
		this.type = type;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public void setIsSecure(boolean secure) {
		this.secure = secure;
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public String getDomain() {
		return domain;
	}

	public String getPath() {
		return path;
	}

	public String getType() {
		return type;
	}

	public boolean isSecure() {
		return secure;
	}
}
