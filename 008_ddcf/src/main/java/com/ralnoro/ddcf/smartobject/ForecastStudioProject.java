/*
 * Empty OMRDocument subtype for forecast studio projects; constructing one only runs the
 * superclass constructor, which may throw RemoteException.
 */
package com.ralnoro.ddcf.smartobject;

import com.ralnoro.services.information.metadata.OMRDocument;

import java.rmi.RemoteException;

public class ForecastStudioProject extends OMRDocument {
	private static final long serialVersionUID = -9013087342399933005L;

	public ForecastStudioProject() throws RemoteException {
		super();
	}
}
