package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.ddcf.analytics.services.command.PAMUserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension class to fetch the privilege information for a given object
 *
 *
 */
public class PublicTypeObjectShareFetchExecutor extends InfoServiceExecutorBase {

    /** public type object type */
    private String objectType;
    
    /** database key */
    private String databaseKey;
    
    /** Privilege accumulator */
    private List<IdentityInfo> privInfo = new ArrayList<IdentityInfo>();

    /**
     * Constructor that forces privileged mode of operation
     */
    public PublicTypeObjectShareFetchExecutor() {
        super();
        // Privileged mode is set here but can still be turned off by a later call to
        // setIsPrivilegedOperation(false).
        this.setIsPrivilegedOperation(true);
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
	 * @param databaseKey
	 */
    public void setDatabaseKey(String databaseKey) {
        this.databaseKey = databaseKey;
    }

    /**
     * @return information on meta data objects that have specifc privileges defined, it's an empty list
     * if no such privileges have been defined
     */
    public List<IdentityInfo> getPrivilegeInformation() { 
        // privInfo is never cleared, so a second execute() on the same instance adds the explicit
        // entries again.
        return this.privInfo;
    }
    
	/**
	 * @throws PAMException
	 */
	@Override
	public void doExecute() throws PAMException {
	    
	    try {
	        // Only null is rejected; empty strings pass through to the lookup.
	        if (this.objectType == null) {
	            throw new IllegalArgumentException("Share privilege fetch requires object type");
	        }
	        
	        if (this.databaseKey == null) {
	            throw new IllegalArgumentException("Share privilege fetch requires database key");
	        }
	        
            // Identities holding explicit privileges on the object found by type and database key.
            List<LinkedIdentityInfo>serverPrivInfo = 
                PAMMetadataUtils.getSmartObjectExplicitPrivilegeIdentities(this.reposIfc, this.user, null, this.objectType, databaseKey, null);
            
            List<IdentityInfo> pamGroups = PAMSpringBeanLocator.getCacheHolder().getPamGroups();
            List<IdentityInfo> pamUsers = this.getPAMUsers();
            for (LinkedIdentityInfo lii : serverPrivInfo) {
                IdentityInfo ii = new IdentityInfo(lii);
                // Explicit entries are kept only when they match a PAM group or user by
                // IdentityInfo.equals.
                if (pamGroups.contains(ii) || pamUsers.contains(ii)) {
                    this.privInfo.add(ii);
                }
            }
            
            // Then every remaining PAM user, then every remaining group, is appended. The result
            // lists explicitly privileged identities first, and these loops never add an entry
            // twice.
            for (IdentityInfo user : pamUsers) {
                if (!this.privInfo.contains(user)) {
                    this.privInfo.add(user);
                }
            }
            
            for (IdentityInfo group : pamGroups) {
                if (!this.privInfo.contains(group)) {
                    this.privInfo.add(group);
                }
            }
            
	    } catch (Exception e) {
	        // The database key goes into the message so the failing object can be identified.
	        throw new PAMException("Failed to fetch object privilege information, key="+this.databaseKey, e);
	    }
	}
	
    /**
     * Retrieve all users that are in the PAM user selection choice list
     * @return
     * @throws PAMException
     */
    public List<IdentityInfo> getPAMUsers() throws PAMException {

       List<IdentityInfo> identityInfoList = null;

       try {
    	   identityInfoList = PAMUserHelper.getPAMUsers();
       } catch (Exception ex) {

           // Turning the failure into a PAMException is left to validateAndThrowPAMException.
           PAMException.validateAndThrowPAMException(ex, PAMExceptionCode.PAMEXCEPTION_GET_PAM_USERS_TXT);
       }

       return identityInfoList;
    }
}
