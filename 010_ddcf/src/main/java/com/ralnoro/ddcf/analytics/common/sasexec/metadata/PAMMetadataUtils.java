package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.common.util.AppSpringContext;
import com.ralnoro.ddcf.analytics.common.util.ConfigProvider;
import com.ralnoro.ddcf.analytics.common.util.ListHelper;
import com.ralnoro.ddcf.analytics.common.util.PlatformServicesAndPropertiesReferent;
import com.ralnoro.ddcf.analytics.metadata.BaseDocumentSmartObjectStubInterface;
import com.ralnoro.ddcf.analytics.metadata.PAMPublicTypeConst;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Authorization;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathFilter;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.RoleInterface;
import com.ralnoro.services.security.Permission;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.SimpleUserIdentity;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.util.ChainedException;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Static helpers over the SAS metadata information service. The only state is the static
 * configProvider, which isMemberOfAnyPamGroup and getUsersListInternal read, so setConfigProvider
 * must run before either is called.
 */
public class PAMMetadataUtils {

	private static Logger logger = org.apache.log4j.Logger.getLogger(PAMMetadataUtils.class);
	
	
    /**
     * There are several privilege names in use to refer to a similar but subtly different
     * set of operations. This reduces the number of cases to handle.
     */
    public static final String PRIVNAME_READ = "Read";
    /**
     * Privileges are granted and denied in pairs: Read with ReadMetadata, Write with
     * WriteMetadata, Delete with CheckinMetadata. Only the second name of each pair is read back
     * when getIdentityAccessPrivsFromObject loads states.
     */
    public static final String PRIVNAME_READ_METADATA = "ReadMetadata";
    
    public static final String PRIVNAME_WRITE = "Write";
    public static final String PRIVNAME_WRITE_METADATA = "WriteMetadata";
    
    public static final String PRIVNAME_CHECKIN_METADATA = "CheckinMetadata";
    public static final String PRIVNAME_DELETE = "Delete";
    
    
    /**
     * Sometimes filters need to be ANDed or ORed together
     */
    public static final String FILTER_NAME = "Name";
    public static final String FILTER_DISPLAY_NAME = "DisplayName";

    
    /**
     * Identity of metadata type for group member
     * 
     */
	private static final String METADATA_TYPE_GROUP = "UserGroup";

    
    /**
     * Supplies the names of the PAM user, admin and ETL admin groups
     */
	private static ConfigProvider configProvider;
	
	/**
	 * This replaces the one shared provider for every caller in the class loader, not per thread
	 * or session.
	 */
	public static void setConfigProvider(final ConfigProvider cp){
		configProvider =cp;
	}


	/**
     * Helper method to setup any restrictions for the filter.
     * 
     * @param filter The filter to setup with any restrictions.
     */
    public static void setFilterRestrictionsAndTemplate(Filter filter) {

        // set filter to only use the omi protocol
        List<String> protocolList = new ArrayList<String>();
        // Any protocol list already on the filter is replaced; only the omi protocol is searched.
        protocolList.add("omi");
        filter.setProtocols(protocolList);
        
        //set filter to use minimal template
        String template = "<Templates>\n"
            			+ "  <Document>\n"
            			+ "    <Trees/>\n"
            			+ "    <Properties/>\n"
            			+ "    <ExternalIdentities/>\n"
            			+ "  </Document>\n"
            			+ "</Templates>";
        // Any template already set is replaced. This template asks only for the Document's Trees,
        // Properties and ExternalIdentities.
        filter.setOMRTemplate(template);
    }
	
	
    /**
     * Traverse a String containing a list of tokens separated by "/" delimiters. This method
     * alternatively can read the final token (the leaf-level node) or leave it to have re-derived by the caller.
     * 
     * @param user The UserContext
     * @param folderPath The "/"-delimited folder path
     * @param finalTokenRetriever A pass-back of the final token in the String, that is, the name of the leaf-level folder or document.
     * 				May be null if this element for the caller is unimportant.
     * @return The final folder holding the child document being sought, if defined in the path, or the folder that was desired to be
     * 			examined before the leaf child document special or the final token was to be used.
     * @throws PAMException
     */
    public static FolderInterface traverseFolderPath(UserContextInterface user, String folderPath, StringBuffer finalTokenRetriever) throws PAMException {

        FolderInterface folder = null;
        
        try {
	        // StringTokenizer skips empty tokens, so "/A//B/" yields the same tokens as "A/B". A
	        // path with no tokens fails at tokens[0] below, and that failure surfaces as a
	        // PAMException.
	        StringTokenizer st = new StringTokenizer(folderPath, "/");
	        String[] tokens = new String[st.countTokens()];
	        for (int i = 0; i < tokens.length; i++) {
	            tokens[i] = st.nextToken();
	        }
	
	        // get root folder
	        String rootFolderName = tokens[0];
	        RepositoryInterface ri = getUserFoundationRepository(user);
	        folder = ri.getRootFolder(rootFolderName);
	
	        // if root folder is null, throw an exception
	        if (folder == null) {
	            throw new IllegalArgumentException("Failed to find root folder under path ["+folderPath+"]");
	        }
	
	        // With a retriever, the last token is handed back instead of descended into. Example
	        // "A/B/C": with a retriever the result is folder B and "C" is appended; without one
	        // the result is folder C. A one-token path with a retriever returns the root and
	        // appends the root's own name.
	        int folderCount = tokens.length - ((finalTokenRetriever != null) ? 1 : 0);
	        // recurse folder children and return desired folder
	        for (int i = 1; i < folderCount; i++) {
	            String subFolderName = tokens[i];
	            folder = folder.getSubfolder(subFolderName);
	            if (folder == null) {
	                throw new IllegalArgumentException("Failed to find folder ["+subFolderName+"] under path ["+folderPath+"]");
	            }
	        }
	        
	        if (finalTokenRetriever != null) {
	        	// This appends rather than replaces, so the caller should pass an empty buffer.
	        	finalTokenRetriever.append(tokens[tokens.length - 1]);
	        }
	
        } catch (Exception e) {
        	// Every failure, including the not-found IllegalArgumentExceptions above, reaches the
        	// caller as a PAMException.
        	throw new PAMException("Failed to traverse folder path ["+folderPath+"]", e);
        }
        
        return folder;
    }
    
    
    /**
     * method returns the metadata foundation repository
     *
     * @return RepositoryInterface
     * @param user UserContextInterface
     * @throws com.ralnoro.services.ServiceException
     * @throws java.rmi.RemoteException
     */
    public static RepositoryInterface getUserFoundationRepository( UserContextInterface user )
    	throws RemoteException, ServiceException {

    	RepositoryInterface reposIfc = null;

    	reposIfc = user.getAuthServer().getFoundationRepository();

    	return reposIfc;
    }
    
    
    /**
     * Get a list of identity objects into a name-keyed map from an iterator of identity names. 
     * @param nameIterator
     * @return Map of MetadataInterface keyed by Identity names, or null if the search failed.
     */
    public static Map<String, MetadataInterface> getIdentMap(Iterator<String> nameIterator, RepositoryInterface repository) {
    	
    	try {
	    	Filter filter = new Filter();
	        FilterComponent fc = new FilterComponent();
	        while (nameIterator.hasNext()){
	        	// There is one name component per requested identity, combined under one parent
	        	// component so all names are fetched in a single search. An empty iterator leaves
	        	// the parent with no sub-components.
	        	FilterComponent sfc = new FilterComponent(FILTER_NAME, 0, nameIterator.next());
	        	fc.addComponent(sfc);
	        }
	        fc.setAggregation(1);
	        filter.setFilterComponent(fc);
	        filter.setType("Identity");
	        filter.setOMRFlags(16);
	        List identList = repository.search(filter);
	        // The map is keyed by getName(); if two returned identities share a name, the later
	        // one replaces the earlier.
	        Map<String,MetadataInterface> result = new HashMap<String,MetadataInterface>();
	        Iterator identIt = identList.iterator();
	        while (identIt.hasNext()){
	        	MetadataInterface mi = (MetadataInterface) identIt.next();
	        	result.put(mi.getName(), mi);
	        }
	        return result;
    	} catch(Exception ex){
    		ChainedException.printStackTrace(ex, System.out, true);
    		// Any failure is printed to standard output and reported only as a null return, so
    		// callers must check for null.
    		return null;
    	}
    	
    }

