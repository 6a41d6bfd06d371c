/*
 * Declares the content repository operations: creating, deleting, copying and moving folders,
 * reading content as a string or its modification date, and connecting to a content server. It
 * also declares accessors for a repository type and a RepositoryInterface. Every operation except
 * the accessors declares Exception, so callers must handle or propagate the broad checked type.
 */
package com.ralnoro.ddcf.analytics.dao;

import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.util.Date;

public interface ContentDAO {

	FolderInterface createFolder(FolderInterface parentFolder, String folderName, String folderDescription)  throws Exception;
	/**
	 * Same as the overload above, except the parent is given as a path string instead of a
	 * FolderInterface.
	 */
	FolderInterface createFolder(String parentFolderPath, String folderName, String folderDescription)  throws Exception;
	void deleteFolder(String folderName)  throws Exception;
	
	MetadataInterface copyFolder(String sourceFolderPath, String targetFolderPath)  throws Exception;
	
	FolderInterface moveToFolder(String folderPath)  throws Exception;
	String getContentAsString(String folderOrFileUri, boolean useUTF8Encoding) throws Exception;
	
	void setRepositoryType(String repositoryType);
	String getRepositoryType();
	void setRepositoryInterface(RepositoryInterface repositoryInterface);
	RepositoryInterface getRepositoryInterface();
	
	RepositoryInterface connectToContentServer(String hostname, InformationServiceInterface infoService, UserContextInterface userContext) throws Exception;
	/**
	 * Same as the overload above, plus an explicit repository name.
	 */
	RepositoryInterface connectToContentServer(String hostname, InformationServiceInterface infoService, UserContextInterface userContext, String repositoryName) throws Exception;
	
	Date getModifiedDateOfContent(String contentUri, boolean useUTF8Encoding) throws Exception;
}
