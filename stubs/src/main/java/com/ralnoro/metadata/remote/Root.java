// Replacement of outside platform code: the server-side entity of a metadata object (type and id).
package com.ralnoro.metadata.remote;

public class Root {

	private final String cMetadataType;
	private final String fqid;

	public Root(String cMetadataType, String fqid) {
		this.cMetadataType = cMetadataType;
		this.fqid = fqid;
	}

	public String getCMetadataType() {
		return cMetadataType;
	}

	public String getFQID() {
		return fqid;
	}
}
