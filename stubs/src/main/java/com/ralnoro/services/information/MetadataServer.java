// Stand-in for the metadata server (not rebuilt). It serves, in memory:
//  - persons and groups from the sign-in stand-in's users file ("user=password,group,group"; every person
//    is also in the group PUBLIC),
//  - a folder tree with stored processes (and their parameters) and other objects from a tree file,
//  - and, through the table-backed SmartObjectService, the registered smart objects with their permissions.
// It is also its own foundation repository. forUser(..) gives the view of one user: searches then return
// only the smart objects that user may read.
package com.ralnoro.services.information;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.springframework.core.io.Resource;

import com.ralnoro.mfg.core.smartobject.SmartObjectService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.Identity;
import com.ralnoro.services.information.metadata.IdentityGroup;
import com.ralnoro.services.information.metadata.MetadataFolder;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.MetadataObject;
import com.ralnoro.services.information.metadata.OMRDocument;
import com.ralnoro.services.information.metadata.PathFilter;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.Person;
import com.ralnoro.services.storedprocess.metadata.StoredProcess;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.services.user.UserContextInterface;

public class MetadataServer implements MetadataServerInterface, RepositoryInterface {

	private Resource users;
	private Resource tree;
	private SmartObjectService smartObjectService;
	private String contentServerUrl;
	private String domain = "DefaultAuth";
	private Map<String, Person> persons = new LinkedHashMap<String, Person>();
	private Map<String, IdentityGroup> groups = new LinkedHashMap<String, IdentityGroup>();
	private MetadataFolder root = new MetadataFolder(this, null, "");
	/** The user whose view this is; null for the server itself. */
	private UserContextInterface user;

	public void setUsers(Resource users) {
		this.users = users;
	}

	public void setTree(Resource tree) {
		this.tree = tree;
	}

	public void setSmartObjectService(SmartObjectService smartObjectService) {
		this.smartObjectService = smartObjectService;
	}

	public SmartObjectService getSmartObjectService() {
		return smartObjectService;
	}

