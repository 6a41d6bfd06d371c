/*
 * Keeps user attributes in a HashMap stored under the key "userAttributesCache" in the application
 * cache from PAMSpringBeanLocator's cache holder, keyed by user name. buildUserAttributesCache
 * empties the map and refills it from FetchUserAttributesCommand, keyed by person OMR name.
 * getUserAttributesCheckLoginId runs AddOrUpdateUserAttributesCommand when an entry is missing or
 * its login id differs from the logged-in user's resolved login id, then caches the result. The
 * add method and the private read create the map when it is absent, while the remaining readers
 * may see null or an empty list.
 */
package com.ralnoro.ddcf.analytics.common.util.user;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PAMMetadataUtils;
import com.ralnoro.ddcf.analytics.model.domain.PamUserAttribute;
import com.ralnoro.ddcf.analytics.services.command.AddOrUpdateUserAttributesCommand;
import com.ralnoro.ddcf.analytics.services.command.FetchUserAttributesCommand;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class manages caching and retrieval of user attributes via a command.
 */
public class UserAttributesManager {

    /**
     * The instance is obtained as the Spring bean "userAttributesManager", as the initializer
     * does.
     */
    private UserAttributesManager() {
    }

    public void addUserAttributesToCache(String userName, PamUserAttribute userAttribute) {

        Map<String, PamUserAttribute> applicationUserAttributesCache = (Map<String, PamUserAttribute>) PAMSpringBeanLocator
                .getCacheHolder().getMyApplicationCache().get("userAttributesCache");
        //create hash map if not found
        if (applicationUserAttributesCache == null) {
            // The map is put and then read back, so the put below writes into the stored map
            // rather than a local copy.
            PAMSpringBeanLocator.getCacheHolder().getMyApplicationCache().put("userAttributesCache", new HashMap<String, PamUserAttribute>());
        }

        applicationUserAttributesCache = (HashMap<String, PamUserAttribute>) PAMSpringBeanLocator
                .getCacheHolder().getMyApplicationCache().get("userAttributesCache");
        
        // A second put for the same user name replaces the earlier entry.
        applicationUserAttributesCache.put(userName, userAttribute);

    }

    private PamUserAttribute getUserAttributesFromCache(String userName) {
        
        Map<String, PamUserAttribute>  applicationUserAttributesCache = (Map<String, PamUserAttribute>)PAMSpringBeanLocator.getCacheHolder().getMyApplicationCache()
                .get("userAttributesCache");
        //create hash map if not found
        if ( applicationUserAttributesCache == null) {
            // Even a read that misses creates the empty map, so getUserAttributesCache stops
            // returning null from then on.
            PAMSpringBeanLocator.getCacheHolder().getMyApplicationCache().put("userAttributesCache", new HashMap<String, PamUserAttribute> ());
        }
        
        applicationUserAttributesCache = (HashMap<String, PamUserAttribute>)PAMSpringBeanLocator.getCacheHolder().getMyApplicationCache()
                .get("userAttributesCache");

        return applicationUserAttributesCache.get(userName);
    }

    public void clearUserAttributesCache() {
        Map<String, PamUserAttribute>  applicationUserAttributesCache = (Map<String, PamUserAttribute>) PAMSpringBeanLocator.getCacheHolder()
                .getMyApplicationCache().get("userAttributesCache");
        
        if(applicationUserAttributesCache != null) {
            // Empties the shared map in place rather than removing it, so anyone holding a
            // reference sees it empty.
            applicationUserAttributesCache.clear();
        }
        
    }

