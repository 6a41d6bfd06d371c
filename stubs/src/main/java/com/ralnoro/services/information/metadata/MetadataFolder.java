// Stand-in for the metadata server (not rebuilt): a folder of its folder tree. Its items are the
// objects read from the tree file plus the smart objects registered at the folder's path.
package com.ralnoro.services.information.metadata;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.services.information.MetadataServer;

public class MetadataFolder extends MetadataObject implements FolderInterface {

	private final MetadataServer server;
	private final List<MetadataObject> children = new ArrayList<MetadataObject>();

	public MetadataFolder(MetadataServer server, String parentPath, String name) {
		super("Folder");
		this.server = server;
		setName(name);
		setFolderPath(parentPath);
		setIdentifier(parentPath == null ? "/" : getPathUrl().getAbsolutePath());
	}

	/** "/A/B" for this folder; "" for the invisible root. */
	public String getDisplayPath() {
		return getFolderPath() == null ? "" : getFolderPath() + "/" + getName();
	}

	public List<MetadataObject> getChildren() {
		return children;
	}

	public List getItems() {
		List<MetadataObject> items = new ArrayList<MetadataObject>(children);
		items.addAll(server.getSmartObjectService().findByLocation(getDisplayPath()));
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

	public MetadataFolder getSubfolder(String name) {
		for (MetadataObject child : children) {
			if (child instanceof MetadataFolder && child.getName().equals(name)) {
				return (MetadataFolder) child;
			}
		}
		return null;
	}

	public synchronized MetadataFolder makeSubfolder(String name) {
		MetadataFolder folder = getSubfolder(name);
		if (folder == null) {
			folder = new MetadataFolder(server, getDisplayPath(), name);
			children.add(folder);
		}
		return folder;
	}

	/** The tree is kept in memory: changes are in place already. */
	public void update() {
	}

	public MetadataInterface copyTo(FolderInterface target, String name) {
		MetadataFolder copy = ((MetadataFolder) target).makeSubfolder(name);
		copy.setDescription(getDescription());
		for (MetadataObject child : children) {
			if (child instanceof MetadataFolder) {
				((MetadataFolder) child).copyTo(copy, child.getName());
			}
		}
		return copy;
	}
}
