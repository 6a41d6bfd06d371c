// Stand-in for the metadata server (not rebuilt): a document object (smart object), kept by the
// table-backed SmartObjectService. A document made in a folder of the metadata server stand-in is
// written there by update() and removed by delete().
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

import com.ralnoro.mfg.core.smartobject.SmartObjectService;
import com.ralnoro.services.information.MetadataServer;
import com.ralnoro.services.information.RepositoryInterface;

public class OMRDocument extends MetadataObject implements DocumentInterface {

	private String uri;
	private String textType;
	/** Where the document is kept; set when it is made in a repository or read back from the store. */
	private SmartObjectService store;

	public OMRDocument() throws RemoteException {
		super("Document");
	}

	/** A new document of the repository (the metadata server stand-in), in the folder; written by update(). */
	protected OMRDocument(RepositoryInterface repository, FolderInterface folder) throws RemoteException {
		this();
		if (repository instanceof MetadataServer) {
			store = ((MetadataServer) repository).getSmartObjectService();
		}
		try {
			setFolderPath(folder == null ? null : folder.getPathUrl().getDisplayPath());
		} catch (Exception e) {
			throw new RemoteException("Cannot read the folder of the document", e);
		}
	}

	public void setStore(SmartObjectService store) {
		this.store = store;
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

	/** Writes the document, with the permissions set on it, to the metadata server. */
	public void update() {
		store().save(this);
	}

	/** Removes the document from the metadata server. */
	public void delete() {
		store().remove(this);
	}

	private SmartObjectService store() {
		if (store == null) {
			throw new IllegalStateException("The document " + getName() + " belongs to no metadata server");
		}
		return store;
	}
}