	/**
	 * Return a list of people or groups and the permissions they have assigned to the smart object users. 
	 * 
	 * @param reposIfc The repository service for metadata
	 * @param smartObj The smart object for which discovery is desired
	 * @param accessPrivsForIdentities A HashMap in which to deposit the identity names with LinkedIdentityInfo classes to help describe the privileges.
	 * @throws PAMException A Platform Analytics exception generated by the caller
	 */
	protected static void getIdentityAccessPrivsFromObject(RepositoryInterface reposIfc, MetadataInterface smartObj, Map<String, LinkedIdentityInfo> accessPrivsForIdentities) throws PAMException {
		
		try {
			// Generate resource URL for the object. Format is:
			// "OMSOBJ:" + Metadata_Type + "/" + FQID_of_object.
			MetadataServerInterface si = (MetadataServerInterface) reposIfc.getServer();
			Root root = (Root)smartObj.getRepositoryEntity();
			// A type T and FQID F give "OMSOBJ:T/F".
			String resource = "OMSOBJ:" + root.getCMetadataType() + "/" + root.getFQID();
	
			// Obtain a list of the Authorization info.
			List auths = si.getAuthorizationsOnObj(resource, null, null, 0);
	
	        // Make quick list of unique identities
            Map<String, String> uniqueIdentityNames = new HashMap<String, String>();
	        Iterator<Authorization> authorizations = auths.iterator();
	        while (authorizations.hasNext()){
	        	Authorization auth = authorizations.next();
	        	// The map is used as a set, so each identity name is looked up once even when it
	        	// has several authorization entries.
	        	uniqueIdentityNames.put(auth.getIdentName(), auth.getIdentName());
	        }
	        
	        // Use fast find to get all the identities all at once
	        Map identMap = PAMMetadataUtils.getIdentMap(uniqueIdentityNames.keySet().iterator(), reposIfc);
	        
	        // Generate the LinkedIdentityInfo entries for the results
	        Iterator idents = identMap.values().iterator();
	        while (idents.hasNext()){
	        	IdentityInterface ident = (IdentityInterface) idents.next();
	        	// The map holds every identity named in any authorization entry, including those
	        	// whose entries are skipped by the source test below.
	        	LinkedIdentityInfo identInfo = new LinkedIdentityInfo(ident.getGUID(), ident.getName(), ident.getDisplayName(), ident instanceof IdentityGroupInterface, ident instanceof RoleInterface);
	        	// Construction is not a user change; clearing here gives a clean baseline.
	        	identInfo.clearChangedFlags();
	        	accessPrivsForIdentities.put(ident.getName(),identInfo);
	        }
	        
	        // Loop through the authorization entries
	        // This part is required because the metadata server holds data permission records in a generic way.
	        // Translate this into the read, write and delete states of each identity. See below.
	        authorizations = auths.iterator();
	        while (authorizations.hasNext()){
	        	
	        	// Initialize for each object
	        	int readState = IdentityInfo.PRIV_NO_EXPLICIT_PRIV, writeState = IdentityInfo.PRIV_NO_EXPLICIT_PRIV, deleteState = IdentityInfo.PRIV_NO_EXPLICIT_PRIV;
	        	
	        	// Deny and grant assignements are
	        	// listed as separate entries in the data permission list 
	        	// for the smart object.
	        	Authorization auth = authorizations.next();
	        	// Only entries with auth source 1 change states. An identity whose entries all
	        	// have another source keeps the states it got at construction.
	        	if (auth.getAuthSource() == 1){
		        	String identityName = auth.getIdentName();
		        	LinkedIdentityInfo identInfo = accessPrivsForIdentities.get(identityName);
		        	
		        	String actionName = auth.getAuthAction();
		        	String verbName = auth.getAuthType();
		        	
		        	// Will process the metadata permission objects one at a time.
		        	// Make sure to use the right name for the verb, namely, 
		        	// DENY or GRANT matching to the correct append settings
		        	if (actionName.equalsIgnoreCase(PAMMetadataUtils.PRIVNAME_READ_METADATA)){
		        		// State codes are read 1 grant / 2 deny, write 4 / 5, delete 7 / 8. Any
		        		// verb other than Grant, ignoring case, counts as a deny. Entries are
		        		// applied in list order, so a later entry for the same identity and action
		        		// overwrites an earlier one.
		        		readState = verbName.equalsIgnoreCase("Grant")? IdentityInfo.PRIV_GRANT_READ : IdentityInfo.PRIV_DENY_READ;
		        		identInfo.setReadState(readState);
		        	} else if (actionName.equalsIgnoreCase(PAMMetadataUtils.PRIVNAME_WRITE_METADATA)){
		        		writeState = verbName.equalsIgnoreCase("Grant")? IdentityInfo.PRIV_GRANT_WRITE : IdentityInfo.PRIV_DENY_WRITE;
		        		identInfo.setWriteState(writeState);
		        	} else if (actionName.equalsIgnoreCase(PAMMetadataUtils.PRIVNAME_CHECKIN_METADATA)){
		        		// The delete state is derived from CheckinMetadata, matching the pairing
		        		// in grantDeleteDataPrivs.
		        		deleteState = verbName.equalsIgnoreCase("Grant")? IdentityInfo.PRIV_GRANT_DELETE : IdentityInfo.PRIV_DENY_DELETE;
		        		identInfo.setDeleteState(deleteState);
		        	}
		        	
		        	// The states just read are the baseline, not changes
		        	identInfo.clearChangedFlags();
	        	}
	        }
		} catch (Exception e){
			throw new PAMException("Failed to retrieve Smart Object identity access privileges", e );
		}
	}


	/**
	 * Each grant and deny helper sets one pair of permissions on the object. In
	 * createSmartObjectAndSetPrivileges an update() follows to commit them.
	 */
	public static void grantReadDataPrivs(MetadataInterface smartObj, IdentityInterface identIfc) throws ServiceException, RemoteException {
	    smartObj.setPermission( identIfc, new Permission("GRANT", PAMMetadataUtils.PRIVNAME_READ, null) );
	    smartObj.setPermission( identIfc, new Permission("GRANT", PAMMetadataUtils.PRIVNAME_READ_METADATA, null) );
	}
	 
	public static void grantWriteDataPrivs(MetadataInterface smartObj, IdentityInterface identIfc) throws ServiceException, RemoteException {
	    smartObj.setPermission( identIfc, new Permission("GRANT", PAMMetadataUtils.PRIVNAME_WRITE, null) );
	    smartObj.setPermission( identIfc, new Permission("GRANT", PAMMetadataUtils.PRIVNAME_WRITE_METADATA, null) );
	}
	 
	public static void grantDeleteDataPrivs(MetadataInterface smartObj, IdentityInterface identIfc) throws ServiceException, RemoteException {
	    smartObj.setPermission( identIfc, new Permission("GRANT", PAMMetadataUtils.PRIVNAME_DELETE, null) );
	    smartObj.setPermission( identIfc, new Permission("GRANT", PAMMetadataUtils.PRIVNAME_CHECKIN_METADATA, null) );
	}


	public static void denyReadDataPrivs(MetadataInterface smartObj, IdentityInterface identIfc) throws ServiceException, RemoteException {
	    smartObj.setPermission( identIfc, new Permission("DENY", PAMMetadataUtils.PRIVNAME_READ, null) );
	    smartObj.setPermission( identIfc, new Permission("DENY", PAMMetadataUtils.PRIVNAME_READ_METADATA, null) );
	}
	 
	public static void denyWriteDataPrivs(MetadataInterface smartObj, IdentityInterface identIfc) throws ServiceException, RemoteException {
	    smartObj.setPermission( identIfc, new Permission("DENY", PAMMetadataUtils.PRIVNAME_WRITE, null) );
	    smartObj.setPermission( identIfc, new Permission("DENY", PAMMetadataUtils.PRIVNAME_WRITE_METADATA, null) );
	}
	 
	public static void denyDeleteDataPrivs(MetadataInterface smartObj, IdentityInterface identIfc) throws ServiceException, RemoteException {
	    smartObj.setPermission( identIfc, new Permission("DENY", PAMMetadataUtils.PRIVNAME_DELETE, null) );
	    smartObj.setPermission( identIfc, new Permission("DENY", PAMMetadataUtils.PRIVNAME_CHECKIN_METADATA, null) );
	}


