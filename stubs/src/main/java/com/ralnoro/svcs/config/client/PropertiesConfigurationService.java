/*
 * Replacement of outside platform code (configuration service): the settings of a component are
 * read, on each call, from one properties file per component, by default
 * classpath:config/<component>.properties (property "location", {0} standing for the component).
 * A component without a file has no settings (null).
 */
package com.ralnoro.svcs.config.client;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;

public class PropertiesConfigurationService implements ConfigurationServiceInterface,
        com.ralnoro.framework.config.ConfigurationServiceInterface, ResourceLoaderAware {

    private String location = "classpath:config/{0}.properties";
    private ResourceLoader resourceLoader = new DefaultResourceLoader();

    public void setLocation(String location) {
        this.location = location;
    }

    public void setResourceLoader(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
    }

    public Properties getSettings(String component) {
        if (component == null) {
            return null;
        }
        Resource resource = resourceLoader.getResource(MessageFormat.format(location, component));
        if (!resource.exists()) {
            return null;
        }
        Properties properties = new Properties();
        try {
            InputStream in = resource.getInputStream();
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the settings of " + component + " from " + resource, e);
        }
        return properties;
    }
}
