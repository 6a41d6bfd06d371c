// Stand-in for the content server (WebDAV; not rebuilt): a folder, i.e. a local directory.
package com.ralnoro.services.information;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.MetadataObject;

public class DavFolder extends MetadataObject implements FolderInterface {

	private final File directory;

	public DavFolder(File directory, String parentPath, String name) {
		super("Folder");
		this.directory = directory;
		setName(name);
		setFolderPath(parentPath);
		setIdentifier(name.length() == 0 ? "" : parentPath + "/" + name);
		setDates(new Date(directory.lastModified()), new Date(directory.lastModified()));
	}

	public File getDirectory() {
		return directory;
	}

	/** The sub-folders and the files (type "File"). */
	public List getItems() {
		List<MetadataObject> items = new ArrayList<MetadataObject>();
		File[] files = directory.listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.isDirectory()) {
				items.add(new DavFolder(file, getIdentifier(), file.getName()));
			} else {
				MetadataObject item = new MetadataObject("File");
				item.setName(file.getName());
				item.setFolderPath(getIdentifier());
				item.setIdentifier(getIdentifier() + "/" + file.getName());
				item.setDates(new Date(file.lastModified()), new Date(file.lastModified()));
				items.add(item);
			}
		}
		return items;
	}

	public List getItemsByType(String type) {
		List<MetadataObject> items = new ArrayList<MetadataObject>();
		for (Object item : getItems()) {
			if (type.equals(((MetadataObject) item).getType())) {
				items.add((MetadataObject) item);
			}
		}
		return items;
	}

	public FolderInterface getSubfolder(String name) {
		File sub = new File(directory, name);
		return sub.isDirectory() ? new DavFolder(sub, getIdentifier(), name) : null;
	}

	public FolderInterface makeSubfolder(String name) throws ServiceException {
		File sub = new File(directory, name);
		if (!sub.isDirectory() && !sub.mkdirs()) {
			throw new ServiceException("Cannot make folder " + sub);
		}
		return new DavFolder(sub, getIdentifier(), name);
	}

	/** Directories keep no description: nothing to write. */
	public void update() {
	}

	public MetadataInterface copyTo(FolderInterface target, String name) throws ServiceException {
		File copy = new File(((DavFolder) target).getDirectory(), name);
		try {
			FileUtils.copyDirectory(directory, copy);
		} catch (IOException e) {
			throw new ServiceException("Cannot copy " + directory + " to " + copy, e);
		}
		return new DavFolder(copy, target instanceof DavFolder ? ((DavFolder) target).getIdentifier() : "", name);
	}
}
