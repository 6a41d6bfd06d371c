/*
 * Reads this application's settings and internal root URL from injected services. The component
 * name used for both is the servlet context's "application-name" init parameter. Both services are
 * set through setters and must be in place before getProperty or getRootUrl is called.
 */
package com.ralnoro.ddcf.util;

import com.ralnoro.mfg.commons.server.util.SpringContext;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.config.client.UrlGeneratorInterface;

import java.util.Properties;

import org.apache.log4j.Logger;

public class SoftwareComponentUtil {
  private Logger logger = Logger.getLogger(SoftwareComponentUtil.class);
  private ConfigurationServiceInterface configurationService;
  private UrlGeneratorInterface generatorInterface;

  public ConfigurationServiceInterface getConfigurationService() {
    return configurationService;
  }

  public void setConfigurationService(ConfigurationServiceInterface configurationService) {
    this.configurationService = configurationService;
  }
  
  public UrlGeneratorInterface getGeneratorInterface() {
    return generatorInterface;
  }

  public void setGeneratorInterface(UrlGeneratorInterface generatorInterface) {
    this.generatorInterface = generatorInterface;
  }

  
  /**
   * getSettings is called on every lookup, and the value comes from the returned Properties, which
   * gives null when the name is absent.
   */
  public String getProperty(String name) {
    Properties properties = getConfigurationService().getSettings(getSoftwareComponentName());
    return properties.getProperty(name);
  }
  
  public String getRootUrl() {
    String rootInternalUrl = generatorInterface.getRootInternalUrl(getSoftwareComponentName());
    logger.info("the root internal url is " + rootInternalUrl);
    return rootInternalUrl;
  }
  
  /**
   * The name is read from the servlet context on each call and is not cached.
   */
  public String getSoftwareComponentName() {
    return SpringContext.getServletContext().getInitParameter("application-name");
  }
  
}
