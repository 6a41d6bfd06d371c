// Replacement of outside platform code: the smart-object service, kept in the tables smart_object and
// smart_object_permission (schema/010-platform.sql) instead of the metadata server. Objects are
// registered with the identities granted on them; fetch returns what a user may read. A smart type
// may have its own document class (registerDocumentClass), in which its objects are read back.
package com.ralnoro.mfg.core.smartobject;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;

import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.MetadataObject;
import com.ralnoro.services.information.metadata.OMRDocument;
import com.ralnoro.services.user.UserContextInterface;

public class SmartObjectService {

	/** The privilege that lets an identity see an object. */
	public static final String READ = "ReadMetadata";
	/** The group every person belongs to; its permissions count last. */
	public static final String PUBLIC = "PUBLIC";

	private static final String SELECT = "select o.id, o.smart_type, o.name, o.uri, o.text_type, o.location, o.created, o.modified,"
			+ " p.identity_id, p.privilege, p.grant_type from smart_object o"
			+ " left join smart_object_permission p on p.object_id = o.id where ";

	private JdbcTemplate jdbcTemplate;
	/** The document class of a smart type, when it is not a plain OMRDocument (public no-argument constructor). */
	private final Map<String, Class<? extends OMRDocument>> documentClasses = new ConcurrentHashMap<String, Class<? extends OMRDocument>>();

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/** Objects of the smart type are read back as instances of the class. */
	public void registerDocumentClass(String smartType, Class<? extends OMRDocument> documentClass) {
		documentClasses.put(smartType, documentClass);
	}

	/** Registers a smart object in the target folder, with the permissions the assigner sets. */
	public void insert(SmartObjectDataPopulator populator, TargetLocation targetLocation, PermissionAssigner permissionAssigner,
			UserContextInterface userContext) throws SmartObjectException {
		try {
			OMRDocument object = new OMRDocument();
			object.setType(populator.getSmartType());
			object.setName(populator.getName());
			object.setFolderPath(targetLocation.getURI());
			populator.populateData(object);
			if (permissionAssigner != null) {
				permissionAssigner.assignPermission(object);
			}
			save(object);
		} catch (Exception e) {
			throw new SmartObjectException(e);
		}
	}

	/** The smart objects of a type that the user may read, narrowed by the filter. */
	public List<? extends MetadataInterface> fetch(String smartType, UserContextInterface userContext, FetchFilter fetchFilter)
			throws SmartObjectException {
		try {
			List<OMRDocument> readable = new ArrayList<OMRDocument>();
			for (OMRDocument object : select("o.smart_type = ?", smartType)) {
				if (mayRead(object, userContext)) {
					readable.add(object);
				}
			}
			return fetchFilter == null ? readable : fetchFilter.filter(readable);
		} catch (Exception e) {
			throw new SmartObjectException(e);
		}
	}

	/** Deletes the smart objects of a type with that name. */
	public void delete(String smartType, String name, UserContextInterface userContext) throws SmartObjectException {
		try {
			jdbcTemplate.update("delete from smart_object where smart_type = ? and name = ?", smartType, name);
		} catch (Exception e) {
			throw new SmartObjectException(e);
		}
	}

	/**
	 * The read rule: the person's own permission decides; without one, its groups' (other than PUBLIC);
	 * without those, PUBLIC's. At one level a DENY wins over a GRANT; no permission at all means no access.
	 */
	public boolean mayRead(MetadataObject object, UserContextInterface userContext) throws Exception {
		IdentityInterface person = userContext.getPerson();
		List<String> groups = new ArrayList<String>();
		List<String> publicGroup = new ArrayList<String>();
		for (Object group : person.getIdentityGroups()) {
			IdentityInterface identity = (IdentityInterface) group;
			(PUBLIC.equals(identity.getName()) ? publicGroup : groups).add(identity.getIdentifier());
		}
		for (List<String> level : Arrays.asList(Collections.singletonList(person.getIdentifier()), groups, publicGroup)) {
			boolean grant = false;
			for (String identityId : level) {
				Map<String, String> privileges = object.getPermissions().get(identityId);
				String type = privileges == null ? null : privileges.get(READ);
				if ("DENY".equals(type)) {
					return false;
				}
				grant |= "GRANT".equals(type);
			}
			if (grant) {
				return true;
			}
		}
		return false;
	}

