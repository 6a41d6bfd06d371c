package com.ralnoro.ddcf.analytics.services.command;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.util.PAMUtil;
import com.ralnoro.ddcf.analytics.common.util.PlatformServicesAndPropertiesReferent;
import com.ralnoro.ddcf.analytics.dao.hibernate.PamUserAttributeDAO;
import com.ralnoro.ddcf.analytics.model.domain.PamUserAttribute;
import com.ralnoro.ddcf.analytics.common.util.id.IDGenerator;

/**
 * Command implementation to add or update the attributes of a user.
 * 
 * 
 */
public class AddOrUpdateUserAttributesCommand extends CommandBase
{
    /**
     * Null until runCommand has built it. getUserDirectoryName dereferences it, so calling that
     * first throws NullPointerException.
     */
    private PamUserAttribute pamUserAttribute;
    private String userName;
    private String loginId;
    private boolean add = true;


    /**
     * add picks persist (true) or update (false) in runCommand. This assignment always overrides
     * the field initializer.
     */
    public AddOrUpdateUserAttributesCommand(String userName, String loginId,  boolean add)
    {
        this.userName = userName;
        this.loginId = loginId;
        this.add = add;
    }

    public PamUserAttribute getPamUserAttribute()
    {
        return pamUserAttribute;
    }
    
    @Override
    public String getUserDirectoryName()
    {
        // because we are returning only one object return the directory name with the object.
        return getPamUserAttribute().getDirectoryName();
    }


    public String getUserName()
    {
        return userName;
    }


    public void setUserName(String userName)
    {
        this.userName = userName;
    }


    @Override
    protected void runCommand() throws PAMException
    {
        try
        {
            PamUserAttributeDAO pamUserAttributeDAO = PAMSpringBeanLocator.getPamUserAttributeDAO();
            // An add builds a fresh entity with a generated directory name; an update keeps the
            // stored one.
            pamUserAttribute = add ? new PamUserAttribute() : pamUserAttributeDAO.findById(userName);
            pamUserAttribute.setPersonOmrName(userName);
            if(add)
                pamUserAttribute.setDirectoryName(generateUserDirectoryName());
            pamUserAttribute.setLoginId(loginId);
            
            if(add)
                pamUserAttributeDAO.persist(pamUserAttribute);
            else
                pamUserAttributeDAO.update(pamUserAttribute);
        }
        catch (Exception e)
        {
            System.out.println(PAMUtil.getStackTrace(e));
            throw new PAMException("Failed to add User Attributes", e);
        }
    }


    /**
     * Generates the directory name to be associated with the user. The SAS
     * trust user gets "00000000", every other user a generated unique id.
     * 
     * @return directory name for the user
     * @throws Exception
     */
    private String generateUserDirectoryName() throws Exception
    {
        // Directory name used for the trust user
        String userDirectoryName = "00000000";
        PlatformServicesAndPropertiesReferent pspr = PAMSpringBeanLocator.getPlatformServicesBean();
        
        // Case is ignored, so any casing of the trust user's name gets the fixed directory name. A
        // null userName throws here, and runCommand wraps that in PAMException.
        if (!userName.equalsIgnoreCase(pspr.getSasTrustUserContext().getName()))
        {
            userDirectoryName = IDGenerator.generateUniqueID();
        }

        return userDirectoryName;
    }


    public String getLoginId()
    {
        return loginId;
    }


    public void setLoginId(String loginId)
    {
        this.loginId = loginId;
    }
}
