// Stand-in for the platform information service (not rebuilt): the user's view of the metadata server
// stand-in, and connections to the content server stand-in (a local directory, see DavRepository).
package com.ralnoro.services.information;

import java.io.File;
import java.util.List;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

public class InformationService implements InformationServiceInterface {

	private MetadataServer metadataServer;
	private String contentDirectory;

	public void setMetadataServer(MetadataServer metadataServer) {
		this.metadataServer = metadataServer;
	}

	/** The local directory that holds the content server's files. */
	public void setContentDirectory(String contentDirectory) {
		this.contentDirectory = contentDirectory;
	}

	public MetadataInterface getObjectByPath(UserContextInterface user, PathUrl path) throws ServiceException {
		return metadataServer.forUser(user).getObjectByPath(path);
	}

	public List search(UserContextInterface user, FilterInterface filter) throws ServiceException {
		return metadataServer.forUser(user).search(filter);
	}

	/** Connects to a content server ("DAV"); the repository joins the user's repositories. */
	public RepositoryInterface connect(UserContextInterface user, RepositoryDef definition) throws ServiceException {
		if (!"DAV".equalsIgnoreCase(definition.getType())) {
			throw new ServiceException("Only content server (DAV) repositories can be connected: " + definition.getType());
		}
		String url = (definition.isSecure() ? "https://" : "http://") + definition.getHost() + ":" + definition.getPort() + "/"
				+ definition.getPath();
		DavRepository repository = new DavRepository(new File(contentDirectory, definition.getPath()), url,
				definition.getPath(), definition.getDomain());
		user.getRepositories().add(repository);
		return repository;
	}

	public RepositoryInterface connectByName(UserContextInterface user, String repositoryName) throws ServiceException {
		for (Object repository : user.getRepositories()) {
			try {
				if (repositoryName.equals(((RepositoryInterface) repository).getBase())) {
					return (RepositoryInterface) repository;
				}
			} catch (Exception e) {
				throw new ServiceException("Cannot read repository " + repository, e);
			}
		}
		throw new ServiceException("No repository named " + repositoryName);
	}
}
