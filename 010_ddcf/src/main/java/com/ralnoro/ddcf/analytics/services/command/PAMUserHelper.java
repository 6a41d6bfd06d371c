/*
 * Collects the users of the application's groups from metadata and tests a user id against them.
 * getPAMUsers looks up the ETL admin, user and admin groups named in the configuration provider
 * and lets PAMMetadataUtils.getUsersList append each group's users into one shared list.
 * isValidPAMUser builds that list anew and scans it by name.
 */
package com.ralnoro.ddcf.analytics.services.command;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PAMMetadataUtils;
import com.ralnoro.ddcf.analytics.common.util.ConfigProvider;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.mfg.commons.client.logging.LoggerUtil;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * PAM User helper class.
 * 
 * 
 * 
 */
public class PAMUserHelper
{
    private static MfgCommonsLogger logger = LoggerUtil.getLogger(PAMUserHelper.class);

    /**
     * Get PAM users list
     * 
     * @return List<IdentityInfo>
     * @throws PAMException 
     */
    public static List<IdentityInfo> getPAMUsers() throws PAMException
    {        
        List<IdentityInfo> users = new ArrayList<IdentityInfo>();
        
        List<String> groupNamesList = new ArrayList<String>();
        IdentityGroupInterface pamUmbrellaGroup = null;

        try
        {
            // The group order fixes the order of users in the result; any lookup or expansion
            // failure aborts the whole fetch and is rethrown as a PAMException.
            groupNamesList.add(getConfigProvider().getPAMETLAdminGroupName());
            groupNamesList.add(getConfigProvider().getPAMUserGroupName());
            groupNamesList.add(getConfigProvider().getPAMAdminGroupName());

            for (String groupName : groupNamesList)
            {
                pamUmbrellaGroup = PAMMetadataUtils.getGroup(groupName,  PAMMetadataUtils.getUserFoundationRepository(PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext()));
                // Every group adds into the same users list, passed with the flag set to true.
                PAMMetadataUtils.getUsersList(pamUmbrellaGroup, users, true);
            }
            return users;
        }
        catch (Exception e)
        {
            throw new PAMException("Failed to fetch users from groups", e);
        }    
    }
    
    /**
     * Checks to see if the specified userId is part of one of PAM's authorized groups.
     * 
     * @param userId
     * @return true if userId is part of PAM user list, false otherwise
     * @throws PAMException
     * 
     */
    public static boolean isValidPAMUser(String userId) throws PAMException
    {
        List<IdentityInfo> users = getPAMUsers();
       
        for (IdentityInfo inf : users)
        {
            logger.info("Compairsion : " + userId + " : " + inf.getName());
            // Matching ignores case, so an id of "JDoe" matches a stored name "jdoe"; the first
            // match returns true, and the full list is fetched from metadata on every call.
            if (inf.getName().equalsIgnoreCase(userId))
                return true;
        }

        return false;
     }
    
    public static ConfigProvider getConfigProvider()  throws PAMException
    {
        return PAMSpringBeanLocator.getConfigProvider();
    }
}