	/**
	 * Both GRANT and DENY entries are removed for each name, so the identity is left with neither
	 * for that privilege. privName2 may be null to clear a single name.
	 */
	public static void removeDataPrivs(MetadataInterface smartObj, IdentityInterface identIfc, String privName1, String privName2) throws ServiceException, RemoteException {
	    List identities = new ArrayList();
	    identities.add(identIfc);
	    List permissions = new ArrayList();
	    permissions.add(new Permission("GRANT", privName1, null));
	    permissions.add(new Permission("DENY", privName1, null));
	    if (privName2 != null){
		    permissions.add(new Permission("GRANT", privName2, null));
		    permissions.add(new Permission("DENY", privName2, null));
	    }
	    smartObj.removePermissions( identities, permissions );
	}


	/**
	 * The repository is connected with the user context held by the session, not with user itself.
	 */
	public static RepositoryInterface getUserNamedRepository(InformationServiceInterface infoServiceIfc, UserContextInterface user, String reposName) throws PAMException {
	
		RepositoryInterface reposIfc = null;
		
		try {
			SessionContextInterface sessionContext = user.getSessionContext();
			reposIfc = infoServiceIfc.connectByName(sessionContext.getUserContext(), reposName);
		} catch (ServiceException e) {
			throw new PAMException("ServiceException getting repository in "+PAMMetadataUtils.class.getName(), e);
		} catch (RemoteException e) {
			throw new PAMException("RemoteException getting repository in "+PAMMetadataUtils.class.getName(), e);
		}
		
		return reposIfc;
	}

	
	public static List getUnorderedSmartObjectList(RepositoryInterface repository, FilterInterface filter) throws RemoteException, PAMException {
	
		try {
			// get unordered list of objects in output repository
			List unorderedObjectList = repository.search(filter);
			return unorderedObjectList;
		} catch (ServiceException e) {
			throw new PAMException("ServiceException in IOManager:getUnorderedSmartObjectList", e);
		}
	}
	

	public static List<BaseDocumentSmartObjectStubInterface> getUnorderedFolderBasedSmartObjectList(RepositoryInterface repository, FolderInterface folder) throws RemoteException, PAMException {
		
		List<BaseDocumentSmartObjectStubInterface> unorderedObjectList = null;
		
		try {
			// get unordered list of objects in the folder
			unorderedObjectList = folder.getItems();
			// A null item list becomes an empty list, so callers can iterate without a null check.
			if (unorderedObjectList == null){
				unorderedObjectList = new ArrayList<BaseDocumentSmartObjectStubInterface>();
			}
			return unorderedObjectList;
		} catch (ServiceException e) {
			throw new PAMException("ServiceException in IOManager:getUnorderedFolderBasedSmartObjectList", e);
		}
	}
	

	/**
	 * Get a named identity from the given metadata group
	 * @param identityName Name of the user or group to find
	 * @param systemMetaGroupName Group name to search for members
	 * @param reposIfc Repository access information for metadata
	 * @return The found identity
	 * @throws Exception if the identity is not found
	 */
	public static IdentityInterface getNamedIdentityFromGroup(String identityName, String systemMetaGroupName, RepositoryInterface reposIfc) throws Exception {
	
		IdentityInterface identity = null;
		
		try {
			// Only direct members that are groups or persons are searched, not roles and not
			// members of nested groups. The name match is exact and case-sensitive, and the first
			// match wins.
			List allIdentities = PAMMetadataUtils.getMemberIdentitiesFromGroup(systemMetaGroupName, reposIfc, false);
			for (int i=0; i < allIdentities.size(); i++){
				IdentityInterface identityCheck = (IdentityInterface)allIdentities.get(i);
				String identName = identityCheck.getName();
				if (identName != null && identName.equals(identityName)){
					identity = identityCheck;
					break;
				}
			}
			
			if (identity == null) {
				String message = MessageFormat.format("The user or group called {0} was not found in the SAS Metadata server.", identityName);
				// This PAMException, like any lookup failure, is wrapped in a plain Exception
				// below.
				throw new PAMException(message);
			}
		} catch( Exception e ) {
			throw new Exception("Failed to find named identity for ["+identityName+"]", e);
		}
	
		return identity;
	}

	
	/**
	 * Get a named identity from the roles that are members of the given metadata group.
	 * @param identityName Name of the user or group to find
	 * @param systemMetaGroupName Group name to search for members
	 * @param reposIfc Repository access information for metadata
	 * @return The found identity
	 * @throws Exception if the identity is not found
	 */
	public static IdentityInterface getNamedIdentityFromGroupAndRoles(String identityName, String systemMetaGroupName, RepositoryInterface reposIfc) throws Exception {
	
		IdentityInterface identity = null;
		
		try {
			// Same as getNamedIdentityFromGroup, but only direct members that are roles are
			// searched.
			List allIdentities = PAMMetadataUtils.getMemberIdentitiesFromGroup(systemMetaGroupName, reposIfc, true);
			for (int i=0; i < allIdentities.size(); i++){
				IdentityInterface identityCheck = (IdentityInterface)allIdentities.get(i);
				String identName = identityCheck.getName();
				if (identName != null && identName.equals(identityName)){
					identity = identityCheck;
					break;
				}
			}
			
			if (identity == null) {
				String message = MessageFormat.format("The user or group called {0} was not found in the SAS Metadata server.", identityName);
				throw new PAMException(message);
			}
		} catch( Exception e ) {
			throw new Exception("Failed to find named identity for ["+identityName+"]", e);
		}
	
		return identity;
	}

	
	/**
	 * Get one person identity from the metadata server. The person
	 * name must be unique, otherwise an exception is thrown.
	 * 
	 * @param personName
	 * @param reposIfc
	 * @return The found person, or null if not found
	 * @throws Exception
	 */
	public static PersonInterface getPerson(String personName, RepositoryInterface reposIfc) throws Exception {
		return getPerson(personName, reposIfc, false);
	}
	
	
	/**
	 * Get one person identity from the metadata server. The person
	 * name must be unique, otherwise an exception is thrown.
	 * 
	 * @param personName
	 * @param reposIfc
	 * @param searchByDisplayName Search by display name instead of name
	 * @return The found person, or null if not found
	 * @throws Exception
	 */
	public static PersonInterface getPerson(String personName, RepositoryInterface reposIfc, boolean searchByDisplayName) throws Exception {
	
		PersonInterface personIfc = null;
		
		try {
			// Setup filter to search for persons
			// Set the filter name key.
			String searchCriteria = (searchByDisplayName ? FILTER_DISPLAY_NAME : FILTER_NAME);
			Filter filter = new Filter(searchCriteria, 0, personName);
			filter.setType( "Person" );
			List personList = reposIfc.search(filter);
			// Two or more matches are an error rather than picking one. Zero matches return null,
			// and any exception is wrapped in a plain Exception.
			if (personList.size() > 1){
				String message = MessageFormat.format("The person named {0} was found two or more times.", personName);
				throw new PAMException(message);
			}
			if (personList.size() == 1){
				personIfc = (PersonInterface)personList.get(0);
			}
		} catch( Exception e ) {
			throw new Exception("Failed to find person with name ["+personName+"}", e);
		}
	
		return personIfc;
	}

	
	/**
	 * Get one group identity from the metadata server. The group
	 * name must be unique, otherwise an exception is thrown.
	 * 
	 * @param groupName
	 * @param reposIfc
	 * @return The found group, or null if not found
	 * @throws PAMException
	 */
	public static IdentityGroupInterface getGroup(String groupName, RepositoryInterface reposIfc) throws PAMException {
	
		IdentityGroupInterface groupIfc = null;
		
		try {
			// Setup filter to search for groups
			// Set the filter name key.
			Filter filter = new Filter(FILTER_NAME, 0, groupName);
			filter.setType( "IdentityGroup" );
			List groupList = reposIfc.search(filter);
			if (groupList.size() > 1){
				String message = MessageFormat.format("The group named {0} was found two or more times.", groupName);
				throw new PAMException(message);
			}
			// None found returns null; callers such as createSmartObjectAndSetPrivileges treat
			// null as an error themselves.
			if (groupList.size() == 1){
				groupIfc = (IdentityGroupInterface)groupList.get(0);
			}
		} catch( Exception e ) {
			throw new PAMException("Failed to find group with name ["+groupName+"}", e);
		}
	
		return groupIfc;
	}

	
	/**
	 * Get a list of identity objects for the direct-member identities of
	 * the given group.
	 * 
	 * @param systemMetaGroupName Metadata group name whose identities are desired
	 * @param reposIfc Metadata repository interface data
	 * @param getRoles Boolean. Set to true if the desired return is a list of roles
	 * 		or false if the desired list is of groups and persons.
	 * 		
	 * @return List of IdentityInterface objects for each found member identity
	 */
	public static List getMemberIdentitiesFromGroup(String systemMetaGroupName, RepositoryInterface reposIfc, boolean getRoles) throws Exception {
	
		List foundIdentities = null;
		
		try {
			foundIdentities = new ArrayList();
			// Setup filter to search for the group
			// Set the filter name key.
			Filter filter = new Filter(FILTER_NAME, 0, systemMetaGroupName);
			filter.setType( "IdentityGroup" );
			List groupList = reposIfc.search(filter);
			// Exactly one group with this name must exist; zero or several fail.
			if (groupList.size() == 0){
				String message = MessageFormat.format("The system role {0} was not found. This role must be in place in metadata or the Warranty Analysis system cannot run.", systemMetaGroupName);
				throw new PAMException(message);
			} else if (groupList.size() > 1){
				String message = MessageFormat.format("The system role {0} was found two or more times. This role must be in place only once in metadata or the Warranty Analysis system cannot run.", systemMetaGroupName);
				throw new PAMException(message);
			}
			IdentityGroupInterface idg = (IdentityGroupInterface)groupList.get(0);
			List memberList = idg.getMembers();
	
	        // Only direct members are examined; nested groups are not expanded.
	        for (int i = 0; i < memberList.size(); i++) {
	            Object member = memberList.get(i);
	            // A member that implements both RoleInterface and IdentityGroupInterface also
	            // passes the second test, so with getRoles false it is returned as well.
	            if (( getRoles && member instanceof RoleInterface )
	            	|| (! getRoles && (member instanceof IdentityGroupInterface || member instanceof PersonInterface))) {
	            	foundIdentities.add(member);
	            }
	        }		
		} catch( Exception e ) {
			throw new Exception("Failed to retrieve member identities for meta group "+systemMetaGroupName);
		}
	
		return foundIdentities;
	}


