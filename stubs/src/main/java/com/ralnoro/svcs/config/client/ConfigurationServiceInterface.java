/*
 * Replacement of outside platform code (configuration service client): the settings of a
 * software component. Implemented by PropertiesConfigurationService.
 */
package com.ralnoro.svcs.config.client;

import java.util.Properties;

public interface ConfigurationServiceInterface {

    /** The settings of the component, or null when it has none. */
    Properties getSettings(String component);
}
