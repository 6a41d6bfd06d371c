/*
 * Holds one identity (a user, group or role with a metadata id, name and display name) together
 * with its read, write and delete privilege states and one change flag per kind. The setPriv*State
 * setters store a state quietly. setReadState, setWriteState and setDeleteState also mark that
 * kind as changed, and hasPrivilegeChanges then reports it until clearChangedFlags runs.
 * autoSetChangedFlagsForExistingPrivs marks grants that already exist as changed. Two instances
 * are equal when their names match, whatever their ids or states.
 */
package com.ralnoro.ddcf.analytics.model.dto;

import com.ralnoro.ddcf.analytics.dc.util.DCUtil;

import java.io.Serializable;

public class IdentityInfo implements Serializable {

    private static final long serialVersionUID = 16448L;

    // Privilege state values for read, write and delete

    public static final int PRIV_NO_EXPLICIT_PRIV = 0;
    /**
     * Each kind has its own grant, deny and remove values, and 0 means no explicit state; the
     * state setters accept any int and do not check that a value belongs to its kind.
     */
    public static final int PRIV_GRANT_READ = 1;
    public static final int PRIV_DENY_READ = 2;
    public static final int PRIV_REMOVE_READ = 3;
    public static final int PRIV_GRANT_WRITE = 4;
    public static final int PRIV_DENY_WRITE = 5;

    public static final int PRIV_REMOVE_WRITE = 6;
    public static final int PRIV_GRANT_DELETE = 7;
    public static final int PRIV_DENY_DELETE = 8;
    public static final int PRIV_REMOVE_DELETE = 9;
    

    public int getPrivReadState() {
		return privReadState;
	}

	/**
	 * Stores the read state without setting readChanged, unlike setReadState, so a value set here
	 * is not seen by hasPrivilegeChanges.
	 */
	public void setPrivReadState(int privReadState) {
		this.privReadState = privReadState;
	}

	public int getPrivWriteState() {
		return privWriteState;
	}

	public void setPrivWriteState(int privWriteState) {
		this.privWriteState = privWriteState;
	}

	public int getPrivDeleteState() {
		return privDeleteState;
	}

	public void setPrivDeleteState(int privDeleteState) {
		this.privDeleteState = privDeleteState;
	}

	/**
	 * Reads the same field that getIsExplicitlyPrivileged returns and setIsExplicitlyPrivileged
	 * writes.
	 */
	public boolean isExplicitlyReadable() {
		return isExplicitlyReadable;
	}

	public void setExplicitlyReadable(boolean isExplicitlyReadable) {
		this.isExplicitlyReadable = isExplicitlyReadable;
	}

	public String getIsExplicitlyReadableByIdentityName() {
		return isExplicitlyReadableByIdentityName;
	}

	public void setIsExplicitlyReadableByIdentityName(
			String isExplicitlyReadableByIdentityName) {
		this.isExplicitlyReadableByIdentityName = isExplicitlyReadableByIdentityName;
	}

	/**
	 * Leaves all strings null, both booleans false and every state at PRIV_NO_EXPLICIT_PRIV.
	 */
	public IdentityInfo() {
    }
    
    public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Same effect as setIsGroup.
	 */
	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public void setRole(boolean isRole) {
		this.isRole = isRole;
	}

	private String metadataId;
    private String name;
    private String displayName;
    private boolean isGroup;
    private boolean isRole;
    private int privReadState = PRIV_NO_EXPLICIT_PRIV;
    private int privWriteState = PRIV_NO_EXPLICIT_PRIV;
    private int privDeleteState = PRIV_NO_EXPLICIT_PRIV;
    private boolean readChanged;
    private boolean writeChanged;
    private boolean deleteChanged;
    private boolean isExplicitlyReadable;
    private String isExplicitlyReadableByIdentityName;
    
    public IdentityInfo(String id, String name, String displayName, boolean isGroup, boolean isRole) {
        this.metadataId = id;
        this.name = name;
        this.displayName = displayName;
        this.isGroup = isGroup;
        this.isRole = isRole;
    }

