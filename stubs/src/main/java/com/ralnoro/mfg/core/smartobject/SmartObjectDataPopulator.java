// Replacement of outside platform code (smart-object service API): interface as its callers implement it.
package com.ralnoro.mfg.core.smartobject;

import com.ralnoro.services.information.metadata.MetadataInterface;

/** Describes a smart object to register: its name, smart type, and its data (e.g. URI, text type). */
public interface SmartObjectDataPopulator {

	String getName();

	String getSmartType();

	void populateData(MetadataInterface smartObject) throws Exception;
}
