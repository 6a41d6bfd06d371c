// Replacement of outside platform code (smart-object service API): interface as its callers implement it.
package com.ralnoro.mfg.core.smartobject;

/** The metadata folder a smart object is registered in. */
public interface TargetLocation {

	boolean createIfTargetDoesNotExist() throws Exception;

	/** The folder's path, e.g. "/Products/Forecast Plans". */
	String getURI() throws Exception;
}
