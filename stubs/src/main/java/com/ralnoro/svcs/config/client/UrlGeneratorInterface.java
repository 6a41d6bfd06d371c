/*
 * Replacement of outside platform code (URL generator client): the root URL of a software
 * component. Implemented by LocalUrlGenerator.
 */
package com.ralnoro.svcs.config.client;

public interface UrlGeneratorInterface {

    String getRootInternalUrl(String component);
}
