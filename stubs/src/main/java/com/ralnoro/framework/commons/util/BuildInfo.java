/*
 * Replacement of outside platform code: reads a build-information XML resource, e.g.
 * <buildinfo><buildId>1.2.3</buildId></buildinfo>. A resource that is missing or unreadable gives
 * IllegalStateException.
 */
package com.ralnoro.framework.commons.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class BuildInfo {

    private final String buildId;

    public BuildInfo(ClassLoader loader, String resource) {
        InputStream in = loader.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("Build information not found: " + resource);
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            NodeList ids = doc.getElementsByTagName("buildId");
            buildId = ids.getLength() == 0 ? null : ids.item(0).getTextContent().trim();
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException("Build information not readable: " + resource, e);
        }
    }

    public String getBuildId() {
        return buildId;
    }
}