	/** The content server's base URL, e.g. http://localhost:8080/sasdav (answered by browseSearch). */
	public void setContentServerUrl(String contentServerUrl) {
		this.contentServerUrl = contentServerUrl;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	/** Reads the users file and the tree file. */
	public void init() throws Exception {
		Properties properties = new Properties();
		InputStream in = users.getInputStream();
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		IdentityGroup everyone = group(SmartObjectService.PUBLIC);
		for (String name : properties.stringPropertyNames()) {
			Person person = new Person(name);
			persons.put(name, person);
			everyone.addMember(person);
			String[] values = properties.getProperty(name).split(",");
			for (int i = 1; i < values.length; i++) {
				String group = values[i].trim();
				if (group.length() > 0 && !group.equals("enabled") && !group.equals("disabled")) {
					group(group).addMember(person);
				}
			}
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(tree.getInputStream(), "UTF-8"));
		try {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.trim().length() > 0 && !line.trim().startsWith("#")) {
					addTreeObject(line);
				}
			}
		} finally {
			reader.close();
		}
	}

	/** One line of the tree file: "/Folder/Name(Type)", then optionally "| name=default, name=default". */
	private void addTreeObject(String line) {
		int bar = line.indexOf('|');
		PathUrl url = new PathUrl((bar < 0 ? line : line.substring(0, bar)).trim());
		String parentPath = url.getDisplayPath().substring(0, url.getDisplayPath().lastIndexOf('/'));
		MetadataFolder parent = folder(parentPath, true);
		MetadataObject object = "Folder".equals(url.getType()) ? parent.makeSubfolder(url.getName())
				: "StoredProcess".equals(url.getType()) ? new StoredProcess() : new MetadataObject(url.getType());
		if (!(object instanceof MetadataFolder)) {
			object.setName(url.getName());
			object.setFolderPath(parentPath);
			object.setIdentifier(url.getAbsolutePath());
			parent.getChildren().add(object);
		}
		for (String assignment : bar < 0 ? new String[0] : line.substring(bar + 1).split(",")) {
			String name = assignment.substring(0, assignment.indexOf('=')).trim();
			String value = assignment.substring(assignment.indexOf('=') + 1).trim();
			if (object instanceof StoredProcess) {
				((StoredProcess) object).getParameterDefaults().put(name,
						value.length() == 0 ? null : value.matches("-?\\d+") ? (Object) Integer.valueOf(value) : value);
			} else if (name.equals("description")) {
				object.setDescription(value);
			}
		}
	}

	private IdentityGroup group(String name) {
		IdentityGroup group = groups.get(name);
		if (group == null) {
			group = new IdentityGroup(name);
			groups.put(name, group);
		}
		return group;
	}

	/** The folder at a display path ("/A/B"; "" is the root), made when asked, else null when missing. */
	public MetadataFolder folder(String displayPath, boolean make) {
		MetadataFolder folder = root;
		for (String name : displayPath.split("/")) {
			if (name.length() > 0 && folder != null) {
				folder = make ? folder.makeSubfolder(name) : folder.getSubfolder(name);
			}
		}
		return folder;
	}

	/** A user context for a person of the users file, or null for an unknown name. */
	public UserContext newUserContext(String name, String password) {
		Person person = persons.get(name);
		return person == null ? null : new UserContext(name, password, person, this);
	}

	/** The view of one user. */
	public MetadataServer forUser(UserContextInterface user) {
		MetadataServer view = new MetadataServer();
		view.smartObjectService = smartObjectService;
		view.contentServerUrl = contentServerUrl;
		view.domain = domain;
		view.persons = persons;
		view.groups = groups;
		view.root = root;
		view.user = user;
		return view;
	}

	public MetadataInterface getObjectByPath(PathUrl path) throws ServiceException {
		String display = path.getDisplayPath();
		if ("Folder".equals(path.getType())) {
			return folder(display, false);
		}
		MetadataFolder parent = folder(display.substring(0, display.lastIndexOf('/')), false);
		if (parent != null) {
			for (Object item : parent.getItems()) {
				MetadataObject object = (MetadataObject) item;
				if (object.getName().equals(path.getName()) && (path.getType() == null || path.getType().equals(object.getType()))) {
					return object;
				}
			}
		}
		return null;
	}

	public List search(FilterInterface filter) throws ServiceException {
		if (filter instanceof PathFilter) {
			MetadataFolder folder = folder(((PathFilter) filter).getPathUrl().getDisplayPath(), false);
			return folder == null ? new ArrayList<Object>() : Collections.singletonList(folder);
		}
		String type = filter.getType();
		List<MetadataObject> candidates = new ArrayList<MetadataObject>();
		if ("Person".equals(type) || "Identity".equals(type)) {
			candidates.addAll(persons.values());
		}
		if ("IdentityGroup".equals(type) || "Identity".equals(type)) {
			candidates.addAll(groups.values());
		}
		if (candidates.isEmpty() && !"Person".equals(type) && !"IdentityGroup".equals(type)) {
			addTree(root, candidates);
			candidates.addAll(smartObjectService.findAll());
		}
		List<MetadataObject> found = new ArrayList<MetadataObject>();
		for (MetadataObject object : candidates) {
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("ID", object.getIdentifier());
			attributes.put("Name", object.getName());
			attributes.put("DisplayName", object.getName());
			attributes.put("PublicType", object.getType());
			if ((filter.getFilterComponent() == null || filter.getFilterComponent().matches(attributes)) && mayRead(object)) {
				found.add(object);
			}
		}
		return found;
	}

	private boolean mayRead(MetadataObject object) throws ServiceException {
		try {
			return user == null || !(object instanceof OMRDocument) || smartObjectService.mayRead(object, user);
		} catch (Exception e) {
			throw new ServiceException("Cannot check the permissions of " + object.getName(), e);
		}
	}

	private static void addTree(MetadataFolder folder, List<MetadataObject> objects) {
		for (MetadataObject child : folder.getChildren()) {
			objects.add(child);
			if (child instanceof MetadataFolder) {
				addTree((MetadataFolder) child, objects);
			}
		}
	}

	public List getAuthorizationsOnObj(String resource, String identityType, String identityName, int flags) throws ServiceException {
		String identifier = resource.substring(resource.indexOf('/') + 1);
		MetadataObject object = smartObjectService.findById(identifier);
		if (object == null) {
			List<MetadataObject> objects = new ArrayList<MetadataObject>();
			addTree(root, objects);
			for (MetadataObject candidate : objects) {
				if (identifier.equals(candidate.getIdentifier())) {
					object = candidate;
				}
			}
		}
		if (object == null) {
			throw new ServiceException("No metadata object " + resource);
		}
		List<Authorization> authorizations = new ArrayList<Authorization>();
		for (Map.Entry<String, Map<String, String>> identity : object.getPermissions().entrySet()) {
			Identity ident = identity.getKey().startsWith("person:") ? persons.get(identity.getKey().substring(7))
					: groups.get(identity.getKey().substring(6));
			for (Map.Entry<String, String> privilege : identity.getValue().entrySet()) {
				authorizations.add(new Authorization(ident == null ? identity.getKey() : ident.getName(), privilege.getKey(),
						"GRANT".equals(privilege.getValue()) ? "Grant" : "Deny", 1));
			}
		}
		return authorizations;
	}

	/** "Directory": the content server's directory; "TCPIPConnection": its host, port, protocol and domain. */
	public List browseSearch(FilterInterface filter) throws ServiceException {
		List<BrowseMetadata> found = new ArrayList<BrowseMetadata>();
		try {
			URL url = new URL(contentServerUrl);
			Map<String, Object> values = new HashMap<String, Object>();
			if ("Directory".equals(filter.getType())) {
				values.put("DirectoryName", url.getPath());
			} else if ("TCPIPConnection".equals(filter.getType())) {
				values.put("HostName", url.getHost());
				values.put("Port", String.valueOf(url.getPort() < 0 ? url.getDefaultPort() : url.getPort()));
				values.put("ApplicationProtocol", url.getProtocol());
				values.put("Domain", Collections.singletonList(new BrowseMetadata(Collections.singletonMap("Name", domain))));
			}
			if (!values.isEmpty()) {
				found.add(new BrowseMetadata(values));
			}
		} catch (java.net.MalformedURLException e) {
			throw new ServiceException("Bad content server URL " + contentServerUrl, e);
		}
		return found;
	}

	public RepositoryInterface getFoundationRepository() {
		return this;
	}

	public FolderInterface getRootFolder(String name) {
		return name == null ? root : root.getSubfolder(name);
	}

	public ServerInterface getServer() {
		return this;
	}

	public String getDomain() {
		return domain;
	}

	public String getBase() {
		return "Foundation";
	}

	public Object fetch(String url, boolean bypassCache) throws ServiceException {
		return getObjectByPath(new PathUrl(url));
	}

	public void deleteEntity(MetadataInterface entity) {
		if (entity instanceof OMRDocument && ((OMRDocument) entity).getIdentifier() != null) {
			smartObjectService.remove((OMRDocument) entity);
		} else {
			String path = ((MetadataObject) entity).getFolderPath();
			MetadataFolder parent = path == null ? null : folder(path, false);
			if (parent != null) {
				parent.getChildren().remove(entity);
			}
		}
	}
}
