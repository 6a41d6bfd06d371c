/*
 * Serializable, cloneable bean for one authorization entry: an identity id and name, a dimension,
 * level and member id, and an int read permission.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

public class AuthorizationEntry implements Serializable, Cloneable {
	/**
	 * A fixed serialVersionUID keeps the serialized form readable across recompilations as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = -1880831049265698060L;
	private String identityId;
    private String identityName;
    private long dimensionId;
    private long levelId;
    private long memberId;
    /**
     * Stored as a plain int; this class gives its values no meaning and checks no range.
     */
    private int readPermission;


    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId=identityId;
    }
    
    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName=identityName;
    }

    
    public long getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(long dimensionId) {
        this.dimensionId = dimensionId;
    }


    public long getLevelId() {
        return levelId;
    }

    public void setLevelId(long levelId) {
        this.levelId = levelId;
    }

    public long getMemberId() {
        return memberId;
    }
    
    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public int getReadPermission() {
        return readPermission;
    }

    public void setReadPermission(int readPermission) {
        this.readPermission = readPermission;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone already copies every field of a Cloneable object, so the assignments below
        // set the same values again. The copy shares the two String instances with the original,
        // and since String is immutable, changing a field on one object never changes the other.
        AuthorizationEntry e = (AuthorizationEntry)super.clone();
        e.dimensionId=this.dimensionId;
        e.identityId=this.identityId;
        e.identityName=this.identityName;
        e.levelId=this.levelId;
        e.memberId=this.memberId;
        e.readPermission=this.readPermission;

        return e;
    }

}
