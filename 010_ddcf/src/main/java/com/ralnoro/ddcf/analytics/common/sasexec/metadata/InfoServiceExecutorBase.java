package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import com.ralnoro.ddcf.analytics.common.command.ExecutorBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.util.AppSpringContext;
import com.ralnoro.ddcf.analytics.common.util.PlatformServicesAndPropertiesReferent;
import com.ralnoro.ddcf.analytics.dc.dto.StatisticsExecutorAccumulator;
import com.ralnoro.ddcf.analytics.dc.util.DCConst;
import com.ralnoro.ddcf.analytics.dc.util.DCUtil;
import com.ralnoro.ddcf.analytics.metadata.BaseDocumentSmartObjectStubInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * Base abstract class for executors that call on the information services of
 * the SAS platform i.e. various create, update, delete activities using different
 * verbs such as Update, Add etc.
 * 
 * 
 */
public abstract class InfoServiceExecutorBase extends ExecutorBase {

	/**
	 * Standard class level static debug output variable
	 */
	protected static Logger logger = Logger.getLogger(InfoServiceExecutorBase.class.getName());
	
	/** boolean flag that controls which user context to use at run time */
	private boolean isPrivilegedOperation;
	
	/** A user context needed by some information service calls */
	protected UserContextInterface user;

	/** A repository for the information service */
	protected RepositoryInterface reposIfc;

	/**
	 * Execute the information service request
	 * @throws PAMException if processing extensions fail for any reason
	 */
	public void execute() throws PAMException {

		/** For statistics keeping */
		long startTime = System.currentTimeMillis();

		try {
            PlatformServicesAndPropertiesReferent pfsRef = (PlatformServicesAndPropertiesReferent)AppSpringContext.getApplicationContext().getBean("apaBeanPFSProperties");
            // Defaults to false, so the logged-in user's context is used unless a subclass or
            // caller switches to the admin context.
            if (isPrivilegedOperation) {
                
                // Use a privileged operation context - clears any possible errors in making
                // information service calls.  Often used when a trusted but low privilege user
                // has accessed application data that requires greater privilege to secure or access.
                user = pfsRef.getSasAdminUserContext();
            } else {
                user = pfsRef.getLoggedInUserContext();
            }
  			// reposIfc and user must both be set before doExecute(), because subclasses read these
  			// fields directly.
  			reposIfc = PAMMetadataUtils.getUserFoundationRepository(user);
            doExecute();
        } catch (Exception e) {
            // Every failure, including a PAMException from doExecute(), is wrapped once more under
            // this message.
            throw new PAMException("Failed to execute information service operation", e);
        } finally {
            // Statistics are recorded on success and on failure. Errors here are swallowed so they
            // cannot replace the exception thrown from the try block.
            try {
                long endTime = System.currentTimeMillis();
                getStatistics().setExecutorRunTime(endTime - startTime);
                dumpBasicStatsToCommandLog();
                ci.accumulateExecutorTimings(getStatistics(), StatisticsExecutorAccumulator.EXECTYPE_ISV);
            } catch (Exception e) {
                // ignored
            }
        }
	}
   
    /**
     * Booleab flag that specifies if operation will run in normal user or privileged user mode
     * @param isPrivilegedOperation
     */
    public void setIsPrivilegedOperation(boolean isPrivilegedOperation) {
        this.isPrivilegedOperation = isPrivilegedOperation;
    }
	
	/**
	 * Template method to allow concrete sub classes to participate in 
	 * information service transactions
	 */
	public abstract void doExecute() throws PAMException;
	
