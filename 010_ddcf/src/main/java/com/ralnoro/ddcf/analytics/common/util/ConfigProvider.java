/*
 * Holds application settings in a shared cache map. String properties live in a map stored under
 * "propertyValues", while flags, the logging level and a libref lookup map sit directly under
 * their own keys. initializeDefaultValues must run after the cache is set and before any property
 * is read or overridden, because every property read and override takes that map from the cache.
 * overrideDefaultValuesWithConfiguration then resolves the application name, fetches that
 * application's settings from the configuration service and replaces defaults with any non-empty
 * "FAW."-prefixed values. Typed getters read from the cache, turning absent flags into fixed
 * defaults and absent properties into exceptions.
 */
package com.ralnoro.ddcf.analytics.common.util;

import com.ralnoro.ddcf.analytics.common.command.CommandFlowUtil;
import com.ralnoro.framework.commons.holders.ClientApplicationNameHolder;
import com.ralnoro.framework.config.ConfigurationServiceInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.springframework.web.context.ServletContextAware;

public class ConfigProvider implements ServletContextAware
{
    /** Configuration keywords for FAW.* properties in configuration service */
    public static final String PROPNAME_VERSIONED_APP_NAME = "versionedApplicationName";
    public static final String PROPNAME_USER_GROUP_NAME = "analysisUserGroupName";
    public static final String PROPNAME_ADMIN_GROUP_NAME = "adminGroupName";
    public static final String PROPNAME_ETL_ADMIN_GROUP_NAME = "ETLAdminGroupName";    
    
    public static final String PROPNAME_PATH_TO_REPORTING_PROJECT_SP_ROOT_FOLDER =
        "customAnalysisStoredProcessRootFolder";
    
    /* directory for command logs */
    public static final String PROPNAME_LOG_DIRECTORY_PATH = "commandLogDirectoryPath";
    
    /* maximum numbers of WSPS commands by command type */
    public static final String PROPNAME_MAX_INTERACTIVE_WSPS_COMMAND = "maxInteractiveWSPSCommands";
    public static final String PROPNAME_MAX_STANDARD_BATCH_WSPS_COMMANDS = "maxStandardBatchWSPSCommands";
    public static final String PROPNAME_MAX_HEAVY_BATCH_WSPS_COMMANDS = "maxHeavyBatchWSPSCommands";
    
    public static final String PROPNAME_RP_CONTENT_SERVER_BASE_FOLDER = 
        "customAnalysisContentServerBaseFolder";
    
    public static final String PROPNAME_SERVER_CONTEXT_NAME = "serverContextName";
    
    /*
     * Library reference names accepted by getLibrefForName.
     */
    public static final String LIBREFNAME_PAMDO = "PAM_DOLIBREF";
    public static final String LIBREFNAME_PAMMARTFACT = "PAM_FACTLIBREF";
    
    /**
     * Checked by isKnownLibrefName and returned as-is by getKnownLibrefNames, so a caller writing
     * into the returned array changes which names are accepted from then on.
     */
    private static String[] KNOWN_LIBREF_NAMES = 
    {
        LIBREFNAME_PAMDO, LIBREFNAME_PAMMARTFACT
    };            
    
    /**
     * All flag, level, libref and property methods read or write this map, so it must be set
     * before any of them is called.
     */
    private Map<Object, Object> myApplicationCache;
    
    private ServletContext servletContext;
    private ConfigurationServiceInterface configurationService;
    
    public void setMyApplicationCache(Map<Object, Object> myApplicationCache)
    {
        this.myApplicationCache = myApplicationCache;
    }
    
    public Map<Object, Object> getMyApplicationCache()
    {
        return this.myApplicationCache;
    }
    
    public static String[] getKnownLibrefNames()
    {
        return KNOWN_LIBREF_NAMES;
    }
    
