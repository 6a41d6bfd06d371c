/*
 * Describes one command by id, name, type, locale, user and run code, plus a match flag and a map
 * of free-form attributes. Equality and hashing use only the command id, ignoring case. Two
 * further comparisons match by name and type or by instance identity through DCUtil. The attribute
 * methods all work on one HashMap that belongs to the instance.
 */
package com.ralnoro.ddcf.analytics.dc.dto;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.dc.util.DCUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * CommandSpec identifies a commands specification within SAS
 * 
 *
 */

public class CommandSpec implements Serializable
{
	private static final long serialVersionUID = 16448L;
    protected String commandId = null;
    protected String commandName = null;
    protected String commandType = null;
    protected String commandLocale = null;
    protected String userName = null;
    protected String runCode = null;
    /**
     * Only stored and returned here; no method of this class reads it when comparing.
     */
    protected boolean isMatched = false;
		
	public CommandSpec(String commandId, 
                       String commandName, 
                       String commandType, 
                       String commandLocale,
                       String userName,
                       String runCode)
	{
		this.commandId = commandId;
        this.commandName = commandName;
        this.commandType = commandType;
        this.commandLocale = commandLocale;
        this.userName = userName;
        this.runCode = runCode;
	}

    /**
     * Against another CommandSpec, only the ids are compared, ignoring case, so specs with the
     * same id but a different name or type are equal. this.commandId must be non-null, and a null
     * id on the other spec gives false. Other objects fall back to Object.equals, which is
     * identity.
     */
    @Override
    public boolean equals(Object spec)
    {
        boolean equals = true;
 
        if (spec instanceof CommandSpec)
        {
            CommandSpec testSpec = (CommandSpec) spec;
            equals = this.commandId.equalsIgnoreCase(testSpec.commandId);
        }
        else
        {
            equals = super.equals(spec);
        }
        return equals;
    }

    /**
     * Hashes the command id with the same case folding that equals uses.
     */
    @Override
    public int hashCode()
    {
        int hash = 0;
        if (this.commandId != null)
        {
            for (int i = 0; i < this.commandId.length(); i++)
            {
                // Folding each character to upper case and then to lower case matches the
                // comparison that equalsIgnoreCase makes. For example, "Ab" and "ab" both hash to
                // 31*97+98 = 3105, which keeps hashCode consistent with equals.
                hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(this.commandId.charAt(i)));
            }
        }
        return hash;
    }

    /**
     * The name is compared ignoring case, and both names must be non-null, while the type
     * comparison is exact and null-safe. Example: "Load" and "load", both with a null type, match.
     */
    public boolean equalsByTypeIdentity(CommandSpec commandSpec)
    {
        if ((this.commandName.equalsIgnoreCase(commandSpec.commandName)) &&
			(Objects.equals(this.commandType, commandSpec.commandType)))
        {
            return true;
        } else {
            return false;
        }
    }

    public boolean equalsByInstanceIdentity(CommandSpec commandSpec)
    {
    	// Only the two command names go to DCUtil; the id, type and attributes play no part.
    	return DCUtil.equalsByInstanceIdentity(this.commandName, commandSpec.commandName);
    }

    public void setIsMatched(boolean val)
    {
        this.isMatched = val;       
    }

    public boolean getIsMatched()
    {
        return this.isMatched ;
    }
    
	public void setCommandId (String commandId)
	{
		this.commandId = commandId;
	}

	public String getCommandId ()
	{
		return this.commandId;
	}

    public String getCommandName ()
    {
        return this.commandName;
    }
    
    public String getCommandType()
    {
        return this.commandType;
    }
    
    public String getCommandLocale()
    {
        return this.commandLocale;
    }
    
    /**
     * Returns the userName given to the constructor.
     */
    public String getUserId()
    {
        return this.userName;
    }
    
    public void insertCommandAttribute(String name, String value)
		   throws PAMException
	{
		// HashMap.put replaces any value already stored under the same name, and a null name is
		// accepted.
		_commandSpecificAttributes.put(name, value);
	}

	/**
	 * Method: insertCommandAttributes.
	 * Inserts attributes given as names in array[0] and matching values in array[1].
	 * @param   array the names and values
	 * @exception PAMException
	 *            thrown when an error occurs inserting the attribute
	 */
	public void insertCommandAttributes(String array[][])
		   throws PAMException
	{
		// Row 0 sets how many pairs are read, so row 1 must be at least as long, or the loop
		// throws ArrayIndexOutOfBoundsException. Repeated names keep the last value.
		int maxIndex = array[0].length;
		for (int i = 0; i < maxIndex; i++)
		{
			String name = array[0][i];
			String value = array[1][i];
			_commandSpecificAttributes.put(name, value);
		}
	}

	public String getCommandAttribute(String name)
		   throws PAMException
	{
		// Returns null when the name is absent. The cast fails for a non-String value placed
		// through the map that getCommandAttributes returns.
		return ((String)_commandSpecificAttributes.get(name));
	}

    /**
	 * Method: getCommandAttributes.
	 * This method returns a Map of all of the Command Attributes.  Keys for the 
	 * Map are of type String and the Values are of type Object.
	 */
	public Map<String, Object> getCommandAttributes()
		   throws PAMException
	{
		// Returns the live map itself, so changes made through it change this spec's attributes.
		return (_commandSpecificAttributes);
	}

    public void removeCommandAttribute(String name)
		   throws PAMException
	{
		_commandSpecificAttributes.remove(name);
	}
	/**
	 * Created at construction, so the attribute methods never see a null map.
	 */
	private Map<String, Object> _commandSpecificAttributes = new HashMap<String, Object>();	
	
	public void setRunCode (String runCode) { this.runCode = runCode; }
	public String getRunCode () { return this.runCode; }
}
