/*
 * Writes a new set of identity group permissions to one smart object. The object's type, unique id
 * and permission list are handed to a PublicTypeObjectShareUpdateExecutor obtained from the base
 * class's createInformationServiceExecutor, which is then executed once. The fields can be set
 * through the constructors or the setters, and must hold their final values before the command
 * runs.
 */
package com.ralnoro.ddcf.analytics.services.command;

import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PublicTypeObjectShareUpdateExecutor;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;

import java.util.List;

/**
 * Command implementation to set Smart Object Permissions.
 * 
 * 
 */
public class UpdateSmartObjectPermissions extends CommandBase
{
    private String smartObjectUniqueId;
    private String smartObjectType;
    private List<IdentityInfo> idenfityGroupPermissions;


    public UpdateSmartObjectPermissions(String smartObjectType, String smartObjectUniqueId)
    {
        // Leaves the permission list null until setIdenfityGroupPermissions is called.
        this(smartObjectType, smartObjectUniqueId, null);
    }

    public UpdateSmartObjectPermissions(String smartObjectType, String smartObjectUniqueId, List<IdentityInfo> permissions)
    {
        this.smartObjectType = smartObjectType;
        this.smartObjectUniqueId = smartObjectUniqueId;
        this.idenfityGroupPermissions = permissions;
    }


    public List<IdentityInfo> getIdenfityGroupPermissions()
    {
        return idenfityGroupPermissions;
    }

    public void setIdenfityGroupPermissions(List<IdentityInfo> idenfityGroupPermissions)
    {
        this.idenfityGroupPermissions = idenfityGroupPermissions;
    }

    @Override
    protected void runCommand() throws PAMException
    {
        try
        {
            // Update the smart Object for the current permissions
            PublicTypeObjectShareUpdateExecutor ptoUpdateExec = (PublicTypeObjectShareUpdateExecutor) createInformationServiceExecutor(PublicTypeObjectShareUpdateExecutor.class);

            // The unique id is passed as the database key, the same way the fetch command passes
            // it.
            ptoUpdateExec.setDatabaseKey(smartObjectUniqueId);
            ptoUpdateExec.setObjectType(smartObjectType);
            ptoUpdateExec.setPrivilegesToUpdate(idenfityGroupPermissions);
            // The update runs as a plain update, not as part of a clone.
            ptoUpdateExec.setIsCloneOperation(false);

            ptoUpdateExec.execute();
        }
        catch (Exception e)
        {
            // Any failure in creating or running the executor is rethrown as a PAMException.
            throw new PAMException("Failed to update Identity Group permissions", e);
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
