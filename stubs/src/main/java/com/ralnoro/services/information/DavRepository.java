// Stand-in for the content server (WebDAV; not rebuilt): a repository backed by a local directory.
package com.ralnoro.services.information;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.ContentInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

public class DavRepository implements DAVRepositoryInterface {

	private final File directory;
	private final String url;
	private final String base;
	private final String domain;

	public DavRepository(File directory, String url, String base, String domain) {
		this.directory = directory;
		this.url = url;
		this.base = base;
		this.domain = domain;
	}

	public List search(FilterInterface filter) {
		return new ArrayList<Object>();
	}

	/** The repository's root folder (null), or a folder under it. */
	public FolderInterface getRootFolder(String name) {
		directory.mkdirs();
		DavFolder root = new DavFolder(directory, "", "");
		return name == null ? root : root.getSubfolder(name);
	}

	public ServerInterface getServer() {
		return null;
	}

	public String getDomain() {
		return domain;
	}

	/** The repository's path on the server, e.g. "sasdav/Projects". */
	public String getBase() {
		return base;
	}

	public String getUrl() {
		return url;
	}

	/** The file at a path relative to the repository; callers address a file's content as "path/type". */
	public Object fetch(String path, boolean bypassCache) throws ServiceException {
		File file = new File(directory, path.startsWith(url) ? path.substring(url.length()) : path);
		if (!file.isFile() && file.getName().equals("type")) {
			file = file.getParentFile();
		}
		if (!file.isFile()) {
			throw new ServiceException("No content at " + path);
		}
		final File content = file;
		return new ContentInterface() {
			public byte[] getContentAsBytes() throws ServiceException {
				try {
					return FileUtils.readFileToByteArray(content);
				} catch (IOException e) {
					throw new ServiceException("Cannot read " + content, e);
				}
			}

			public Date getModifyDate() {
				return new Date(content.lastModified());
			}
		};
	}

	public void deleteEntity(MetadataInterface entity) throws ServiceException {
		try {
			FileUtils.forceDelete(((DavFolder) entity).getDirectory());
		} catch (IOException e) {
			throw new ServiceException("Cannot delete " + entity, e);
		}
	}
}