	/**
	 * Get a list of all identity groups that are not roles.
	 * Can optionally get a list of roles by setting the getRoles flag.
	 * 
	 * @param reposIfc Metadata repository interface data
	 * @param getRoles Boolean. Set to true if the desired return is a list of roles
	 * 		or false if the desired list is of non-role groups.
	 * 		
	 * @return List of IdentityGroupInterface objects for each found group
	 */
	public static List getAllIdentityGroups(RepositoryInterface reposIfc, boolean getRoles) throws Exception {
	
		List foundIdentityGroups = null;
		
		try {
			foundIdentityGroups = new ArrayList();
			// Setup filter to search for all identity groups
			Filter filter = new Filter();
			filter.setType( "IdentityGroup" );
			// There is no name condition: every IdentityGroup in the repository is fetched.
			List groupList = reposIfc.search(filter);
			
	        for (int i = 0; i < groupList.size(); i++) {
	            Object member = groupList.get(i);
	            if (getRoles && member instanceof RoleInterface ){
	            	foundIdentityGroups.add(member);
	            } else if (!getRoles && (member instanceof IdentityGroupInterface && !(member instanceof RoleInterface))) {
	            	foundIdentityGroups.add(member);
	            }
	        }		
		} catch( Exception e ) {
			throw new Exception("Failed to retrieve all non-role groupsmember identities for meta group");
		}
	
		return foundIdentityGroups;
	}

	
	/**
	 * Get an entire listing of groups, roles and persons
	 * saying which ones are members of which in the security tree. 
	 * <p>Use the results to pre-load list boxes or nodes for a "chooser" panel.
	 * The return object may require some additional massaging before
	 * the data can be used with an MVC pattern, e.g. before
	 * proceeding to change the lookup list for a group. To do this, simply find
	 * other groups that start with the parent object's name in them and
	 * use whatever logic is appropriate.
	 * 
	 * @param reposIfc
	 * @return The root node of the identity tree
	 * @throws Exception
	 */
	public static LinkedIdentityInfo getRawGroupRolePersonListing(RepositoryInterface reposIfc) throws Exception {
	
		try {
			// Set up a filter to retrieve the member data
			Filter filter = new Filter();
			// The template asks for each group's MemberIdentities, so member lists are part of the
			// search result.
			String template = "<Templates><IdentityGroup><MemberIdentities/></IdentityGroup></Templates>";
			filter.setOMRTemplate(template);
			filter.setOMRFlags(filter.getOMRFlags()|4);
			filter.setType( "IdentityGroup" );
			
			// The root carries no GUID or name. Every group returned by the search hangs directly
			// below it, and also below each group that contains it.
			LinkedIdentityInfo rootIdent = new LinkedIdentityInfo(null, null, null, false, false);
			// Both maps are keyed by group name and shared across the whole recursion.
			Map alreadyTraversedGroups = new HashMap();
			Map preDigestedIdentityTreeNodes = new HashMap();
			
			List metaObjList = reposIfc.search(filter);
			recurseAndCacheIdentities(metaObjList, rootIdent, alreadyTraversedGroups, preDigestedIdentityTreeNodes);	
			
			return rootIdent;
		} catch( Exception e ) {
			throw new Exception("Failed to retrieve stuff", e);
		}
	}

	   
	/**
	 * Recurse through group and user memberships and 
	 * add all of them to the result data with the
	 * proper hierarchy. Each group is traversed
	 * only once.
	 * <p>
	 * The result is the full tree with using 
	 * "already traversed" optimization to retain an
	 * absolute minimum of duplicate data. 
	 * 
	 * @param memberList
	 * @param identParent
	 * @param alreadyTraversedGroups
	 * @param preDigestedIdentityTreeNodes
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	private static void recurseAndCacheIdentities(List memberList, LinkedIdentityInfo identParent, Map alreadyTraversedGroups, Map preDigestedIdentityTreeNodes) throws RemoteException, ServiceException {
		
        // A null member list is treated as empty.
        for (int i = 0; memberList != null && i < memberList.size(); i++) {
            Object member = memberList.get(i);
            if (member instanceof PersonInterface){
            	PersonInterface pifc = (PersonInterface)member;
            	// Persons get a new node at each place they appear; only group nodes are shared.
            	LinkedIdentityInfo identPerson = new LinkedIdentityInfo(pifc.getGUID(), pifc.getName(), pifc.getDisplayName(), false, false);
            	identParent.addChild(identPerson);
            } else if (member instanceof IdentityGroupInterface){
            	
               	// check to see if already traversed
            	IdentityGroupInterface currentGroup = (IdentityGroupInterface)member;
            	String currentGroupName = currentGroup.getName();
                IdentityGroupInterface testGroup = (IdentityGroupInterface) alreadyTraversedGroups.get(currentGroupName);
                if (testGroup == null) {
                	
                	// If never seen, then the test group reference
                	// will be still null. Add object to the list to
                	// avoid re-traversal. Generate info object and add to the layout tree.
                	boolean isRole = currentGroup instanceof RoleInterface;
                	// The group is registered before recursing, so a membership cycle leading back
                	// to it reaches the cached branch instead of recursing again.
                	alreadyTraversedGroups.put(currentGroupName, currentGroup);
                	LinkedIdentityInfo identGroup = new LinkedIdentityInfo(currentGroup.getGUID(), currentGroupName, currentGroup.getDisplayName(), true, isRole);
                	identParent.addChild(identGroup);
                	// Groups are keyed by name, so two distinct groups with the same name would
                	// share one node.
                	preDigestedIdentityTreeNodes.put(currentGroupName, identGroup);
                	
                	// Recursively traverse all member identities. Indexed so that the same deal doesn't have to happen over and over again.
                	List childMemberList = currentGroup.getMembers();
	                recurseAndCacheIdentities(childMemberList, identGroup, alreadyTraversedGroups, preDigestedIdentityTreeNodes);
                } else {
                	
                	// Avoid re-traversal by getting the already-parsed nodes from the content tree
                	// and adding the current node to the parent
                	LinkedIdentityInfo identGroup = (LinkedIdentityInfo)preDigestedIdentityTreeNodes.get(currentGroupName);
                	// The same LinkedIdentityInfo instance is added under every parent that
                	// contains the group, so the result is a graph with shared nodes rather than a
                	// tree of copies. A change to one occurrence shows at all of them. With a
                	// membership cycle, a node becomes its own descendant, so anything walking
                	// this structure needs its own guard.
                	identParent.addChild(identGroup);
                }
            }
        }
	}


	/**
	 * Depth-first search for non-role groups whose name equals groupName, ignoring case. Roles and
	 * their subtrees are skipped, and the search does not descend below a matching group, so
	 * same-named groups beneath a match are not reported. Results are deduplicated by name,
	 * ignoring case.
	 */
	public static void findIdentityGroupsMatchingName(List<LinkedIdentityInfo> matchingGroups, LinkedIdentityInfo rootIdent, String groupName) throws Exception {
		findIdentityGroupsMatchingName(matchingGroups, rootIdent, groupName, new IdentityHashMap<LinkedIdentityInfo, LinkedIdentityInfo>());
	}


