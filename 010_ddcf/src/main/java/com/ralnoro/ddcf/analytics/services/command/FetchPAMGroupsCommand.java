/*
 * Builds the list of identity groups tied to the application. Three group names are read from the
 * configuration provider, and each is looked up in the user foundation repository under the
 * logged-in user's context. Each group is added to the result as a group entry and then expanded
 * through PAMMetadataUtils.getGroupList into the same list. The refresh flag set before running is
 * passed to that expansion call, and callers read the result through getGroups after the command
 * has run.
 */
package com.ralnoro.ddcf.analytics.services.command;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PAMMetadataUtils;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Command implementation to get and execute the Metadata User group List.
 * 
 * 
 */
public class FetchPAMGroupsCommand extends CommandBase
{
    private boolean refreshIdentities;
    /**
     * Created once per command and never cleared, so running the same instance twice appends a
     * second set of entries.
     */
    private List<IdentityInfo> pamGroups = new ArrayList<IdentityInfo>();


    public List<IdentityInfo> getGroups()
    {
        return pamGroups;
    }


    public boolean getIsRefreshIdentities()
    {
        return refreshIdentities;
    }


    public void setIsRefreshIdentities(boolean refreshIdentities)
    {
        this.refreshIdentities = refreshIdentities;
    }


    @Override
    protected void runCommand() throws PAMException
    {
        try
        {
            String pamGroupName = getConfigProvider().getPAMUserGroupName();
            // Order is user group, then admin group, then ETL admin group; a failure on any of
            // them stops the rest, and runCommand wraps it in a PAMException.
            addIdentityToList(pamGroupName);

            pamGroupName = getConfigProvider().getPAMAdminGroupName();
            addIdentityToList(pamGroupName);
            
            pamGroupName = getConfigProvider().getPAMETLAdminGroupName();
            addIdentityToList(pamGroupName);
            
        }
        catch (Exception e)
        {
            throw new PAMException("Failed to fetch PAM groups", e);
        }
    }


    private void addIdentityToList(String pamGroupName) throws ServiceException, RemoteException, PAMException
    {
        RepositoryInterface reposIfc = PAMMetadataUtils.getUserFoundationRepository(PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext());
        IdentityGroupInterface pamGroup = PAMMetadataUtils.getGroup(pamGroupName, reposIfc);
        if (pamGroup == null)
        {
            // A missing group reaches callers as a PAMException because runCommand catches it and
            // wraps it.
            throw new IllegalArgumentException("Could not find identity group in metadata server: [" + pamGroupName + "]");
        }
        
        if (pamGroup != null)
        {
            IdentityInfo identityInfo = new IdentityInfo();
            identityInfo.setName(pamGroup.getName());
            identityInfo.setDisplayName(pamGroup.getDisplayName());
            identityInfo.setMetadataId(pamGroup.getIdentifier());
            identityInfo.setIsGroup(true);
            pamGroups.add(identityInfo);
        }
        
        PAMMetadataUtils.getGroupList(pamGroup, pamGroups, refreshIdentities);
    }
}
