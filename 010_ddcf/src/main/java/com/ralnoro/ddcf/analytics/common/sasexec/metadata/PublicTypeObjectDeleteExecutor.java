package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.dc.util.DCUtil;
import com.ralnoro.ddcf.analytics.metadata.BaseDocumentSmartObjectStubInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete class to delete public type meta data objects from the information
 * service
 * 
 * 
 */
public class PublicTypeObjectDeleteExecutor extends InfoServiceExecutorBase {

    /** public type object type */
    private String objectType;
    
    /** database key for the object in the information service */
    private String databaseKey;
    
    /** Name of object to be deleted; not really necessary but keeps clean up code simple */
    private String objectName;
    
    /** created objects */
    private List<BaseDocumentSmartObjectStubInterface> createdObjects;

    /** set object type */
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /** set database key */
    public void setDatabaseKey(String databaseKey) {
        this.databaseKey = databaseKey;
    }

    /** set object name */
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
    
    /** Get created object */
    public List<BaseDocumentSmartObjectStubInterface> getCreatedObjects() {
        return this.createdObjects;
    }
    
    /**
     * Concrete implementation of delete object
     */
    @Override
    public void doExecute() throws PAMException {
        
        if (DCUtil.isEmpty(databaseKey)) {
            throw new IllegalArgumentException("Failed to find database key in delete of public type object");
        }
        
        // A name is required even though the lookup below uses only the database key.
        if (DCUtil.isEmpty(this.objectName)) {
            throw new IllegalArgumentException("Failed to find object name in delete of public type object");
        }
        List<SmartObjectInfo> smartObjInfo = new ArrayList<SmartObjectInfo>();
        // The two-argument form carries no owner or text type, since deletion doesn't need them.
        SmartObjectInfo soi = new SmartObjectInfo(databaseKey, this.objectName);
        smartObjInfo.add(soi);
        // Deleting an object that no longer exists completes without error.
        this.deleteSmartObjects(this.user, this.objectType, null, smartObjInfo);
    }
}