    public static boolean isKnownLibrefName(String testName)
    {        
        boolean found = false;
        // The comparison ignores case and the loop stops at the first match, e.g. "pam_dolibref"
        // is accepted; a null testName throws NullPointerException from equalsIgnoreCase.
        for (int i=0; !found && i < KNOWN_LIBREF_NAMES.length; i++)
        {
            if (testName.equalsIgnoreCase(KNOWN_LIBREF_NAMES[i]))
                found = true;
        }
        
        return found;
    }
    
    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }
    
    public void setConfigurationService(ConfigurationServiceInterface configurationService) {
        this.configurationService = configurationService;
    }
    
    public void overrideDefaultValuesWithConfiguration()
    {
        // The current versionedApplicationName, either the default or an earlier override, is the
        // fallback name used to look up settings.
        String appName = getVersionedApplicationName();
        if ( servletContext != null )
        {
            // When a servlet context is set, its "application-name" init parameter wins
            // if it is present; otherwise the default name is kept.
            String initName = servletContext.getInitParameter("application-name");
            if ( initName != null )
            {
                appName = initName;
            }
        }
        // The holder gets the name resolved here even if the fetched settings later change
        // versionedApplicationName, so the two can differ afterwards.
        ClientApplicationNameHolder.setName(appName);
        // A null result means the service holds nothing for this name and the call fails with
        // IllegalStateException; otherwise every known property is considered for override.
        Properties configurationPropsForApplication = configurationService.getSettings(appName);
        if ( configurationPropsForApplication == null )
        {
            throw new IllegalStateException("Failed to find configuration properties for application ["+appName+"]");
        }
        overrideDefaultValues(configurationPropsForApplication);
    }
    
    public void setCommandFlowTimingsEnabled( boolean set )
    {
        // The flag is stored as a Boolean, and the log file is deleted on every call whether
        // timings are being turned on or off.
        myApplicationCache.put("commandFlowTimingsEnabled", set);        
        // this also deletes the command flow timings log file.
        CommandFlowUtil.deleteCommandFlowTimingsLogFile();
    }

    public boolean isCommandFlowTimingsEnabled()
    {
        Boolean commandFlowTimingsEnabled = (Boolean) myApplicationCache.get("commandFlowTimingsEnabled");
        // An absent key means off; a non-Boolean value stored under this key would throw
        // ClassCastException on the cast above.
        if ( commandFlowTimingsEnabled == null )
        {
            commandFlowTimingsEnabled = false;
        }
        return commandFlowTimingsEnabled;
    }
    
    public void setInteractiveSASLoggingEnabled( boolean enable )
    {
        myApplicationCache.put("enableInteractiveSASLogging", enable);
    }
    
    public boolean isInteractiveSASLoggingEnabled()
    {
        Boolean enableInteractiveSASLogging = (Boolean) myApplicationCache.get("enableInteractiveSASLogging");
        if ( enableInteractiveSASLogging == null )
        {
            enableInteractiveSASLogging = false;
        }
        return enableInteractiveSASLogging;
    }
    
    public void setBatchSASLoggingEnabled( boolean enable )
    {
        myApplicationCache.put("sasLoggingEnabled", enable);
    }
    
    public boolean isBatchSASLoggingEnabled()
    {
        Boolean sasLogginfEnabled = (Boolean) myApplicationCache.get("sasLoggingEnabled");
        // Unlike the interactive flag, batch logging counts as on until it is explicitly disabled.
        if ( sasLogginfEnabled == null )
        {
            sasLogginfEnabled = true;
        }
        return sasLogginfEnabled;
    }

    public int getLoggingLevel()
    {
        Integer loggingLevel = (Integer) myApplicationCache.get("loggingLevel");
        // Level 0 is returned when no level has been stored.
        if ( loggingLevel == null )
        {
            loggingLevel = 0;
        }
        return loggingLevel;
    }
    
    public void setLoggingLevel( int loggingLevel )
    {
        myApplicationCache.put("loggingLevel", new Integer(loggingLevel));
    }
    
    
    public void putLibrefNameLookupMap(Map<String,String> libRefNameLookup)
    {
        myApplicationCache.put("libRefNameLookupMap", libRefNameLookup);
    }
    
    public String getLibrefForName( String name )
    {
        // The name check ignores case but the lookup below uses the name as given, so
        // "pam_dolibref" passes the check yet only finds an entry stored under that exact
        // spelling.
        if (!isKnownLibrefName(name))
            throw new IllegalArgumentException("Unknown PAM library lookup name=[" + name + "]");
        
        Map<String,String> libRefNameLookupMap = 
            (Map<String, String>) myApplicationCache.get("libRefNameLookupMap");
        
        // Without a stored lookup map the result is null rather than an exception.
        if ( libRefNameLookupMap == null )
        {
            libRefNameLookupMap = new HashMap<String,String>();
        }
        
        return libRefNameLookupMap.get(name);
    }
    
    public String getVersionedApplicationName()
    {
        return getStringPropertyValue(PROPNAME_VERSIONED_APP_NAME);
    }
    
    public String getPAMUserGroupName()
    {
        return getStringPropertyValue(PROPNAME_USER_GROUP_NAME);
    }
    
    public String getPAMAdminGroupName()
    {
        return getStringPropertyValue(PROPNAME_ADMIN_GROUP_NAME);
    }
    
    public String getPAMETLAdminGroupName()
    {
        return getStringPropertyValue(PROPNAME_ETL_ADMIN_GROUP_NAME);
    }
    
    public String getPathToReportingPojectRootFolder()
    {
        return getStringPropertyValue(PROPNAME_PATH_TO_REPORTING_PROJECT_SP_ROOT_FOLDER);
    }
    
    public String getCommandLogDirectoryPath()
    {
        return getStringPropertyValue(PROPNAME_LOG_DIRECTORY_PATH);
    }
    
    public int getMaxInteractiveWSPSCommands()
    {
        return getNumericPropertyValue(PROPNAME_MAX_INTERACTIVE_WSPS_COMMAND);
    }
    
    public int getMaxStandardBatchWSPSCommands()
    {
        return getNumericPropertyValue(PROPNAME_MAX_STANDARD_BATCH_WSPS_COMMANDS);
    }
    
    public int getMaxHeavyBatchWSPSCommands()
    {
        return getNumericPropertyValue(PROPNAME_MAX_HEAVY_BATCH_WSPS_COMMANDS);
    }
    
    public String getBaseSCSFolderOfReportingProjects()
    {
        return getStringPropertyValue(PROPNAME_RP_CONTENT_SERVER_BASE_FOLDER);
    }
    
    public String getServerContextName()
    {
        // No default is set for this property, so it resolves only when the configuration supplies
        // FAW.serverContextName; otherwise getStringPropertyValue throws.
        return getStringPropertyValue(PROPNAME_SERVER_CONTEXT_NAME);
    }

    
    
    @SuppressWarnings("unchecked")
    private String getStringPropertyValue( String name )
    {
        /*
         * Property values are held in the application cache under "propertyValues".
         */
        Map<String,String> propertyValue_cache = 
                (Map<String, String>) myApplicationCache.get("propertyValues");

        // If initializeDefaultValues has not run, propertyValue_cache is null and this throws
        // NullPointerException; a missing key instead gives IllegalArgumentException naming the
        // property.
        String value = propertyValue_cache.get(name);
        
        if ( value == null )
        {
            throw new IllegalArgumentException("No value found for configuration property=[" + name + "]");
        }

        return value;
    }
    
    private int getNumericPropertyValue( String name )
    {
        int intValue = -1;
        String strValue = getStringPropertyValue(name);
        // Integer.parseInt throws NumberFormatException for a non-numeric value; e.g. the
        // interactive default "20" yields 20.
        intValue = Integer.parseInt(strValue);
        
        return intValue;
    }
    
    /*
     * Applies configured values as run-time overrides of the default values
     */
    private void overrideDefaultValues(Properties configurationPropsForApplication)
    {
        // Each property is looked up as "FAW." plus its name, e.g. FAW.maxHeavyBatchWSPSCommands
        // replaces the heavy batch default of "1".
        overrideDefaultValueIfPresent(configurationPropsForApplication, PROPNAME_VERSIONED_APP_NAME);
        overrideDefaultValueIfPresent(configurationPropsForApplication, PROPNAME_USER_GROUP_NAME);
        overrideDefaultValueIfPresent(configurationPropsForApplication, PROPNAME_ADMIN_GROUP_NAME);
        overrideDefaultValueIfPresent(configurationPropsForApplication, PROPNAME_ETL_ADMIN_GROUP_NAME);
        overrideDefaultValueIfPresent(configurationPropsForApplication, PROPNAME_LOG_DIRECTORY_PATH);
        overrideDefaultValueIfPresent(configurationPropsForApplication, PROPNAME_MAX_INTERACTIVE_WSPS_COMMAND);
        overrideDefaultValueIfPresent(configurationPropsForApplication, PROPNAME_MAX_STANDARD_BATCH_WSPS_COMMANDS);
        overrideDefaultValueIfPresent(configurationPropsForApplication, PROPNAME_MAX_HEAVY_BATCH_WSPS_COMMANDS);
        overrideDefaultValueIfPresent(configurationPropsForApplication, PROPNAME_RP_CONTENT_SERVER_BASE_FOLDER);
        overrideDefaultValueIfPresent(configurationPropsForApplication, PROPNAME_SERVER_CONTEXT_NAME);
        overrideDefaultValueIfPresent(configurationPropsForApplication, PROPNAME_PATH_TO_REPORTING_PROJECT_SP_ROOT_FOLDER);
    }    
    
    @SuppressWarnings("unchecked")
    private void overrideDefaultValueIfPresent(Properties localProps, String propName)
    {
        // Requires the map stored by initializeDefaultValues; without it, the put below throws
        // NullPointerException as soon as a configured value is present.
        Map<String,String> propertyValue_cache =
            (Map<String, String>) myApplicationCache.get("propertyValues");
        
        String key = "FAW." + propName;
        String value = localProps.getProperty(key);
        // A missing or empty configured value keeps the current one, so configuration cannot blank
        // out a default.
        if ( (value != null) && (value.length() > 0) )
        {
            propertyValue_cache.put(propName, value);
        }
        
        // The same map is put back under its key whether or not a value changed.
        myApplicationCache.put("propertyValues", propertyValue_cache);
    }
    
    /*
     * Default values, overridden by overrideDefaultValuesWithConfiguration with the
     * values found in the configuration service.
     */
    public void initializeDefaultValues()
    {
        // A fresh map replaces any earlier one and discards previous overrides; ten of the eleven
        // property names get a default here, all but serverContextName.
        Map<String,String> propertyValues = new HashMap<String,String>();

        propertyValues.put(PROPNAME_VERSIONED_APP_NAME, "Forecast Analyst Mid-Tier");
        propertyValues.put(PROPNAME_USER_GROUP_NAME, "Forecast Analyst Analysis Users");
        propertyValues.put(PROPNAME_ADMIN_GROUP_NAME, "Forecast Analyst Administration Users");
        propertyValues.put(PROPNAME_ETL_ADMIN_GROUP_NAME, "Forecast Analyst Workbench ETL Users");
        propertyValues.put(PROPNAME_LOG_DIRECTORY_PATH, "C:/temp/customanalysislogs");
        // Numeric limits are kept as strings and parsed on each read by getNumericPropertyValue.
        propertyValues.put(PROPNAME_MAX_INTERACTIVE_WSPS_COMMAND, "20");
        propertyValues.put(PROPNAME_MAX_STANDARD_BATCH_WSPS_COMMANDS, "4");
        propertyValues.put(PROPNAME_MAX_HEAVY_BATCH_WSPS_COMMANDS, "1");
        propertyValues.put(PROPNAME_RP_CONTENT_SERVER_BASE_FOLDER, "/Solutions/SASForecastAnalystWorkbench/CustomAnalysis");
        propertyValues.put(PROPNAME_PATH_TO_REPORTING_PROJECT_SP_ROOT_FOLDER, "/Products/SAS Forecast Analyst Workbench/Custom Analysis");

        myApplicationCache.put("propertyValues", propertyValues);
    }
}
