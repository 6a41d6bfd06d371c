// Stand-in for the metadata server (not rebuilt): a document object (smart object), kept by the
// table-backed SmartObjectService.
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

public class OMRDocument extends MetadataObject implements DocumentInterface {

	private String uri;
	private String textType;

	public OMRDocument() throws RemoteException {
		super("Document");
	}

	public String getURI() {
		return uri;
	}

	public void setURI(String uri) {
		this.uri = uri;
	}

	public String getTextType() {
		return textType;
	}

	public void setTextType(String textType) {
		this.textType = textType;
	}
}
