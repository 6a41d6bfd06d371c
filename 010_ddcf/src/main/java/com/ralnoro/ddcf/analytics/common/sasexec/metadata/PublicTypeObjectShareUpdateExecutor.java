package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.metadata.BaseDocumentSmartObjectStubInterface;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.text.MessageFormat;
import java.util.List;

/**
 * Handles update for public object sharing settings
 */
public class PublicTypeObjectShareUpdateExecutor extends InfoServiceExecutorBase {
    
    /**
     * Once set, this flag is never cleared, so it stays true for later doExecute calls on the same
     * instance.
     */
    private boolean forcePrivilegesToBeApplied;
    /*
     * Parameters
     */
    private String objectType;
    private String databaseKey;
    private List<IdentityInfo> privsToUpdate;
    private boolean isCloneOperation;
    
    /**
     * Constructs an executor
     * 
     */
    public PublicTypeObjectShareUpdateExecutor() {
        super();
        setIsPrivilegedOperation(true);
    }

    /**
     * Sets input parameter
     * @param objectType
     */
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * Sets input parameter
     * @param databaseKey
     */
    public void setDatabaseKey(String databaseKey) {
        this.databaseKey = databaseKey;
    }

    /**
     * Sets input parameter
     * @param privsToUpdate
     */
    public void setPrivilegesToUpdate(List<IdentityInfo> privsToUpdate) {
        this.privsToUpdate = privsToUpdate;
    }

    public void setIsCloneOperation(boolean isCloneOperation) {
        this.isCloneOperation = isCloneOperation;
    }

    /**
     * @see com.ralnoro.ddcf.analytics.common.sasexec.metadata.InfoServiceExecutorBase#doExecute()
     */
    @Override
    public void doExecute() throws PAMException {
        try {
             
            // All three parameters are required. These exceptions are caught below and rethrown as
            // a PAMException that carries the database key.
            if (objectType == null) {
                throw new IllegalArgumentException("Share privilege update requires object type");
            }
            if (databaseKey == null) {
                throw new IllegalArgumentException("Share privilege update requires database key");
            }
            if (privsToUpdate == null) {
                throw new IllegalArgumentException("Share privilege update requires privilege update list");
            }
             
            /*
             *  First attempt to find the object (smart object) representing the public type of this object.
             */
        
            FolderInterface objectParentFolder = PAMMetadataUtils.getContentFolder(null, objectType, user);
            // A null result also fails the instanceof check below, so a missing object and an
            // object of another kind both end in the same PAMException.
            MetadataInterface smartObj = PAMMetadataUtils.findContentSmartObjectByTypeAndNameOrIdentifier(user, reposIfc, objectType,
                    databaseKey, objectParentFolder, true);
            
            /*
             * If we didn't find the object throw an error (our system is misconfigured somehow)
             */
            if (!(smartObj instanceof BaseDocumentSmartObjectStubInterface)) {
                // Thrown inside the try, so the catch at the end wraps it again; the outer message
                // carries the key and this one becomes the cause.
                throw new PAMException("Failed to find a PAM public type object. The system may not be configured properly.");
            }
            BaseDocumentSmartObjectStubInterface pamSmartObj = (BaseDocumentSmartObjectStubInterface)smartObj;

            /*
             * Now iterate the incoming identities and set grants denies or removes to reflect the required permissions.
             */
        
            boolean isChanged = false;
            // With an empty list nothing is adjusted, and the object is written only if the force
            // flag is already set.
            for (int i = 0; i < privsToUpdate.size(); i++) {
                IdentityInfo identInfo = privsToUpdate .get(i);

                String identName = identInfo.getName();
                
                /* We have to be able to do specific things when this is a clone operation... */
                if (isCloneOperation && (!identName.equalsIgnoreCase(ci.getConfigProvider().getPAMAdminGroupName())) &&  
                        (! identName.equalsIgnoreCase("PUBLIC")) &&                                        
                        (!identName.equalsIgnoreCase(user.getName()))) {
                    // In a clone, every identity other than the admin group, PUBLIC and the
                    // running user (names compared ignoring case) may have its existing privileges
                    // flagged as changed. If so, the object is written even when no adjustment
                    // below runs.
                    if (identInfo.autoSetChangedFlagsForExistingPrivs()) {
                        forcePrivilegesToBeApplied = true;
                    }
                }
                
                /* If the user set any of the change flags for the identity (group or user), apply them */
                if (identInfo.hasPrivilegeChanges()) {
                    /*
                     * Get the group or person for applying the security updates for this identity
                     */
                    IdentityInterface metaIdentityIfc=null;
                    // Groups and persons are looked up by name in separate calls, so getIsGroup
                    // must match the kind of identity named.
                    if (identInfo.getIsGroup()) {
                        metaIdentityIfc= (IdentityInterface)PAMMetadataUtils.getGroup(identName,reposIfc);
                    } else {
                        metaIdentityIfc= (IdentityInterface)PAMMetadataUtils.getPerson(identName,reposIfc);
                    }

                    // if we haven't been able to identify an identity, then skip this one
                    if (metaIdentityIfc == null) {
                        // An identity that cannot be resolved is skipped without error. Its
                        // requested changes are dropped and do not count toward isChanged.
                        continue;
                    }
                    
                    /*
                     * Now if there were changes for any of the "read", "write" and "delete" privileges, 
                     * go ahead and apply them.
                     */
                    if (identInfo.getReadChanged()) {
                        // Read, write and delete are handled independently. Each state value picks
                        // grant, deny or unset for its own kind.
                        doPermissionAdjustment(pamSmartObj, metaIdentityIfc, identInfo.getReadState());
                        // Set once the adjustment call returns, even if the state matched no case
                        // and nothing was altered.
                        isChanged = true;
                    }
                    if (identInfo.getWriteChanged()) {
                        doPermissionAdjustment(pamSmartObj, metaIdentityIfc, identInfo.getWriteState());
                        isChanged = true;
                    }
                    if (identInfo.getDeleteChanged()) {
                        doPermissionAdjustment(pamSmartObj, metaIdentityIfc, identInfo.getDeleteState());
                        isChanged = true;
                    }
                }
            }
            /*
             * Update the smart object permissions if we have made changes.  This write will persist the
             * changes.
             */
            if (isChanged || forcePrivilegesToBeApplied) {
                // A single write persists every adjustment made above. Nothing is written when no
                // change ran and the force flag is false.
                pamSmartObj.update();
            }
        } catch (Exception e) {
            // Every failure, including the argument checks and adjustment errors, reaches the
            // caller as a PAMException with this key.
            throw new PAMException("Failed to update sharing privileges for object, key=" + databaseKey, e);
        }
    }
    