	/**
	 * Each node is searched at most once, so a membership cycle in the graph ends the search.
	 */
	private static void findIdentityGroupsMatchingName(List<LinkedIdentityInfo> matchingGroups, LinkedIdentityInfo rootIdent, String groupName, Map<LinkedIdentityInfo, LinkedIdentityInfo> visited) throws Exception {
		if (visited.put(rootIdent, rootIdent) != null){
			return;
		}
		
		try {
			// Recursively analyze any group nodes and their names
			List<LinkedIdentityInfo> children = rootIdent.getChildren();
			for (int i=0; i < children.size(); i++){
				LinkedIdentityInfo identInfo = children.get(i);
				
				// Check group identity and recurse
				if (identInfo.getIsGroup() && ! identInfo.getIsRole()){
					String identName = identInfo.getName();
					if (identName.equalsIgnoreCase(groupName)){
						// Add only if not already added (identities might be in a tree more than once)
						if (! identityAlreadyInList(identInfo, matchingGroups)){
							matchingGroups.add(identInfo);
						}
					} else {
						// Recurse now that test for the current node name
						findIdentityGroupsMatchingName(matchingGroups, identInfo, groupName, visited);
					}
				}
			}
		} catch( Exception e ) {
			throw new Exception("Failed to find identity groups matching name ["+groupName+"]");
		}
	}


	/**
	 * Returns the first node, depth-first, whose name equals identTargetName ignoring case. That
	 * is the matching node itself, not its parent. Groups and roles are descended into, and null
	 * is returned when nothing matches.
	 */
	public static LinkedIdentityInfo findIdentityGroupWithTargetAsMember(LinkedIdentityInfo identParent, String identTargetName) throws Exception {
		return findIdentityGroupWithTargetAsMember(identParent, identTargetName, new IdentityHashMap<LinkedIdentityInfo, LinkedIdentityInfo>());
	}


	/**
	 * Each node is searched at most once, so a membership cycle in the graph ends the search.
	 */
	private static LinkedIdentityInfo findIdentityGroupWithTargetAsMember(LinkedIdentityInfo identParent, String identTargetName, Map<LinkedIdentityInfo, LinkedIdentityInfo> visited) throws Exception {
		if (visited.put(identParent, identParent) != null){
			return null;
		}
		
		LinkedIdentityInfo foundIdentityInGroupTree = null;
		
		try {
			// Recursively analyze any group nodes and their names
			List<LinkedIdentityInfo> children = identParent.getChildren();
			for (int i=0;  foundIdentityInGroupTree == null && i < children.size(); i++){
				LinkedIdentityInfo identInfo = children.get(i);
				
				// Check group identity and recurse
				String identName = identInfo.getName();
				if (identName.equalsIgnoreCase(identTargetName)){
					foundIdentityInGroupTree = identInfo;
				} else {
					if (identInfo.getIsGroup()){
						foundIdentityInGroupTree = findIdentityGroupWithTargetAsMember(identInfo, identTargetName, visited);
					}
				}
			}
		} catch( Exception e ) {
			throw new Exception("Failed to find identity parent for target ["+identTargetName+"]");
		}
		
		return foundIdentityInGroupTree;
	}


	/**
	 * This is a linear scan comparing names ignoring case, so identities that differ only in case
	 * count as duplicates.
	 */
	protected static boolean identityAlreadyInList(LinkedIdentityInfo identInfo, List<LinkedIdentityInfo> foundIdentities) throws RemoteException {
	
		boolean alreadyInList = false;
	
		// Test existence of a duplicate and exit if already there
		String identName = identInfo.getName();
		for (int testIdx = 0; testIdx < foundIdentities.size(); testIdx++){
			LinkedIdentityInfo testIdent = foundIdentities.get(testIdx);
			if (testIdent.getName().equalsIgnoreCase(identName)){
				alreadyInList = true;
				break;
			}
		}
		return alreadyInList;
	}

	
	/**
	 * Derive the folder in which the content data resides, using a combination of caching and forcing-new on call
	 * 
	 * @param contentType The content type whose folder is being found in the user's session
	 * @param user The user's UserContext
	 * @return FolderInterface for the desired content folder, either newly cached or discovered
	 * @throws ServiceException
	 * @throws RemoteException
	 */
    public static FolderInterface getContentFolder(String folderPathToContent, String contentType, UserContextInterface user) throws ServiceException, RemoteException, PAMException {
    	
        FolderInterface objectParentFolder;
        boolean doFullTraversal = false;

        // There is one cache entry per content type, kept in the user's session attributes.
        String cacheFolderName = "CachedFolder_"+contentType;
        objectParentFolder = (FolderInterface) user.getSessionContext().getAttribute(cacheFolderName);
        
        if (objectParentFolder == null) {
        	doFullTraversal = true;
        } else {
        	try {
	        	// test for validity of the cached folder. If it doesn't respond, then get it again.
	        	objectParentFolder.getName();
        	} catch (Exception e){
        		// Any exception from the probe forces a fresh lookup, not only a lost connection.
        		doFullTraversal = true;
        	}
        }
        
        if (doFullTraversal) {
            // The fresh lookup always resolves the same configured location with the admin
            // context, whatever the content type; contentType only separates the cache entries. A
            // null result is stored as well, so the next call sees null and looks up again.
            objectParentFolder = getContentFolderUncachedForCustomAnalysis();
	        user.getSessionContext().setAttribute(cacheFolderName, objectParentFolder);
        }
        
        return objectParentFolder;
    }

    
    public static FolderInterface getFolderByName(String folderName, UserContextInterface uci) throws PAMException {

    	FolderInterface folderIfc = null;
    	
    	try {
		    PlatformServicesAndPropertiesReferent pfsRef = (PlatformServicesAndPropertiesReferent)AppSpringContext.getApplicationContext().getBean("apaBeanPFSProperties");
			
			// make pathurl to current folder
			PathUrl pathurl = new PathUrl(folderName);
			// folderName is taken as a path URL, and the search is limited to Tree objects.
			Filter filter = new PathFilter(pathurl);
			filter.setType("Tree");
						
			// select the folder at the path
			List folderList = pfsRef.getInformationServiceInstance().search(uci, filter);
					
			// check for results
			if (folderList.size() > 1){
				String message = MessageFormat.format("The folder named {0} was found two or more times.", folderName);
				throw new RuntimeException(message);
			}

			if (folderList.size() == 1){
				folderIfc = (FolderInterface)folderList.get(0);
			}
		} catch( Exception e ) {
			throw new PAMException(e);
		}

    	return folderIfc;
    }
    

