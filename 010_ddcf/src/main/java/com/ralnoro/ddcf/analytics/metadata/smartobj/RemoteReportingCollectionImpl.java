package com.ralnoro.ddcf.analytics.metadata.smartobj;

import com.ralnoro.ddcf.analytics.metadata.BaseDocumentSmartObjectStubInterface;
import com.ralnoro.ddcf.analytics.metadata.PAMPublicTypeConst;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.OMRDocument;

import java.rmi.RemoteException;

/**
 * The reporting collection of one custom analysis: a document of public type "ReportingCollection"
 * in a folder of the metadata repository, whose database key (kept as the document's URI) is the
 * reporting project definition id. Made through PAMPublicTypeConst by reflection with the
 * five-argument constructor; read back from the metadata server with the no-argument one.
 * update() writes it with its permissions, delete() removes it.
 */
public class RemoteReportingCollectionImpl extends OMRDocument implements BaseDocumentSmartObjectStubInterface,
		ReportingCollectionInterface {

	private static final long serialVersionUID = 1L;

	public RemoteReportingCollectionImpl() throws RemoteException {
		super();
	}

	public RemoteReportingCollectionImpl(RepositoryInterface repository, String name, String databaseKey,
			String textType, FolderInterface parentFolder) throws RemoteException {
		super(repository, parentFolder);
		setName(name);
		setDatabaseKey(databaseKey);
		setTextType(textType);
	}

	@Override
	public String getType() {
		return PAMPublicTypeConst.REPORTING_COLLECTION;
	}

	@Override
	public String getDatabaseKey() {
		return getURI();
	}

	@Override
	public void setDatabaseKey(String databaseKey) {
		setURI(databaseKey);
	}
}