    /**
     * Does the actual permissions manipulation for a specific permission (either read, write or delete privs)
     * @param smartObj PAM smart object that represents the public object
     * @param metaIdentityIfc Identity instance that represents the identity whose privileges are to be updated
     * @param state State of permission that is going to be applied.  1-3 grant, deny or unset read,
     * 4-6 grant, deny or unset write, and 7-9 grant, deny or unset delete.
     * @throws PAMException Error managing the permissions for the underlying object
     */
    private void doPermissionAdjustment(BaseDocumentSmartObjectStubInterface smartObj, IdentityInterface metaIdentityIfc,  int state) throws PAMException {
        try {
             /*
             * Existing privileges of the affected kind are removed before a grant or deny is applied.
             */
            switch (state) {
               // There is no default branch, so a state outside 1 to 9 leaves the privileges
               // untouched.
               case IdentityInfo.PRIV_GRANT_READ: {
                   PAMMetadataUtils.removeDataPrivs(smartObj, metaIdentityIfc, "ReadMetadata", "Read");
                   PAMMetadataUtils.grantReadDataPrivs(smartObj, metaIdentityIfc);
                   break;
               }
               case IdentityInfo.PRIV_DENY_READ: {
                   PAMMetadataUtils.removeDataPrivs(smartObj, metaIdentityIfc, "ReadMetadata", "Read");
                   PAMMetadataUtils.denyReadDataPrivs(smartObj, metaIdentityIfc);
                   break;
               }
               case IdentityInfo.PRIV_REMOVE_READ: {
                   PAMMetadataUtils.removeDataPrivs(smartObj, metaIdentityIfc, "ReadMetadata", "Read");
                   break;
               }
               case IdentityInfo.PRIV_GRANT_WRITE: {
                   PAMMetadataUtils.removeDataPrivs(smartObj, metaIdentityIfc, "WriteMetadata", "Write");
                   PAMMetadataUtils.grantWriteDataPrivs(smartObj, metaIdentityIfc);
                   break;
               }
               case IdentityInfo.PRIV_DENY_WRITE: {
                   PAMMetadataUtils.removeDataPrivs(smartObj, metaIdentityIfc, "WriteMetadata", "Write");
                   PAMMetadataUtils.denyWriteDataPrivs(smartObj, metaIdentityIfc);
                   break;
               }
               case IdentityInfo.PRIV_REMOVE_WRITE: {
                   PAMMetadataUtils.removeDataPrivs(smartObj, metaIdentityIfc, "WriteMetadata", "Write");
                   break;
               }
               case IdentityInfo.PRIV_GRANT_DELETE: {
                   // Delete has only one privilege name, so the second argument is null.
                   PAMMetadataUtils.removeDataPrivs(smartObj, metaIdentityIfc, "Delete", null);
                   PAMMetadataUtils.grantDeleteDataPrivs(smartObj, metaIdentityIfc);
                   break;
               }
               case IdentityInfo.PRIV_DENY_DELETE: {
                   PAMMetadataUtils.removeDataPrivs(smartObj, metaIdentityIfc, "Delete", null);
                   PAMMetadataUtils.denyDeleteDataPrivs(smartObj, metaIdentityIfc);
                   break;
               }
               case IdentityInfo.PRIV_REMOVE_DELETE: {
                   PAMMetadataUtils.removeDataPrivs(smartObj, metaIdentityIfc, "Delete", "CheckinMetadata");
                   break;
               }
           }
            
        } catch (Exception e) {
            // Only one level of cause is unwrapped, and only to build the message.
            Throwable rootCause = e.getCause();
            if (rootCause == null) {
                rootCause = e;
            }
            String rawMessage = rootCause.getLocalizedMessage();
            // A blank or missing message falls back to the class name, e.g. "Failed to do
            // permissions adjustments: java.lang.NullPointerException".
            if (rawMessage == null || rawMessage.trim().length() == 0) {
                rawMessage = rootCause.getClass().getName();
            }
            String message = MessageFormat.format("Failed to do permissions adjustments: {0}", rawMessage);
            this.logger.error(message, e);
            // The new exception has no cause attached; the original stack trace survives only in
            // the log entry above.
            throw new PAMException(message); 
        }
    }
}
