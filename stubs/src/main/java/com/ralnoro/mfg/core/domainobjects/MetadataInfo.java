/*
 * Replacement of outside platform code (authorization SPI of the platform administration tool):
 * where the metadata server runs.
 */
package com.ralnoro.mfg.core.domainobjects;

public class MetadataInfo {

    private String metadataServerName;
    private int metadataServerPort;

    public String getMetadataServerName() {
        return metadataServerName;
    }

    public void setMetadataServerName(String metadataServerName) {
        this.metadataServerName = metadataServerName;
    }

    public int getMetadataServerPort() {
        return metadataServerPort;
    }

    public void setMetadataServerPort(int metadataServerPort) {
        this.metadataServerPort = metadataServerPort;
    }
}