	/**
	 * Utility method to create multiple metadata smart objects that represents published type of content
	 * 
	 * Basic Steps:
	 * 		1-Create list of objects to return the metadata data objects
	 * 		2-Acquire a SAS administrator user credential for information service calls
	 * 		3-Find a repository that supports the information service
	 *  	4-Get content folder used to store the public type objects
	 *  	5-Get the user identity for the owner of the metadata data object. This may
	 *  	  a user credential or the logged in user. If the user name is null in the 
	 *  	  SmartObjectInfo object, use the logged in user.
	 *  	6-Create each smart object and set its privileges
	 * 
	 * @param user
	 * @param contentType
	 * @param folderPathToContent
	 * @param smartObjInfo
	 * @return
	 * @throws PAMException
	 */
	protected List<BaseDocumentSmartObjectStubInterface> createSmartObjects(UserContextInterface user, String contentType, String folderPathToContent, Collection<SmartObjectInfo> smartObjInfo) throws PAMException {
		
		List<BaseDocumentSmartObjectStubInterface> createdObjects = new ArrayList<BaseDocumentSmartObjectStubInterface>();
		
		try {

            PlatformServicesAndPropertiesReferent pfsRef = (PlatformServicesAndPropertiesReferent)AppSpringContext.getApplicationContext().getBean("apaBeanPFSProperties");
            // Objects are created in the admin user's repository. This local variable hides the
            // reposIfc field, while the folder lookup and privilege setting use the user passed
            // in.
            RepositoryInterface reposIfc = PAMMetadataUtils.getUserFoundationRepository(pfsRef.getSasAdminUserContext());
			FolderInterface objectParentFolder = 
				PAMMetadataUtils.getContentFolder(folderPathToContent, contentType, user);
			
			// Make sure all user owners of the metadata data object objects exist and get their credentials.
			Map<String, IdentityInterface> userNameToCredentialMap = this.getUserNameToCredentialMap(smartObjInfo);
			
			// We have successfully passed the null user names and indefinite user names in the map; no need for null or 
			// indefinite name checks down below
			Iterator<SmartObjectInfo> itr = smartObjInfo.iterator();
			// Every non-null owner name has already been resolved by getUserNameToCredentialMap,
			// which throws if any is missing. So get() below finds an identity for each of them.
			while (itr.hasNext()) {
				SmartObjectInfo info = itr.next();
				IdentityInterface creatorIdentIfc = null;
				String personName = info.getOwningPersonName();

				// With no owner name, the passed user's own person becomes the creator.
				if (personName != null) {
					creatorIdentIfc = userNameToCredentialMap.get(personName);
				} else {
                    creatorIdentIfc = user.getPerson();
				}
				
				// NOTE: all the privileges for the smart object are set at the same time the smart object is created
				BaseDocumentSmartObjectStubInterface pubTypeStub = 
					PAMMetadataUtils.createSmartObjectAndSetPrivileges(
							reposIfc, contentType, user, info, creatorIdentIfc, objectParentFolder);
				
				// The returned list follows the iteration order of smartObjInfo, one stub per
				// entry.
				createdObjects.add(pubTypeStub);
			}
			
			return createdObjects;

		} catch (PAMException we) {
			// PAMExceptions pass through unchanged, so the unknown-user message from
			// getUserNameToCredentialMap is kept.
			throw we;
		} catch (Exception e) {
			// The cause's message is preferred, and the exception class name is used when that
			// message is empty. Only the text goes into the new PAMException, not the exception
			// itself.
			Throwable t = e.getCause() != null ? e.getCause() : e;
			String message = t.getMessage();
			if (DCUtil.isEmpty(message)) {
				message = t.getClass().getName();
			}
			throw new PAMException("Failed to create public type object, content type: ["+contentType+"] message: ["+message+"]");
		}
	}
	
