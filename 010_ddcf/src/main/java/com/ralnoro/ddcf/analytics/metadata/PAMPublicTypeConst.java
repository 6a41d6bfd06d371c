package com.ralnoro.ddcf.analytics.metadata;

import com.ralnoro.ddcf.analytics.metadata.smartobj.RemoteReportingCollectionImpl;

/**
 * The public types of custom analytics objects on the metadata server, and the class that stands
 * for each of them.
 */
public final class PAMPublicTypeConst {

	public static final String REPORTING_COLLECTION = "ReportingCollection";

	private PAMPublicTypeConst() {
	}

	/**
	 * The class for a content type. It has a public constructor taking the repository, the object
	 * name, the database key, the text type and the parent folder.
	 */
	public static Class<?> getImplementationClassForType(String contentType) {
		if (REPORTING_COLLECTION.equals(contentType)) {
			return RemoteReportingCollectionImpl.class;
		}
		throw new IllegalArgumentException("Unknown public type: [" + contentType + "]");
	}
}
