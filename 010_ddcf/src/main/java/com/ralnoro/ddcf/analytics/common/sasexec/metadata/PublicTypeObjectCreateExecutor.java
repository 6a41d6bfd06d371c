package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.dc.util.DCUtil;
import com.ralnoro.ddcf.analytics.metadata.BaseDocumentSmartObjectStubInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete class to create a public type meta data object in the information
 * service
 * 
 * 
 */
public class PublicTypeObjectCreateExecutor extends InfoServiceExecutorBase {

    /** public type object type */
    private String objectType;
    
    /** database key for database for new object */
    private String databaseKey;
    
    /** object name */
    private String objectName;
    
    /** OMR name of the new object's person owner */
    private String personOmrName;
    
    /** text type of the new object */
    private String textType;
    
    /** List of created objects; should only ever be one */
    private List<BaseDocumentSmartObjectStubInterface> createdObjects;

	/**
	 * @return the textType
	 */
	public String getTextType() {
		return textType;
	}

	/**
	 * @param textType the textType to set
	 */
	public void setTextType(String textType) {
		this.textType = textType;
	}

	/**
	 * Set / get
	 * @param objectType
	 */
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

	/**
	 * Set / get
	 */
    public void setDatabaseKey(String databaseKey) {
        this.databaseKey = databaseKey;
    }

	/**
	 * Set / get
	 */
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

	/**
	 * Set / get
	 */
    public void setPersonOmrName(String personOmrName) {
        this.personOmrName = personOmrName;
    }

    /**
     * get the meta object created; this will be null if no object was created
     * @return 
     */
    public BaseDocumentSmartObjectStubInterface getCreatedObject() {
        // Null before execute() has run, or if creation returned an empty list. Only the first
        // element is ever exposed.
        BaseDocumentSmartObjectStubInterface createdObject = null;
        if (this.createdObjects != null && this.createdObjects.size() > 0) {
            createdObject = createdObjects.get(0);
        }
        return createdObject;
    }
	
	/**
	 * @throws PAMException
	 */
	@Override
	public void doExecute() throws PAMException {
	    
	    // Both checks run before any metadata call. execute() wraps these
	    // IllegalArgumentExceptions in a PAMException.
	    if (DCUtil.isEmpty(databaseKey)) {
            throw new IllegalArgumentException("Failed to find database key in create of public type object");
        }
	    
	    if (DCUtil.isEmpty(this.objectName)) {
	        throw new IllegalArgumentException("Failed to find object name create of public type object");
	    }
        List<SmartObjectInfo> smartObjInfo = new ArrayList<SmartObjectInfo>();
        // A null personOmrName makes the executor's user the owner. textType may be null.
        SmartObjectInfo objectSpec = new SmartObjectInfo(this.databaseKey, objectName, this.personOmrName, this.textType);
        smartObjInfo.add(objectSpec);
        // No folder path is passed. objectType is not validated here. this.user is the logged-in
        // context unless privileged mode was set.
        this.createdObjects = this.createSmartObjects(this.user, this.objectType, null, smartObjInfo);
	}
}
