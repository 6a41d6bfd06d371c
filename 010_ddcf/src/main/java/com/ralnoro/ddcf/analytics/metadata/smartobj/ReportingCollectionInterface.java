package com.ralnoro.ddcf.analytics.metadata.smartobj;

import com.ralnoro.services.information.metadata.MetadataInterface;

/**
 * A reporting collection (the metadata object of one custom analysis); its database key is the
 * reporting project definition id.
 */
public interface ReportingCollectionInterface extends MetadataInterface {

	String getDatabaseKey();
}