    /**
     * Copies every field, change flags included, so a copy made after setReadState still reports
     * hasPrivilegeChanges until clearChangedFlags is called on the copy.
     */
    public IdentityInfo(IdentityInfo copyIdent) {
        this.metadataId = copyIdent.metadataId;
        this.name = copyIdent.name;
        this.displayName = copyIdent.displayName;
        this.isGroup = copyIdent.isGroup;
        this.isRole = copyIdent.isRole;
        this.privReadState = copyIdent.privReadState;
        this.privWriteState = copyIdent.privWriteState;
        this.privDeleteState = copyIdent.privDeleteState;
        this.readChanged = copyIdent.readChanged;
        this.writeChanged = copyIdent.writeChanged;
        this.deleteChanged = copyIdent.deleteChanged;
        this.isExplicitlyReadable = copyIdent.isExplicitlyReadable;
        this.isExplicitlyReadableByIdentityName = copyIdent.isExplicitlyReadableByIdentityName;
    }

    public String getMetadataId() {
        return metadataId;
    }

    public String getName() {
        return name;
    }

    /**
     * Falls back to name when DCUtil.isEmpty reports displayName empty, so a label is available
     * whenever name is set.
     */
    public String getDisplayName() {
        return DCUtil.isEmpty(displayName) ? name : displayName;
    }

    public boolean getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public boolean getIsRole() {
        return isRole;
    }

    // Records whether this identity is explicitly privileged and the name of the identity granting it.
    public void setIsExplicitlyPrivileged(boolean isExplicitlyReadable, String isExplicitlyReadableByIdentityName) {
        this.isExplicitlyReadable = isExplicitlyReadable;
        this.isExplicitlyReadableByIdentityName = isExplicitlyReadableByIdentityName;
    }
    
    public boolean getIsExplicitlyPrivileged() {
        return isExplicitlyReadable;
    }

    public String getIsExplicitlyPrivilegedByIdentityName() {
        return isExplicitlyReadableByIdentityName;
    }

    /**
     * Also sets readChanged, which stays true until clearChangedFlags, even if the same state is
     * set again.
     */
    public void setReadState(int privState) {
        privReadState = privState;
        readChanged = true;
    }

    public int getReadState() {
        return privReadState;
    }

    public void setWriteState(int privState) {
        privWriteState = privState;
        writeChanged = true;
    }

    public int getWriteState() {
        return privWriteState;
    }
 
    public void setDeleteState(int privState) {
        privDeleteState = privState;
        deleteChanged = true;
    }

    public int getDeleteState() {
        return privDeleteState;
    }
 
    /**
     * Resets only the flags; the stored states are kept.
     */
    public void clearChangedFlags() {
        readChanged = false;
        writeChanged = false;
        deleteChanged = false;
    }

    /**
     * Marks read as changed only when it holds PRIV_GRANT_READ, and write only when it holds
     * PRIV_GRANT_WRITE. Deny and remove states and the delete state are ignored, and flags already
     * true stay true. For example, read 1 with write 5 sets readChanged only and returns true;
     * with no grant it returns false and changes nothing.
     */
    public boolean autoSetChangedFlagsForExistingPrivs() {
        boolean hasAccessPrivsSet = false;
        if (privReadState == PRIV_GRANT_READ) {
            readChanged = true;
            hasAccessPrivsSet = true;
        }
        if (privWriteState == PRIV_GRANT_WRITE) {
            writeChanged = true;
            hasAccessPrivsSet = true;
        }

        return hasAccessPrivsSet;
    }
    
    public boolean hasPrivilegeChanges() {
        return readChanged || writeChanged || deleteChanged;
    }

    public boolean getReadChanged() {
    	return readChanged;
    }
    
    public boolean getWriteChanged() {
    	return writeChanged;
    }

    public boolean getDeleteChanged() {
    	return deleteChanged;
    }
   
    /**
     * Compares names only, so identities with the same name but different ids or privilege states
     * are equal; this object's name must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IdentityInfo other = (IdentityInfo) obj;
        return name.equals(other.name);
    }

    /**
     * Uses the name alone, matching equals.
     */
    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
