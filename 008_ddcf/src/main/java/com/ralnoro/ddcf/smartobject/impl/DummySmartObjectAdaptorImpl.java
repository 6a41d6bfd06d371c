/*
 * Adapter that never touches any smart object: inserts and deletes do nothing, id lookups return
 * fresh empty lists, and criteria lookups return new Criteria objects with no conditions added.
 * Callers therefore see no authorized ids from the list methods, while the criteria methods apply
 * no restriction at all.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.ddcf.entity.FSProject;
import com.ralnoro.ddcf.entity.ForecastPlan;
import com.ralnoro.ddcf.entity.ForecastPlanSave;
import com.ralnoro.ddcf.smartobject.SmartObjectAdapter;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;

import java.util.ArrayList;
import java.util.List;

public class DummySmartObjectAdaptorImpl implements SmartObjectAdapter{

	@Override
	public void insertForecastPlanAsSmartObject(ForecastPlan forecastPlan) throws SmartObjectException {
	}

	@Override
	public List<Integer> getAuthorizedForeastPlanIds() throws SmartObjectException {
		// A new list is returned on each call, so a caller that adds to it cannot affect later
		// calls.
		return new ArrayList<Integer>();
	}

	@Override
	public void deleteForecastPlanSmartObject(String forecastPlanName) throws SmartObjectException {
	}

	@Override
	public void insertFSProjectAsSmartObject(FSProject fsProject) throws SmartObjectException {
	}

	@Override
	public List<Integer> getAuthorizedFSProjectIds() throws SmartObjectException {
		return new ArrayList<Integer>();
	}

	@Override
	public void deleteFSProjectSmartObject(List<String> fsProjectName) throws SmartObjectException {
	}
	
	/**
	 * Return an empty criteria object, so no forecast plan is filtered out
	 */
	@Override
	public Criteria getAuthorizedForecastPlansCriteria() throws SmartObjectException {
		return new Criteria();
	}
	
	/**
	 * Return an empty criteria object, so no forecast studio project is filtered out
	 */
	@Override
	public Criteria getAuthorizedFSProjectsCriteria() throws SmartObjectException {
		return new Criteria();
	}

	@Override
	public void insertForecastPlanSaveAsSmartObject(ForecastPlanSave forecastPlanSave) throws SmartObjectException {
	}
}
