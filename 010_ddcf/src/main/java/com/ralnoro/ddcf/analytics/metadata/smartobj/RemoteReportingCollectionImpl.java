package com.ralnoro.ddcf.analytics.metadata.smartobj;

import com.ralnoro.ddcf.analytics.metadata.BaseDocumentSmartObjectStubInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.OMRDocument;

import java.rmi.RemoteException;

/**
 * The reporting collection of one custom analysis, created in a folder of a metadata repository.
 * Created through PAMPublicTypeConst by reflection, with the constructor below. Writing it to the
 * metadata server (update) and removing it (delete) need the folder operations of the metadata
 * server stand-in, which are not there yet; until then both throw.
 */
public class RemoteReportingCollectionImpl extends OMRDocument implements BaseDocumentSmartObjectStubInterface,
		ReportingCollectionInterface {

	private static final long serialVersionUID = 1L;

	private RepositoryInterface repository;
	private String objectName;
	private String databaseKey;
	private String textType;
	private FolderInterface parentFolder;

	public RemoteReportingCollectionImpl(RepositoryInterface repository, String name, String databaseKey,
			String textType, FolderInterface parentFolder) throws RemoteException {
		super();
		this.repository = repository;
		this.objectName = name;
		this.databaseKey = databaseKey;
		this.textType = textType;
		this.parentFolder = parentFolder;
	}

	@Override
	public String getName() {
		return objectName;
	}

	@Override
	public String getDatabaseKey() {
		return databaseKey;
	}

	@Override
	public void setDatabaseKey(String databaseKey) {
		this.databaseKey = databaseKey;
	}

	@Override
	public String getTextType() {
		return textType;
	}

	@Override
	public void update() {
		throw new UnsupportedOperationException("Writing a reporting collection needs the metadata server stand-in");
	}

	@Override
	public void delete() {
		throw new UnsupportedOperationException("Deleting a reporting collection needs the metadata server stand-in");
	}
}
