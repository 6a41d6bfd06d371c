package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Small class to hold information needed about a 
 * smart object stored in metadata.
 */
public class SmartObjectInfo {
    /**
     * Database layer key as stored in metadata.
     */
    private String _databaseKey;
    /**
     * Name of the object.
     */
    private String _objectName;
    //Text type value stored in metadata as an attribute
    private String _textType;
    //Name of user who owns the metadata object
    private String _owningPersonName;
    
    /**
     * Constructs an instance and populates passed in values.
     * @param databaseKey Database key value.
     * @param objectName Object name.
     */
    public SmartObjectInfo(String databaseKey, String objectName) {
        // This constructor leaves the owner and text type null.
        super();
        _databaseKey = databaseKey;
        _objectName = objectName;
    }
    
    /**
     * Constructs an instance and populates passed in values.
     * @param databaseKey Database key value.
     * @param objectName Object name.
     * @param owningPersonName User name of the owner of the entry
     * @param textType The content type of the object
     */
    public SmartObjectInfo(String databaseKey, String objectName, String owningPersonName, String textType) {
        super();
        _databaseKey = databaseKey;
        _objectName = objectName;
        _owningPersonName = owningPersonName;
        _textType = textType;
    }
    /**
     * @return Returns the textType.
     */
    public String getTextType() {
        return _textType;
    }

    /**
     * @param textType The textType to set.
     */
    public void setTextType(String textType) {
        // Only the text type can change after construction; key, name and owner are fixed.
        _textType = textType;
    }    
    /**
     * @return Returns the databaseKey.
     */
    public String getDatabaseKey() {
        return _databaseKey;
    }
    /**
     * @return Returns the objectName.
     */
    public String getObjectName() {
        return _objectName;
    }
    /**
     * @return Returns the ownerName.
     */
    public String getOwningPersonName() {
        return _owningPersonName;
    }
    
    public static Collection<SmartObjectInfo> idCollection2SmartObjectInfoCollection(Collection<String> collectionOfIds) {
        // The result keeps the input's iteration order, one entry per id, duplicates included. A
        // null collection throws NullPointerException here.
        List<SmartObjectInfo> smartObjInfo = new ArrayList<SmartObjectInfo>(collectionOfIds.size());
        Iterator<String> itr = collectionOfIds.iterator();
        while (itr.hasNext()) {
            String id = itr.next();
            SmartObjectInfo info = SmartObjectInfo.id2SmartObjectInfo(id);
            smartObjInfo.add(info);
        }
        return smartObjInfo;
    }
    
    public static SmartObjectInfo id2SmartObjectInfo(String id) {
        // The id becomes the database key; the object name, owner and text type stay null.
        return new SmartObjectInfo(id, null);
    }
    
}
