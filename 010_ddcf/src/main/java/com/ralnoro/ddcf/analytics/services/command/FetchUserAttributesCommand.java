/*
 * Loads stored user attribute records through the PamUserAttributeDAO bean taken from the Spring
 * application context. With a user name set it fetches that one user's record, and with the
 * default empty name it fetches every record. The result is read through getPamUserAttributesList,
 * and getUserDirectoryName reports the directory name of the first record only.
 */
package com.ralnoro.ddcf.analytics.services.command;

import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.util.AppSpringContext;
import com.ralnoro.ddcf.analytics.dao.hibernate.PamUserAttributeDAO;
import com.ralnoro.ddcf.analytics.model.domain.PamUserAttribute;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;

/**
 * Command implementation to fetch the attributes of one user or of all users.
 * 
 * 
 */
public class FetchUserAttributesCommand extends CommandBase
{
    
    private PamUserAttributeDAO pamUserAttributeDAO;
    private List<PamUserAttribute> pamUserAttributesList;
    private String userName ;
    
    /**
     * Constructor
     */
    public FetchUserAttributesCommand()
    {
        ApplicationContext appContext = AppSpringContext.getApplicationContext();
        pamUserAttributeDAO = (PamUserAttributeDAO) appContext.getBean("pamUserAttributeDAO");
        pamUserAttributesList = new ArrayList<PamUserAttribute>();
        // The empty default makes runCommand fetch all users.
        userName = "";
    }
    
    /**
     * @param pamUserAttributeDAO the pamUserAttributeDAO to set
     */
    public void setPamUserAttributeDAO(PamUserAttributeDAO pamUserAttributeDAO)
    {
        this.pamUserAttributeDAO = pamUserAttributeDAO;
    }

    public List<PamUserAttribute> getPamUserAttributesList()
    {
        return pamUserAttributesList;
    }


    @Override
    /**
     * returns User Directory name only for the first PAMUserAttributes
     */
    public String getUserDirectoryName()
    {
        // Returns an empty string when the list is empty, for example before running or when
        // findAll returned no records.
        return (pamUserAttributesList != null && pamUserAttributesList.size() > 0 ? getPamUserAttributesList().get(0).getDirectoryName(): "");
    }


    public String getUserName() {
        return userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    protected void runCommand() throws PAMException
    {
        try
        {
            //We clear the list before taking a list of pamUserAtribute
            pamUserAttributesList.clear();
            
            if(userName.length() > 0)
            {
                // Whatever findById returns is added as the single entry of the list.
                pamUserAttributesList.add(pamUserAttributeDAO.findById(userName));
            }
            else
            {
                // Replaces the list object instead of filling it, so a list obtained from
                // getPamUserAttributesList before this run stays the old, cleared one.
                pamUserAttributesList = pamUserAttributeDAO.findAll();
            }
        }
        catch (Exception e)
        {
            throw new PAMException("Failed to retrieve User Attributes", e);
        }
    }
}