    private static FolderInterface getContentFolderUncachedForCustomAnalysis() throws PAMException {
		
        // work through the folder structure
    	String folderPath = (String) AppSpringContext.getApplicationContext().getBean("customAnalyisTargetLocationURI");
        PlatformServicesAndPropertiesReferent pfsRef = (PlatformServicesAndPropertiesReferent)AppSpringContext.getApplicationContext().getBean("apaBeanPFSProperties");
        // The folder is located with the admin user's context, so the caller's own rights do not
        // affect whether it is found.
        UserContextInterface sasAdminUser = pfsRef.getSasAdminUserContext();
        FolderInterface objectParentFolder = getFolderByName(folderPath, sasAdminUser);
        
        return objectParentFolder;

    }
    

	/**
	 * Find the external document identities (database keys) of the
	 * smart objects in the given folder.
	 * 
     * @param reposIfc Repository information object
     * @param objectParentFolder The folder holding the smart objects
     * @return A list of Smart Object Database Key identifiers (ExternalIdentityId) for the Smart Objects.
     * @throws Exception
	 */
    public static List<String> findAccessibleContentSmartObjectExternalIdsByType(RepositoryInterface reposIfc, FolderInterface objectParentFolder) throws Exception {
        	
		List<String> objectDbIds = new ArrayList<String>();
    		
    	try {
    		List smartObjects = PAMMetadataUtils.getUnorderedFolderBasedSmartObjectList(reposIfc, objectParentFolder);
    		
    		// The items are walked from last to first, so the ids come back in reverse folder
    		// order. A null database key is added as null.
    		for (int resIdx = (smartObjects.size()-1); resIdx >= 0; resIdx--){
    			BaseDocumentSmartObjectStubInterface metaObj = (BaseDocumentSmartObjectStubInterface)smartObjects.get(resIdx);

    	    	boolean retrieveId = true;
    			if (retrieveId){
    	            String dbKey = metaObj.getDatabaseKey();
    				objectDbIds.add(dbKey);
    			}
    		}
    	} catch (Exception e){
    		throw new Exception("Failed to find content object for type ["+objectParentFolder.getName()+"]", e);
    	}

    	return objectDbIds;
    }    


    /**
     * 
     * @param reposIfc
     * @param contentType
     * @param user
     * @param info
     * @param creatorIdentIfc
     * @param objectParentFolder
     * @return
     * @throws PAMException
     */
    public static BaseDocumentSmartObjectStubInterface createSmartObjectAndSetPrivileges(RepositoryInterface reposIfc, String contentType, UserContextInterface user, SmartObjectInfo info, IdentityInterface creatorIdentIfc, FolderInterface objectParentFolder) throws PAMException {
    
    	try {
            // The class for the type must have a public constructor taking (RepositoryInterface,
            // String, String, String, FolderInterface); getConstructor finds only public ones.
            // Arguments are passed as object name, database key, text type and parent folder.
            Class objectClass = PAMPublicTypeConst.getImplementationClassForType(contentType);
			Constructor createConstructor = objectClass.getConstructor(new Class[]{ RepositoryInterface.class, String.class, String.class, String.class, FolderInterface.class });
            Object createdObject = createConstructor.newInstance( new Object[]{reposIfc, info.getObjectName(), info.getDatabaseKey(), info.getTextType(), objectParentFolder} );
            
    		BaseDocumentSmartObjectStubInterface warrantyStub = (BaseDocumentSmartObjectStubInterface) createdObject;
            warrantyStub.setDatabaseKey( info.getDatabaseKey() );
            // The object is written once before any permission is set. If anything after this
            // fails, the object already exists and the catch only wraps the exception; nothing
            // here removes the object.
            warrantyStub.update();
         
            // Grant the creating identity access privilege
            // to read, write and delete the object
            PAMMetadataUtils.grantReadDataPrivs(warrantyStub, creatorIdentIfc);
            PAMMetadataUtils.grantWriteDataPrivs(warrantyStub, creatorIdentIfc);
            PAMMetadataUtils.grantDeleteDataPrivs(warrantyStub, creatorIdentIfc);
            
            // Grant sastrust the same access 
            PlatformServicesAndPropertiesReferent pfsRef = (PlatformServicesAndPropertiesReferent)AppSpringContext.getApplicationContext().getBean("apaBeanPFSProperties");
            IdentityInterface sastrustIdentIfc = pfsRef.getSasTrustUserContext().getPerson();
            PAMMetadataUtils.grantReadDataPrivs(warrantyStub, sastrustIdentIfc);
            PAMMetadataUtils.grantWriteDataPrivs(warrantyStub, sastrustIdentIfc);
            PAMMetadataUtils.grantDeleteDataPrivs(warrantyStub, sastrustIdentIfc);
            
            // Deny all rights to the public identity
            IdentityInterface publicIdentityIfc = PAMMetadataUtils.getGroup("PUBLIC", reposIfc);
            if (publicIdentityIfc == null) {
            	throw new IllegalStateException("Failed to find standard Public identity");
            }
            
            PAMMetadataUtils.denyReadDataPrivs(warrantyStub, publicIdentityIfc);
            PAMMetadataUtils.denyWriteDataPrivs(warrantyStub, publicIdentityIfc);
            PAMMetadataUtils.denyDeleteDataPrivs(warrantyStub, publicIdentityIfc);
            
            // Update the object again so that the security changes commit to the server
            warrantyStub.update();
            	
            return warrantyStub;
                
        } catch (Exception e){
        	throw new PAMException("Failed to create and set privs for metadata objects", e);
        }
    }

    
    /**
     * Return the list of identities that have one or more explicit
     * rights to the given smart object.
	 * 
	 * @param reposIfc
	 * @param user
	 * @param folderPathToContent Folder for this object content type
	 * @param contentType The type of the smart object
	 * @param externalIdentityId External ID (database key) for the smart object instance.
	 * @param returnFoundSmartObject A List that will receive the found Smart Object. The
	 * 		method throws an exception if the object is not found. May be passed null.
	 * @return Identity list sorted by name.
	 * @throws Exception if the object or its privileges could not be retrieved
	 */
    public static List<LinkedIdentityInfo> getSmartObjectExplicitPrivilegeIdentities(RepositoryInterface reposIfc, UserContextInterface user, String folderPathToContent, String contentType, String externalIdentityId, List<BaseDocumentSmartObjectStubInterface> returnFoundSmartObject) throws Exception {
    	
    	List<LinkedIdentityInfo> smartObjectPrivIdentities = new ArrayList<LinkedIdentityInfo>();
    	
    	try {
			FolderInterface objectParentFolder = getContentFolder(folderPathToContent, contentType, user);
			// errorOnFailToFind is true, so a missing object throws instead of returning null; the
			// instanceof test also rejects null.
			MetadataInterface smartObj = PAMMetadataUtils.findContentSmartObjectByTypeAndNameOrIdentifier(user, reposIfc, contentType, externalIdentityId, objectParentFolder, true );
			if ( !(smartObj instanceof BaseDocumentSmartObjectStubInterface) ) {
				throw new PAMException("Failed to find a PAM public type object. The system may not be configured properly.");
			}
	
			// Deposit the found smart object if required for return value consumption
			if (returnFoundSmartObject != null){
				returnFoundSmartObject.add( (BaseDocumentSmartObjectStubInterface) smartObj );
			}
			
			// Get the privilege-assigned identities
			Map<String, LinkedIdentityInfo> smartObjectPrivIdentMap = new HashMap<String, LinkedIdentityInfo>();
			// The map holds every identity named by any authorization entry on the object. Read,
			// write and delete states are set only from the entries whose auth source is 1.
			PAMMetadataUtils.getIdentityAccessPrivsFromObject(reposIfc, smartObj, smartObjectPrivIdentMap);
			
			// Turn the HashMap into a List of identities and put into the desired return list
			Iterator<LinkedIdentityInfo> values = smartObjectPrivIdentMap.values().iterator();
			while (values.hasNext()){
				smartObjectPrivIdentities.add(values.next());
			}
			
			// Sort the list alphabetically for better display effect
			Collections.sort(smartObjectPrivIdentities, new LinkedIdentityInfoComparator(I18NUtil.getLocale(), true));
			
		} catch (Exception e){
			// Not-found errors, including the coded ITEM_NOT_FOUND exception, arrive here already
			// wrapped and are wrapped again, so the code sits deeper in the cause chain.
			throw new PAMException("Failed to retrieve Smart Object privilege-assigned identities", e);
		}

    	return smartObjectPrivIdentities;
    }    