	/** The smart objects registered in a folder (display path). */
	public List<OMRDocument> findByLocation(String folderPath) {
		return select("o.location = ?", folderPath);
	}

	/** The smart object with that identifier, or null. */
	public OMRDocument findById(String identifier) {
		try {
			List<OMRDocument> found = select("o.id = ?", Long.valueOf(identifier));
			return found.isEmpty() ? null : found.get(0);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public List<OMRDocument> findAll() {
		return select("1 = 1", null);
	}

	/** Writes the object and its permissions; an object without identifier is inserted and gets one. */
	public void save(OMRDocument object) {
		Date now = new Date();
		if (object.getIdentifier() == null) {
			Long id = jdbcTemplate.queryForObject("insert into smart_object (smart_type, name, uri, text_type, location, created, modified)"
					+ " values (?, ?, ?, ?, ?, ?, ?) returning id", Long.class, object.getType(), object.getName(), object.getURI(),
					object.getTextType(), object.getFolderPath(), new Timestamp(now.getTime()), new Timestamp(now.getTime()));
			object.setIdentifier(id.toString());
			object.setDates(now, now);
		} else {
			jdbcTemplate.update("update smart_object set name = ?, uri = ?, text_type = ?, location = ?, modified = ? where id = ?",
					object.getName(), object.getURI(), object.getTextType(), object.getFolderPath(), new Timestamp(now.getTime()),
					Long.valueOf(object.getIdentifier()));
			object.setDates(object.getCreateDate(), now);
			jdbcTemplate.update("delete from smart_object_permission where object_id = ?", Long.valueOf(object.getIdentifier()));
		}
		for (Map.Entry<String, Map<String, String>> identity : object.getPermissions().entrySet()) {
			for (Map.Entry<String, String> privilege : identity.getValue().entrySet()) {
				jdbcTemplate.update("insert into smart_object_permission (object_id, identity_id, privilege, grant_type) values (?, ?, ?, ?)",
						Long.valueOf(object.getIdentifier()), identity.getKey(), privilege.getKey(), privilege.getValue());
			}
		}
	}

	public void remove(OMRDocument object) {
		jdbcTemplate.update("delete from smart_object where id = ?", Long.valueOf(object.getIdentifier()));
	}

	private List<OMRDocument> select(String condition, Object value) {
		final Map<Long, OMRDocument> objects = new LinkedHashMap<Long, OMRDocument>();
		jdbcTemplate.query(SELECT + condition + " order by o.id", value == null ? new Object[0] : new Object[] { value },
				new RowCallbackHandler() {
					public void processRow(ResultSet rs) throws SQLException {
						OMRDocument object = objects.get(rs.getLong("id"));
						if (object == null) {
							object = newDocument(rs.getString("smart_type"));
							object.setIdentifier(String.valueOf(rs.getLong("id")));
							object.setType(rs.getString("smart_type"));
							object.setName(rs.getString("name"));
							object.setURI(rs.getString("uri"));
							object.setTextType(rs.getString("text_type"));
							object.setFolderPath(rs.getString("location"));
							object.setDates(rs.getTimestamp("created"), rs.getTimestamp("modified"));
							objects.put(rs.getLong("id"), object);
						}
						String identityId = rs.getString("identity_id");
						if (identityId != null) {
							Map<String, String> privileges = object.getPermissions().get(identityId);
							if (privileges == null) {
								privileges = new LinkedHashMap<String, String>();
								object.getPermissions().put(identityId, privileges);
							}
							privileges.put(rs.getString("privilege"), rs.getString("grant_type"));
						}
					}
				});
		return new ArrayList<OMRDocument>(objects.values());
	}

	private OMRDocument newDocument(String smartType) {
		try {
			Class<? extends OMRDocument> documentClass = documentClasses.get(smartType);
			OMRDocument document = documentClass == null ? new OMRDocument() : documentClass.newInstance();
			document.setStore(this);
			return document;
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make a document of the type " + smartType, e);
		}
	}
}
