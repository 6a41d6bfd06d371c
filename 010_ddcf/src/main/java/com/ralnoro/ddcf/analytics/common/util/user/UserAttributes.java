package com.ralnoro.ddcf.analytics.common.util.user;

/**
 * This class stores some basic attributes (user name and directory name) about a user.
 *
 */
public class UserAttributes {

    private String uniqueUserName;
    private String directoryName;
    
    /**
     * Both values are stored exactly as given. Neither is checked for null.
     */
    public UserAttributes(String uniqueUserName,String directoryName) {
        this.uniqueUserName = uniqueUserName;
        this.directoryName = directoryName;
    }
    
    public String getUniqueUserName() {
        return uniqueUserName;
    }

    public String getDirectoryName() {
        return directoryName;
    }
    
}