    /**
     * Return the smart object in the given folder whose database key
     * matches the desired external document identity.
     * 
     * @param user The user's UserContext
	 * 
	 * @param reposIfc Repository information object
	 * 
	 * @param contentType The type of the smart object
	 * 
	 * @param externalIdentityId The database key of the smart object.
	 * 
	 * @param objectParentFolder The folder holding the smart objects
	 * 
	 * @param errorOnFailToFind Boolean. Whether to return null or throw an exception if the record was not found.
	 * 
	 * @return The smart object, or null if not found.
     * @throws Exception
     */
    public static BaseDocumentSmartObjectStubInterface findContentSmartObjectByTypeAndNameOrIdentifier(UserContextInterface user, RepositoryInterface reposIfc, String contentType, String externalIdentityId, FolderInterface objectParentFolder, boolean errorOnFailToFind) throws Exception {

        BaseDocumentSmartObjectStubInterface foundObject = null;
        
        try {
            List smartObjects = null;
            
            smartObjects = PAMMetadataUtils.getUnorderedFolderBasedSmartObjectList(reposIfc, objectParentFolder);
            
            // The loop runs backwards, so removing an element does not shift the ones still to
            // visit. Non-matching entries are removed from the list returned for the folder, and
            // only the matches remain.
            for (int resIdx = (smartObjects.size()-1); resIdx >= 0; resIdx--){
            	BaseDocumentSmartObjectStubInterface metaObj = (BaseDocumentSmartObjectStubInterface)smartObjects.get(resIdx);
            	String dbKey = metaObj.getDatabaseKey();
            	// Keys are compared ignoring case, and null keys never match. contentType is used
            	// only in messages.
            	if (dbKey == null || ! dbKey.equalsIgnoreCase(externalIdentityId)){
            		smartObjects.remove(metaObj);
            	}
            }
	        // With errorOnFailToFind false, no match yields null. More than one match is always an
	        // error.
	        if (smartObjects.size() == 0 && errorOnFailToFind){
	        	throw new PAMException(PAMExceptionCode.PAMEXCEPTION_ITEM_NOT_FOUND, "Failed to find public type object, ID=["+externalIdentityId+"] Type=["+contentType+"]");
	        }
	        
	        if (smartObjects.size() > 1){
	        	throw new PAMException("Found more than one public type object, ID=["+externalIdentityId+"] Type=["+contentType+"]");
	        }

	        if (smartObjects.size() > 0){
		        foundObject = (BaseDocumentSmartObjectStubInterface) smartObjects.get(0);
	        }            
		} catch (Exception e){
			// The coded PAMException is wrapped in a plain Exception, so callers find the code on
			// the cause.
			throw new Exception("Failed to find content object by externalIdentityId ["+externalIdentityId+"] for type ["+contentType+"]", e);
		}
    	
        return foundObject;

    }


	
	

    /**
	 * Utility to get the groups under a given root group.
	 * @param groupRoot Root of groups to collect
	 * @param groupList list of groups to collect in
	 * @param refreshIdentities to refresh or not
	 * @throws PAMException
	 */
	public static void getGroupList(IdentityInterface groupRoot,
			List<IdentityInfo> groupList, boolean refreshIdentities)
			throws PAMException {

		IdentityGroupInterface gr = (IdentityGroupInterface) groupRoot;
		Iterator<?> itm = null;

		IdentityInterface mem = null;
		String grName = null;
		IdentityInfo identityInfo = null;

		try {
			// The flag is passed down, so nested groups are refreshed as well when it is set.
			if (refreshIdentities) {/*	ONLY FOR THE PREVILIEGE DRIVEN QUERIES	*/
				MetadataInterface metadataGroup = (MetadataInterface) gr;
				metadataGroup.refresh();
			}
			List<IdentityInterface> mems = new ListHelper<IdentityInterface>().cast(gr
					.getMembers());
			itm = mems.iterator();
			while (itm.hasNext()) {
				mem = (IdentityInterface) itm.next();
				// Only members whose type is UserGroup are collected; persons and other types are
				// skipped. groupRoot itself is not added.
				if (METADATA_TYPE_GROUP.equals(mem.getType())) {
					grName = mem.getName();
					identityInfo = new IdentityInfo();
					identityInfo.setName(grName);
					// contains is tested on an object that has only its name set. A group already
					// in the list is not descended again, which also ends membership cycles as
					// long as IdentityInfo.equals recognises the repeat.
					if (!groupList.contains(identityInfo)) {
						identityInfo.setDisplayName(mem.getDisplayName());
						identityInfo.setMetadataId(mem.getIdentifier());
						identityInfo.setIsGroup(true);
						groupList.add(identityInfo);
						// Pre-order: a group is listed before its nested groups.
						getGroupList(mem, groupList, refreshIdentities);
					}
				}
			}
		} catch (PAMException ex) {
			// A PAMException from deeper levels passes through unwrapped; anything else is wrapped
			// once.
			throw ex;
		} catch (Exception ex) {
			throw new PAMException(ex);
		}
	}
	
	/**
	 * 
	 * @param userId
	 * @return
	 * @throws PAMException
	 */
	public static boolean isMemberOfAnyPamGroup(String userId) throws PAMException{
		try {
			boolean yesNo=false;
			// The person is looked up by exact Name in the foundation repository of the logged-in
			// user context. An unknown userId returns false rather than throwing.
			PersonInterface person = getPerson(userId, getUserFoundationRepository(PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext()));
			if (person==null){
				return false;
			}else{
				List<IdentityGroupInterface> groups = person.getIdentityGroups();
				List<IdentityGroupInterface> umbrellaGroups = new ArrayList<IdentityGroupInterface>();
				// The three umbrella groups are stored in a fixed order: user, admin, ETL admin.
				// Both membership checks read indexes 0 to 2, and groups are compared by
				// identifier, not by name.
				IdentityGroupInterface pamUmbrellaGroup = getGroup(configProvider.getPAMUserGroupName(),getUserFoundationRepository(PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext()));
				umbrellaGroups.add(pamUmbrellaGroup);
				pamUmbrellaGroup = getGroup(configProvider.getPAMAdminGroupName(),getUserFoundationRepository(PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext()));
				umbrellaGroups.add(pamUmbrellaGroup);
				pamUmbrellaGroup = getGroup(configProvider.getPAMETLAdminGroupName(),getUserFoundationRepository(PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext()));
				umbrellaGroups.add(pamUmbrellaGroup);
				List<IdentityGroupInterface> immediateGroups = new ArrayList<IdentityGroupInterface>();
				for(IdentityGroupInterface group : groups){
					System.out.println(group.getName());
					// Direct membership in any umbrella group answers true at once. Otherwise the
					// collected direct groups are checked upward through their own parent groups.
					if(!group.getIdentifier().equals(umbrellaGroups.get(0).getIdentifier()) && 
							!group.getIdentifier().equals(umbrellaGroups.get(1).getIdentifier()) &&
											!group.getIdentifier().equals(umbrellaGroups.get(2).getIdentifier())){
						immediateGroups.add(group);
					}else{
						yesNo=true;
						break;
					}
 
				}
				return (!yesNo)?isMemberOfAnyPamGroupInternal(umbrellaGroups,immediateGroups):yesNo;
			}
		}catch(Exception ex){
			throw new PAMException(ex);
		}
	}
	
	/**
	 * 
	 * @param umbrellaGroups
	 * @param groups
	 * @return 
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	private static boolean isMemberOfAnyPamGroupInternal(List<IdentityGroupInterface> umbrellaGroups,List<IdentityGroupInterface> groups) throws ServiceException, RemoteException{
		// This walks upward through getIdentityGroups depth-first and stops at the first umbrella
		// group reached. An empty list returns false. umbrellaGroups must hold exactly the three
		// groups in the order set by isMemberOfAnyPamGroup.
		if(groups.size()>0){
			for(IdentityGroupInterface group : groups){
				if(!group.getIdentifier().equals(umbrellaGroups.get(0).getIdentifier()) && 
						!group.getIdentifier().equals(umbrellaGroups.get(1).getIdentifier()) &&
										!group.getIdentifier().equals(umbrellaGroups.get(2).getIdentifier())){
					if(isMemberOfAnyPamGroupInternal(umbrellaGroups, group.getIdentityGroups())){
						return true;
					}
				}else{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The set of visited group names starts empty and is local to this call.
	 */
	public static void getUsersList(IdentityGroupInterface group,List<IdentityInfo> userList, boolean refreshIdentities)throws PAMException{
		getUsersListInternal(group, userList,new ArrayList<String>(), refreshIdentities);
	}
	
