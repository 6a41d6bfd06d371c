/*
 * Fetches the users of the application's groups by delegating to PAMUserHelper.getPAMUsers and
 * keeps the result for getUsers, which returns null until the command has run successfully; any
 * failure is rethrown as a PAMException.
 */
package com.ralnoro.ddcf.analytics.services.command;

import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;

import java.util.List;

/**
 * Command implementation to get and execute the Metadata User List.
 * 
 * 
 */
public class FetchPAMUsersCommand extends CommandBase
{
    private List<IdentityInfo> pamUsers;

    public List<IdentityInfo> getUsers()
    {
        return pamUsers;
    }

    
    @Override
    protected void runCommand() throws PAMException
    {
        try
        {
            pamUsers = PAMUserHelper.getPAMUsers();
        }
        catch (Exception e)
        {
            throw new PAMException("Failed to fetch PAM users", e);
        }
    }

}
