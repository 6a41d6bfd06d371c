/*
 * Target location for forecast plan and plan save smart objects, whose URI is set after
 * construction; the target is reported as one to create when it does not exist.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.mfg.core.smartobject.TargetLocation;

public class ForecastPlanTargetLocation implements TargetLocation {

    private String URI;
	@Override
	public boolean createIfTargetDoesNotExist() throws Exception {
		return true;
	}

	@Override
	public String getURI() throws Exception {
		return URI;
	}

	/**
	 * @param uRI the uRI to set
	 */
	public void setURI(String uRI) {
		URI = uRI;
	}

}