	/**
	 * Utility to get the user list from a given group root.
	 * @param group Root of groups 
	 * @param userList collect user
	 * @param groupList collect group names here
	 * @param refreshIdentities to refresh or not
	 * @throws PAMException
	 */
	private static void getUsersListInternal(IdentityGroupInterface group,List<IdentityInfo> userList,List<String> groupList, boolean refreshIdentities)
			throws PAMException {
		Iterator<?> itm = null;
		IdentityInterface mem = null;
		IdentityInfo userInfo = null;
		MetadataInterface metadataUser = null;
		String grName = null;
		try {
			if (refreshIdentities) {/*	ONLY FOR THE PREVILIEGE DRIVEN QUERIES	*/
				MetadataInterface metadataGroup = (MetadataInterface) group;
				metadataGroup.refresh();
			}
			List<IdentityInterface> mems = new ListHelper<IdentityInterface>().cast(group.getMembers());
			itm = mems.iterator();
			while (itm.hasNext()) {
				mem = (IdentityInterface) itm.next();
				if (METADATA_TYPE_GROUP.equals(mem.getType())) {
					grName = mem.getName();
					// Nested groups named like any of the three PAM groups, ignoring case, are
					// never descended into, so their users are left out. The group passed in at
					// the top is descended whatever its name.
					if(!(grName.equalsIgnoreCase(configProvider.getPAMUserGroupName())||
							grName.equalsIgnoreCase(configProvider.getPAMAdminGroupName()) || 
								grName.equalsIgnoreCase(configProvider.getPAMETLAdminGroupName()))){
						// Visited names are compared case-sensitively. A group seen once is not
						// expanded again, which also ends membership cycles.
						if (!groupList.contains(grName)) {
							groupList.add(grName);
							getUsersListInternal((IdentityGroupInterface)mem, userList, groupList, refreshIdentities);
						}
					}
				} else {
					// Every member whose type is not UserGroup is collected as a user.
					userInfo =new IdentityInfo();
					if (refreshIdentities) {
						metadataUser =  (MetadataInterface)mem;
						metadataUser.refresh();
					}
					userInfo.setName(mem.getName());
					// Deduplication calls contains on an object carrying only the name; display
					// name and identifier are copied only for new entries.
					if(!userList.contains(userInfo)){
						userInfo.setDisplayName(mem.getDisplayName());
						userInfo.setMetadataId(mem.getIdentifier());
						userList.add(userInfo);
					}
				}
			}
		} catch (Exception ex) {
			throw new PAMException(ex);
		}
	}

	public static String getScsDavBasePathsFromRoot(UserContextInterface uc)
			throws PAMException {

		List<BrowseMetadata> directories;
		Iterator<BrowseMetadata> iterator;

		String foundPath = null;

		/*
		 * OMR XMLSelect Search string. This search limits the servers to
		 * Directory servers managing a SCS data server.
		 */
		final String directorySelect = "<XMLSelect Search=\"Directory[DeployedComponents/ServerComponent[@classidentifier='DAC0D7F0-10DA-11D6-8816-AA0004006D06']]\"/>";

		/* Directory template identifies the directory for templating */
		final String directoryTemplate = "<Templates><Directory DirectoryName=\"\"></Directory></Templates>";

		try {
			ServerInterface server = uc.getAuthServer();

			Filter filter = new Filter();
			filter.setExplicitSearchString("omi", directorySelect);
			filter.setOMRFlags(-2147473020);
			filter.setOMRTemplate(directoryTemplate);
			filter.setType("Directory");
			// browseSearch returns BrowseMetadata carrying the attributes named in the template,
			// here DirectoryName.
			directories = server.browseSearch(filter);

			if (directories.size() == 0) {
			}

			iterator = directories.iterator();
			while (iterator.hasNext()) {

				BrowseMetadata metadataObject = iterator
						.next();
				String directoryName = (String) metadataObject
						.get("DirectoryName");
				// The first directory whose name contains "sasdav", case-sensitively, wins; the
				// search order decides between several.
				if (directoryName.contains("sasdav")) {
					foundPath = directoryName;
					break;
				}
			}

			// No directories, or none matching, ends here. This PAMException is wrapped again by
			// the catch below.
			if (foundPath == null) {
				throw new PAMException("Unable to read content server base path");
			}

		} catch (Exception ex) {
			throw new PAMException(ex);
		}

		return foundPath;

	}

	public static String getBaseReprotingProjectContentServerURL(String folder,
			UserContextInterface uc) throws PAMException {
		String protocolStr = null;
		String hostNameStr = null;
		String portStr = null;
		String domainStr = null;
		String URL;
		List domains;
		BrowseMetadata domain;
		/*
		 * OMR XMLSelect Search string. This search limits the servers to SCS
		 * data servers.
		 */
		final String scsSelect = "<XMLSelect Search=\"TCPIPConnection[Source/ServerComponent[@ClassIdentifier='DAC0D7F0-10DA-11D6-8816-AA0004006D06']]\"/>";

		/* SCS template identifies the protocol and server properties */
		final String scsTemplate = "<Templates><TCPIPConnection Name=\"\" Desc=\"\" HostName=\"\" Port=\"\" ApplicationProtocol=\"\"><Domain Name=\"\"></Domain></TCPIPConnection></Templates>";
		try {
			ServerInterface server = uc.getAuthServer();

			Filter filter = new Filter();
			filter.setExplicitSearchString("omi", scsSelect);
			filter.setOMRFlags(-2147473020);
			filter.setOMRTemplate(scsTemplate);
			filter.setType("TCPIPConnection");

			List tcpIPConnections = server.browseSearch(filter);

			// Read the properties of the first SCS data server found
			if (tcpIPConnections.size() > 0) {

				// Only the first connection found is used.
				BrowseMetadata metadataObject = (BrowseMetadata) tcpIPConnections
						.get(0);
				domains = (List) metadataObject.get("Domain");

				// With no Domain entry, domainStr stays null and the check below fails, even
				// though the domain is not part of the URL.
				if (domains.size() > 0) {

					domain = (BrowseMetadata) domains.get(0);

					/*
					 * Need to handle the case where a domain is not "defined".
					 * in this case use the OOTB value DefaultAuth
					 */

					domainStr = ((String) domain.get("Name")) == null ? "DefaultAuth"
							: (String) domain.get("Name");

				}

				protocolStr = (String) metadataObject
						.get("ApplicationProtocol");
				hostNameStr = (String) metadataObject.get("HostName");
				portStr = (String) metadataObject.get("Port");

			}

			if (domainStr == null || hostNameStr == null || portStr == null) {
				throw new PAMException("Unable to read content server information");

			}

			if (!(portStr != null && portStr.length() > 0 && !portStr
					.equalsIgnoreCase("80"))) {
				URL = MessageFormat.format("{0}://{1}{2}", protocolStr,
						hostNameStr, folder);
			} else {
				// The empty format type in {2,,...} makes MessageFormat insert portStr unchanged
				// as text, and the style part is ignored.
				URL = MessageFormat.format("{0}://{1}:{2,, number, #}{3}",
						protocolStr, hostNameStr, portStr, folder);
			}

		} catch (Exception ex) {
			throw new PAMException(ex);
		}

		return URL;

	}
	
	/**
	 * Returns the resolved user name of the first identity marked primary, or null when none is.
	 * Every identity must be a SimpleUserIdentity, and any failure, including a failed cast, is
	 * rethrown unchecked.
	 */
	public static String getPrimaryUserFullyResolvedLoginId(final UserContextInterface userContext) {
		String loginId = null;
		try {
			List<UserIdentityInterface> userIdentities = userContext.getIdentities();
			for (UserIdentityInterface userIdentity : userIdentities) {
				if (((SimpleUserIdentity)userIdentity).isPrimary()) {
					loginId = userIdentity.getResolvedUserName();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("Failed to extract primary user login ID user context", e);
		}
		return loginId;
	}

}
