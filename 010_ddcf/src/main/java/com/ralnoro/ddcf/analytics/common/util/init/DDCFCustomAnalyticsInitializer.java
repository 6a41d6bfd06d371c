/*
 * Performs one-time application setup. Spring must first inject the ApplicationContext through
 * setApplicationContext, which stores it in a static field. initializeInfrastructure then takes
 * the config provider bean, loads its defaults and passes it to PAMMetadataUtils. It then applies
 * configured overrides, sets the content server base URL, builds the user attributes cache and
 * sets the command log location. A failure in those later steps is logged and stored for
 * getInitializationError, and the instance is still marked initialized.
 */
package com.ralnoro.ddcf.analytics.common.util.init;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandLogUtil;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PAMMetadataUtils;
import com.ralnoro.ddcf.analytics.common.util.ConfigProvider;
import com.ralnoro.ddcf.analytics.common.util.user.UserAttributesManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * This class performs the initialization activities that set up the application.
 * Errors during initialization are recorded and can be retrieved via
 * getInitializationError().
 *
 */
public class DDCFCustomAnalyticsInitializer implements ApplicationContextAware {
  
    public DDCFCustomAnalyticsInitializer() { 
        // The field initializer for logger has already run when this body executes, so logger is
        // not null here.
        logger.setLevel(Level.ALL);
    }

    private static volatile boolean isInitialized = false;
    private static Throwable initializationError = null;
    protected Logger logger = Logger.getLogger(DDCFCustomAnalyticsInitializer.class.getName());
  
    @Override
    public void setApplicationContext(ApplicationContext appContext) throws BeansException {
        applicationContext = appContext;
    }
  
    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }
  
    public static Throwable getInitializationError() {
        return initializationError;
    }
    
    
    /**
     * Attempts to initialize the underlying infrastructure using internally defined
     * defaults, then overriding them with values from the configuration.
     */
    public void initializeInfrastructure() {

        // After any attempt that reaches the finally block, later calls return at once, even when
        // that attempt failed.
        if(!isInitialized) {
            
            if(applicationContext == null) {
                // Thrown before the flag is set, so a call made after the context arrives can
                // still initialize.
                throw new IllegalStateException("Application context must be set before application can be initialized.");
            }
            
            // The bean must be a ConfigProvider, or the cast throws ClassCastException outside the
            // try block.
            ConfigProvider configProvider = (ConfigProvider)applicationContext.getBean("customAnalyticsConfigProvider");

            //Set up the default values for various settings
            configProvider.initializeDefaultValues();
            // These two steps run outside the try, so their exceptions reach the caller and leave
            // isInitialized false.
            PAMMetadataUtils.setConfigProvider(configProvider);

            // Defaults are overridden first, so getCommandLogDirectoryPath below reads the
            // configured value. The first step that throws skips every step after it.
            try {
                configProvider.overrideDefaultValuesWithConfiguration();
                PAMSpringBeanLocator.getPlatformServicesBean().setReportingProjectSASContentServerBaseURL();
                
                UserAttributesManager uam = (UserAttributesManager)applicationContext.getBean("userAttributesManager");
                uam.buildUserAttributesCache();
                
                CommandLogUtil.setCommandLogLocation(configProvider.getCommandLogDirectoryPath());
            } catch(Exception e) {
                logger.error("Failed to initialize DDCF Custom Analytics infrastructure",e);
                e.printStackTrace();
                initializationError = e;
            } finally {
                // Runs on success and on failure, so a failed initialization is never retried.
                isInitialized = true;
            }
        } // end if -- not initialized
    } // end method initializeInfrastructure
    
    public void destroy() {
        
    }
    
    public static boolean isInitialized() {
        return isInitialized;
    }
    
    /**
     * Static, so the most recently injected context is shared by every instance and by the static
     * getter.
     */
    private static ApplicationContext applicationContext;

}
