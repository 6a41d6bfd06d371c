/*
 * Replacement of outside platform code (configuration service): the settings of a software
 * component. Implemented by svcs.config.client.PropertiesConfigurationService.
 */
package com.ralnoro.framework.config;

import java.util.Properties;

public interface ConfigurationServiceInterface {

    /** The settings of the component, or null when it has none. */
    Properties getSettings(String component);
}
