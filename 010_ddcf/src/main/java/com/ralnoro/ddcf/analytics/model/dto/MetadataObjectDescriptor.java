/*
 * Describes one stored object by name, database id, author and whether it is shared; all fields
 * except author are fixed once built.
 */
package com.ralnoro.ddcf.analytics.model.dto;

import com.ralnoro.ddcf.analytics.dc.util.DCUtil;

public class MetadataObjectDescriptor {
    private String author;
    private boolean shared;
    private String name;
    private String databaseId;

    public MetadataObjectDescriptor(boolean isShared, String id, String objectName, String author) {
        this.shared = isShared;
        this.databaseId = id;
        this.name = objectName;
        // A null or empty author is replaced by DCUtil.getUnknownUserName(), but setAuthor stores
        // any value as given, null included.
        this.author = (author == null || author.length() == 0 ? DCUtil.getUnknownUserName() : author);
    }

    public void setAuthor(String author) {
        this.author = author;
    }
    
    public String getAuthor() {
        return author;
    }
    
    public boolean isShared() {
        return shared;
    }
    
    public String getDatabaseId() {
        return databaseId;
    }
    
    public String getName() {
        return name;
    }
}
