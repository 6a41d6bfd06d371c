package com.ralnoro.ddcf.analytics.metadata;

import com.ralnoro.services.information.metadata.MetadataInterface;

/**
 * A custom analytics object kept on the metadata server (a public type object such as a reporting
 * collection). It is found by its database key, the id of the object in the application's own
 * tables, and written back with update().
 */
public interface BaseDocumentSmartObjectStubInterface extends MetadataInterface {

	String getDatabaseKey();

	void setDatabaseKey(String databaseKey);

	String getTextType();

	/** Writes the object, with the permissions set on it, to the metadata server. */
	void update();

	/** Removes the object from the metadata server. */
	void delete();
}
