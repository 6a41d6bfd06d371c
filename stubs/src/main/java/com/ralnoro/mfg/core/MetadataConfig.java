/*
 * Replacement of outside platform code: where the metadata server runs (host and port, as set in
 * the Spring XML), reported to the administration tool through AuthorizationService.getMetadataInfo.
 */
package com.ralnoro.mfg.core;

public class MetadataConfig {

    private String metadataHost;
    private String metadataPort;

    public String getMetadataHost() {
        return metadataHost;
    }

    public void setMetadataHost(String metadataHost) {
        this.metadataHost = metadataHost;
    }

    public String getMetadataPort() {
        return metadataPort;
    }

    public void setMetadataPort(String metadataPort) {
        this.metadataPort = metadataPort;
    }
}