	/**
	 * Deletes smart objects matching the spec passed in
	 * 
	 * @param user
	 * @param contentType
	 * @param folderPathToContent
	 * @param smartObjInfo
	 * @throws PAMException
	 */
	protected void deleteSmartObjects(UserContextInterface user, String contentType, String folderPathToContent, List<SmartObjectInfo> smartObjInfo) throws PAMException {

		try {

			// Uses the reposIfc field below, so this must run from doExecute() after execute() has
			// set it.
			FolderInterface objectParentFolder = PAMMetadataUtils.getContentFolder(folderPathToContent, contentType, user);

			Iterator<SmartObjectInfo> itr = smartObjInfo.iterator();
			while (itr.hasNext()) {
				SmartObjectInfo info = itr.next();
                BaseDocumentSmartObjectStubInterface pubTypeStub = PAMMetadataUtils.findContentSmartObjectByTypeAndNameOrIdentifier(user, reposIfc, contentType, info.getDatabaseKey(), objectParentFolder, true);
				// An object not found by its database key is skipped without error.
				if (pubTypeStub != null) {
					// If one delete fails, the remaining entries are not processed, and objects
					// already deleted stay deleted.
					pubTypeStub.delete();
				}
			}
		} catch (Exception e) {
			throw new PAMException("Failed to delete list of metadata objects of type ["+contentType+"]", e);
		}
	}
	
	/**
	 * Locate the information service representation of the user names found in 
	 * the list of smart object info instances and return a Map of them for use in 
	 * creating metadata objects in the information service
	 * @param smartObjInfo
	 * @return
	 * @throws PAMException
	 */
	private Map<String, IdentityInterface> getUserNameToCredentialMap(Collection<SmartObjectInfo> smartObjInfo) throws PAMException {
        
		// Names are looked up through the executor's reposIfc field, not the admin repository used
		// for creation.
		Map<String, IdentityInterface> userNameToCredentialMap = new HashMap<String, IdentityInterface>();
		Map<String, String> undefinedUsers = new HashMap<String, String>();
		try {
			
			Iterator<SmartObjectInfo> itr = smartObjInfo.iterator();
			while (itr.hasNext()) {
				SmartObjectInfo info = itr.next();
				IdentityInterface creatorIdentIfc = null;
				String personName = info.getOwningPersonName();

				// Each distinct non-null name is queried once: names already found, or already
				// known to be missing, are skipped. Null names are left to the caller, which falls
				// back to the user's own person.
				if (personName != null && userNameToCredentialMap.get(personName) == null && undefinedUsers.get(personName) == null) {
            		PersonInterface person = PAMMetadataUtils.getPerson(personName, reposIfc);
            		if (person == null) {
            			// Missing names are collected instead of failing at once, so a single
            			// error can list all of them.
            			undefinedUsers.put(personName, personName);
            		} else {
                        userNameToCredentialMap.put(personName, person);
                    }
				}
			}
			
			// Two missing names u1 and u2 produce "[u1, u2]". HashMap gives no fixed order for the
			// names.
			if (undefinedUsers.size() > 0) {
				Iterator<String> iter = undefinedUsers.keySet().iterator();
				StringBuffer sb = new StringBuffer();
				while (iter.hasNext()) {
					String undefinedUser = iter.next();
					if (sb.length() > 0) {
						sb.append(", ");
					}
					sb.append(undefinedUser);
				}
				// Thrown inside the try, so the catch below wraps it. Its name list survives as
				// the cause's message.
				throw new PAMException("Failed to find user names in credential map: ["+sb.toString()+"]");
			}
			return userNameToCredentialMap;
		} catch (Exception e) {
			throw new PAMException("Failed to get user credentials for user names", e);
		}
	}
	
	/** Put out some standard debugging information to output logs and request logs */
	@Override
    protected void dumpBasicStatsToCommandLog()
    {
        // false keeps milliseconds in the displayed run time.
        boolean suppressMillis = false;
        StringBuffer sb = new StringBuffer();
        sb.append(DCConst.EL).append(DCConst.EL);
        sb.append("Information Service Timings: ").append(getExecutorGenericName()).append(DCConst.EL);
        sb.append("  Executor run time=").append(DCUtil.displayTimeStandard(getStatistics().getExecutorRunTime(), suppressMillis)).append(DCConst.EL);
        
        String runStats = sb.toString();
        ci.putLogContent(runStats);
   }
}
