/*
 * Manages folders and content in a content repository held in the shared repositoryInterface
 * field. connectToContentServer fills that field, or it is set directly, and must run before any
 * other method, since all of them dereference it. Folder operations resolve slash-separated paths
 * by walking subfolders from the repository root with moveToFolder. Content reads fetch the given
 * URL with "/type" appended. repositoryType is only stored and returned; connections are always
 * created with the DAV type.
 */
package com.ralnoro.ddcf.analytics.dao.messaging.impl;

import com.ralnoro.ddcf.analytics.dao.ContentDAO;
import com.ralnoro.services.information.DAVRepositoryInterface;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.RepositoryDef;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.ContentInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ContentDAOImpl implements ContentDAO {
	private String repositoryType;
	private RepositoryInterface repositoryInterface;
	/**
	 * Default repository type, and the type passed to every RepositoryDef built when connecting.
	 */
	public static final String repository_DAV = "DAV";

	public ContentDAOImpl() {
		this.repositoryType = repository_DAV;
	}

	public ContentDAOImpl(String repositoryType) {
		this.repositoryType = repositoryType;
	}

	@Override
	public FolderInterface createFolder(FolderInterface parentFolder,
			String folderName, String description) throws Exception {
		// A null parent means the repository root.
		if (parentFolder == null) {
			parentFolder = repositoryInterface.getRootFolder(null);
		}
		FolderInterface newFolder = parentFolder.makeSubfolder(folderName);
		newFolder.setDescription(description);
		// The description is set after the subfolder exists and is written with update().
		newFolder.update();
		return newFolder;
	}

	@Override
	public FolderInterface createFolder(String parentFolder, String folderName,
			String description) throws Exception {
		// A null path means the root; a non-null path that does not resolve throws instead of
		// falling back to the root.
		if (parentFolder == null) {
			return createFolder(repositoryInterface.getRootFolder(null),
					folderName, description);
		}
		FolderInterface parent = moveToFolder(parentFolder);
		if (parent == null) {
			throw new Exception("Parent folder not found: " + parentFolder);
		}
		return createFolder(parent, folderName, description);
	}

	@Override
	public void deleteFolder(String folder) throws Exception {
		FolderInterface fldr = moveToFolder(folder);
		// A path that does not resolve is ignored, so deleting a missing folder is a no-op.
		if (fldr != null) {
			repositoryInterface.deleteEntity(fldr);
		}
	}

	@Override
	public MetadataInterface copyFolder(String sourceFolder,
			String destinationFolder) throws Exception {
		FolderInterface srcFolder = moveToFolder(sourceFolder);
		// The destination is split at its last slash: "a/b/c" copies into parent "a/b" under the
		// name "c", while "c" copies into the root under the name "c".
		int index = destinationFolder.lastIndexOf("/");
		FolderInterface destParentFolder;
		String destFolderName;
		if (index != -1) {
			destParentFolder = moveToFolder(destinationFolder.substring(0,
					index));
			destFolderName = destinationFolder.substring(index + 1);
		} else {
			destParentFolder = repositoryInterface.getRootFolder(null);
			destFolderName = destinationFolder;
		}
		return srcFolder.copyTo(destParentFolder, destFolderName);
	}

	@Override
	public FolderInterface moveToFolder(String folder) throws Exception {
		FolderInterface subFolder = repositoryInterface.getRootFolder(null);
		subFolder.refresh();
		// Walks one segment at a time, e.g. "a/b" is root.getSubfolder("a").getSubfolder("b"); a
		// leading slash yields an empty first segment, which is looked up as is.
		String[] path = folder.split("/");
		for (String folderName : path) {
			subFolder = subFolder.getSubfolder(folderName);
			// Returns null at the first segment that is missing.
			if (subFolder == null)
				return subFolder;
		}
		return subFolder;
	}

	@Override
	public String getContentAsString(String URL, boolean byPassCache)
			throws Exception {
		ContentInterface content = (ContentInterface) repositoryInterface
				.fetch(URL + "/type", byPassCache);
		byte[] contentAsBytes = content.getContentAsBytes();
		// Content bytes are decoded as UTF-8 whatever encoding they were stored with.
		String contentStr = new String(contentAsBytes, "UTF-8");
		return contentStr;
	}

	@Override
	public void setRepositoryType(String repositoryType) {
		this.repositoryType = repositoryType;
	}

	@Override
	public String getRepositoryType() {
		return repositoryType;
	}

	@Override
	public void setRepositoryInterface(RepositoryInterface repositoryInterface) {
		this.repositoryInterface = repositoryInterface;
	}

	@Override
	public RepositoryInterface getRepositoryInterface() {
		return repositoryInterface;
	}

	@Override
	public RepositoryInterface connectToContentServer(String repositoryURL,
			InformationServiceInterface infoService, UserContextInterface uc)
			throws Exception {
		return connectToContentServer(repositoryURL, infoService, uc, null);
	}

	@Override
	public RepositoryInterface connectToContentServer(String repositoryURL,
			InformationServiceInterface infoService, UserContextInterface uc,
			String proxyURL) throws Exception {
		List userRepositories = uc.getRepositories();
		String ucAuthDomain = uc.getAuthRepository().getDomain();
		for (Iterator<RepositoryInterface> it = userRepositories.iterator(); it
				.hasNext();) {
			RepositoryInterface next = it.next();
			if (next instanceof DAVRepositoryInterface) {
				// The field is overwritten for each DAV repository examined, matching or not,
				// until the final connect replaces it.
				repositoryInterface = (DAVRepositoryInterface) next;
				System.out.println(((DAVRepositoryInterface) repositoryInterface)
						.getBase());
				System.out.println(((DAVRepositoryInterface) repositoryInterface)
						.getUrl());
				String authDomain = repositoryInterface.getDomain();
				int index = repositoryURL.indexOf("//");
				int indexPath = repositoryURL.indexOf('/', index + 2);
				String path = repositoryURL.substring(indexPath + 1);

				// Reuse an existing DAV repository with the same base path and auth domain
				if (path.equalsIgnoreCase(repositoryInterface.getBase())
						&& ucAuthDomain.equalsIgnoreCase(authDomain)) {
					return repositoryInterface;
				}
			}
		}
		URL url = new URL(repositoryURL);
		boolean isSecure = "https".equalsIgnoreCase(url.getProtocol());
		// With no explicit port, the protocol default is used, 443 for https and 80 for http.
		int port = (url.getPort() == -1) ? url.getDefaultPort() : url.getPort();
		String path = url.getPath();
		// The leading slash is removed so the base has the same form as the path compared in the
		// reuse check.
		if (path != null && path.startsWith("/")) {
			path = path.substring(1);
		}
		RepositoryDef rdef = new RepositoryDef(url.getHost(), String
				.valueOf(port), ucAuthDomain, path, repository_DAV);
		if (proxyURL != null) {
			rdef.setProxy(proxyURL);
		}
		if (isSecure) {
			rdef.setIsSecure(isSecure);
		}
		repositoryInterface = infoService.connect(uc, rdef);
		return repositoryInterface;
	}

	@Override
	public Date getModifiedDateOfContent(String repositoryURL, boolean byPassCache)
			throws Exception {
		ContentInterface content = (ContentInterface) repositoryInterface
				.fetch(repositoryURL + "/type", byPassCache);
		return content.getModifyDate();
	}
}
