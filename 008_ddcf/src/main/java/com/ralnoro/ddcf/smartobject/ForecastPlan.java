/*
 * Empty OMRDocument subtype for forecast plans; constructing one only runs the superclass
 * constructor, which may throw RemoteException.
 */
package com.ralnoro.ddcf.smartobject;

import com.ralnoro.services.information.metadata.OMRDocument;

import java.rmi.RemoteException;

public class ForecastPlan extends OMRDocument {
	private static final long serialVersionUID = -5045665501515124329L;

	public ForecastPlan() throws RemoteException {
		super();
	}
}
