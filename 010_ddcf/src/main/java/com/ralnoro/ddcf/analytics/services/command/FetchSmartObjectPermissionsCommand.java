/*
 * Reads the permissions stored for one smart object. The object type and unique id given to the
 * constructor, or changed later through the setters, are handed to a
 * PublicTypeObjectShareFetchExecutor, which is run, and its privilege information becomes the
 * command's result. getIdenfityGroups returns null until a run succeeds, and any failure is
 * rethrown as a PAMException.
 */
package com.ralnoro.ddcf.analytics.services.command;

import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PublicTypeObjectShareFetchExecutor;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;

import java.util.List;

/**
 * Command implementation to get Smart Object Permissions.
 * 
 * 
 */
public class FetchSmartObjectPermissionsCommand extends CommandBase
{
    private String smartObjectUniqueId;
    private String smartObjectType;
    private List<IdentityInfo> idenfityGroups;
    
    /**
     * Creates the command for the given smart object type and unique id.
     */
    public FetchSmartObjectPermissionsCommand(String smartObjectType, String smartObjectUniqueId)
    {
        this.smartObjectType = smartObjectType;
        this.smartObjectUniqueId = smartObjectUniqueId;
        // Null marks that no permissions have been fetched yet.
        this.idenfityGroups = null;
    }

    public List<IdentityInfo> getIdenfityGroups()
    {
        return idenfityGroups;
    }

    public void setIdenfityGroups(List<IdentityInfo> idenfityGroups)
    {
        this.idenfityGroups = idenfityGroups;
    }

    @Override
    protected void runCommand() throws PAMException
    {
        try
        {
            //Finds the ObjectPermission for the smart Object
            PublicTypeObjectShareFetchExecutor ptoShareExec = new PublicTypeObjectShareFetchExecutor();

            // The information service accepts a database key (primary key in the table)
            ptoShareExec.setDatabaseKey(smartObjectUniqueId);
            // A new executor is built on each run, so nothing carries over between runs of this
            // command.
            ptoShareExec.setObjectType(smartObjectType);

            ptoShareExec.execute();
            // Overwrites any list given through setIdenfityGroups, so a value set before running
            // is replaced by the fetched one.
            idenfityGroups = ptoShareExec.getPrivilegeInformation();
        }
        catch (Exception e)
        {
            throw new PAMException("Failed to retrieve Identity Groups", e);
        }
    }


    public void setSmartObjectUniqueId(String smartObjectUniqueId)
    {
        this.smartObjectUniqueId = smartObjectUniqueId;
    }


    public String getSmartObjectUniqueId()
    {
        return smartObjectUniqueId;
    }


    public void setSmartObjectType(String smartObjectType)
    {
        this.smartObjectType = smartObjectType;
    }


    public String getSmartObjectType()
    {
        return smartObjectType;
    }
}