    public PamUserAttribute getUserAttributesCheckLoginId(String userName) throws PAMException {
        PamUserAttribute userAttribute = null;
        AddOrUpdateUserAttributesCommand addOrUpdateUserAttributeCmd = null; 
        // Resolved on every call, before the cache is checked.
        String loginId = PAMMetadataUtils.getPrimaryUserFullyResolvedLoginId( PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext() );
        
        // A null or empty name skips the cache, so the add command runs with that name.
        if (userName != null && userName.length() > 0) {
            userAttribute = getUserAttributesFromCache(userName);
        }
      
        // Example: the cached login id is "a" and the resolved id is "b", so the update command
        // runs with false. When the resolved id is null and an entry exists, the cached entry is
        // returned with no command.
        if (userAttribute == null) { //not cached yet -- add it
            addOrUpdateUserAttributeCmd = new AddOrUpdateUserAttributesCommand(userName, loginId, true);
            addOrUpdateUserAttributeCmd.execute();
        } else if (loginId != null && !loginId.equals(userAttribute.getLoginId())) {
            //login id differs from the cached one -- update it
            addOrUpdateUserAttributeCmd = new AddOrUpdateUserAttributesCommand(userName, loginId, false);
            addOrUpdateUserAttributeCmd.execute();
            
        }//otherwise return the cached value
        
        // Set only when a command ran. The copy takes the command attribute's OMR name, directory
        // name and login id, and is stored under the command's user name.
        if (addOrUpdateUserAttributeCmd != null) {  
            //need to clone here, since any update to the userAttribute would otherwise show up in the cache map
            userAttribute = new PamUserAttribute( addOrUpdateUserAttributeCmd.getPamUserAttribute().getPersonOmrName(),
                            addOrUpdateUserAttributeCmd.getPamUserAttribute().getDirectoryName(), 
                            addOrUpdateUserAttributeCmd.getPamUserAttribute().getLoginId());

            //add new (or updated) attribute to cache
            addUserAttributesToCache(addOrUpdateUserAttributeCmd.getUserName(), userAttribute);
        }
            
        // This is either the cached instance or the new copy.
        return userAttribute;
    }
    
    /**
     * Reads the cache only and never runs a command. Returns null for a null or empty name or a
     * miss.
     */
    public PamUserAttribute getUserAttributes(String userName) throws PAMException {
        PamUserAttribute userAttribute = null;
        
        if (userName != null && userName.length() > 0) {
            userAttribute = getUserAttributesFromCache(userName);
        }
      
        return userAttribute;
    }

    public void buildUserAttributesCache() throws PAMException {
        List<PamUserAttribute> pamUserAttributesList = null;
        
        // Cleared first, so users missing from the fetch do not linger, and a failed fetch leaves
        // the cache empty.
        clearUserAttributesCache();
        
        FetchUserAttributesCommand fetchUserAttributeCmd = new FetchUserAttributesCommand();
        fetchUserAttributeCmd.execute();
        pamUserAttributesList = fetchUserAttributeCmd.getPamUserAttributesList();
        
        //add fetched attributes to cache
        for(PamUserAttribute ua : pamUserAttributesList) {
            // Keyed by person OMR name, which replaces any duplicate fetched earlier.
            addUserAttributesToCache(ua.getPersonOmrName(), ua);
        }
        
    }

    public Collection<PamUserAttribute> getAllUserAttributesFromCache() {
        Map<String, PamUserAttribute>  applicationUserAttributesCache = (Map<String, PamUserAttribute>) PAMSpringBeanLocator.getCacheHolder().getMyApplicationCache()
                .get("userAttributesCache");
        // Empty until a user is cached; then a live view of the cache map's values.
        if (applicationUserAttributesCache == null) {
            return Collections.emptyList();
        }
        return applicationUserAttributesCache.values();
    }
    
    /**
     * If a directory name is already mapped to another unique name,
     * it will be overwritten.
     * 
     * @return Map with key = directory name, value = unique name
     */
    public Map<String, String> getDirectoryNameToUserMappings() {
        // Example: two users share directory "D", so whichever the unordered HashMap iteration
        // visits last ends up mapped. A null directory name becomes a null key.
        Map<String, String> directoryToUniqueNameMap = new HashMap<String, String>();
        
        Collection<PamUserAttribute> allUserAttrs = getAllUserAttributesFromCache();
        for(PamUserAttribute ua:allUserAttrs) {
            String userUniqueName = ua.getPersonOmrName();
            String directoryName = ua.getDirectoryName();
            directoryToUniqueNameMap.put(directoryName, userUniqueName); 
        }
        return directoryToUniqueNameMap;
    }

    public Map<String, PamUserAttribute> getUserAttributesCache() {
        Map<String, PamUserAttribute>  applicationUserAttributesCache = (Map<String, PamUserAttribute>) PAMSpringBeanLocator.getCacheHolder().getMyApplicationCache()
                .get("userAttributesCache");
        // Returns the live map, or null if nothing has yet created it.
        return applicationUserAttributesCache;
    }
}
