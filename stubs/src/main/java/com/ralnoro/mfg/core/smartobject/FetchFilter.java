// Replacement of outside platform code (smart-object service API): interface as its callers implement it.
package com.ralnoro.mfg.core.smartobject;

import java.util.List;

import com.ralnoro.services.information.metadata.MetadataInterface;

/** Narrows the fetched smart objects. */
public interface FetchFilter {

	List<? extends MetadataInterface> filter(List<? extends MetadataInterface> smartObjects) throws Exception;
}
