/*
 * Stands in for the smart object adapter without contacting any service. Every insert and delete
 * does nothing. Each id lookup for forecast plans, FS projects and consensus plans returns one
 * shared list of the integers from -1000 to 999. The two criteria methods turn those ids into an
 * IN filter on the id column the same way the service-backed adapter does, so entity queries still
 * run against a fixed range. The reporting collection lookup returns null rather than a list.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.ddcf.entity.ConsensusPlan;
import com.ralnoro.ddcf.entity.FSProject;
import com.ralnoro.ddcf.entity.ForecastPlan;
import com.ralnoro.ddcf.entity.ForecastPlanSave;
import com.ralnoro.ddcf.util.ConversionUtil;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DummySmartObjectAdaptorImpl implements SmartObjectAdapter {
	/**
	 * Bounds the generated range: ids run from -MAX_ID inclusive to MAX_ID exclusive.
	 */
	private static final int MAX_ID = 1000;
	private static Logger logger = Logger
	.getLogger(DummySmartObjectAdaptorImpl.class);
	
	/**
	 * Built once per instance and returned by reference from all three id getters, so any change a
	 * caller makes to it shows in later lookups on this instance.
	 */
	private List<Integer> authorizedIds;
	public DummySmartObjectAdaptorImpl() {
		super();
		authorizedIds = new ArrayList<Integer>();
		// With MAX_ID 1000 this adds -1000 through 999, 2000 ids in all, including -1, which the
		// service-backed adapter returns when nothing is authorized.
		for (int i = -1 * MAX_ID; i < MAX_ID; i++) {
			authorizedIds.add(i);
		}
	}
	/**
	 * Does nothing, as does every insert and delete in this class, so nothing is stored or
	 * removed.
	 */
	@Override
	public void insertForecastPlanAsSmartObject(ForecastPlan forecastPlan)
			throws SmartObjectException {

	}

	@Override
	public List<Integer> getAuthorizedForeastPlanIds()
	throws SmartObjectException {
		return authorizedIds;
	}

	@Override
	public void deleteForecastPlanSmartObject(String forecastPlanName)
			throws SmartObjectException {

	}

	@Override
	public void insertFSProjectAsSmartObject(FSProject fsProject)
			throws SmartObjectException {

	}

	@Override
	public List<Integer> getAuthorizedFSProjectIds()
			throws SmartObjectException {
		return authorizedIds;
	}

	@Override
	public void deleteFSProjectSmartObject(List<String> fsProjectNames)
			throws SmartObjectException {

	}

	@Override
	public Criteria getAuthorizedForecastPlansCriteria()
			throws SmartObjectException {
		// Starts as an empty array, so the criteria stay unfiltered unless the lookup and
		// conversion replace it with a non-empty one.
		Object[] authorizedPlanIds = new Object[] {};
		try {
			List<Integer> integerAuthorizedPlanIds = new ArrayList<Integer>();
			integerAuthorizedPlanIds = getAuthorizedForeastPlanIds();
			authorizedPlanIds = ConversionUtil
					.convertToObjectArray(integerAuthorizedPlanIds);
		} catch (SmartObjectException e) {
			// A failure from the id lookup is wrapped in a new SmartObjectException, so the caller
			// sees the original as its cause.
			throw new SmartObjectException(e);
		}

		Criteria idCriteria = new Criteria();
		// Only a non-empty array adds the IN clause; an empty Criteria applies no id filter at
		// all.
		if (authorizedPlanIds.length > 0) {
			idCriteria.filterByInClause("id", authorizedPlanIds);
		}
		return idCriteria;
	}

	@Override
	public Criteria getAuthorizedFSProjectsCriteria()
			throws SmartObjectException {
		Object[] authorizedFSProjectIds = new Object[] {};
		try {
			List<Integer> integerFSProjectIds = new ArrayList<Integer>();
			integerFSProjectIds = getAuthorizedFSProjectIds();
			authorizedFSProjectIds = ConversionUtil
					.convertToObjectArray(integerFSProjectIds);
		} catch (SmartObjectException e) {
			// Unlike the forecast plan variant, this logs each stack frame as its own error line
			// and rethrows the original exception without wrapping it.
			StackTraceElement[] traceElements = e.getStackTrace();
			for (StackTraceElement stackTraceElement : traceElements) {
				logger.error(stackTraceElement.toString());
			}
			throw e;
		}

		Criteria idCriteria = new Criteria();
		if (authorizedFSProjectIds.length > 0) {
			idCriteria.filterByInClause("id", authorizedFSProjectIds);
		}
		return idCriteria;
	}
	@Override
	public void insertForecastPlanSaveAsSmartObject(ForecastPlanSave forecastPlan) throws SmartObjectException {
		
	}
	@Override
	public void insertConsensusPlanAsSmartObject(ConsensusPlan consensusPlan)
			throws SmartObjectException {
		
	}
	@Override
	public List<Integer> getAuthorizedConsensusPlanIds()
			throws SmartObjectException {
		return authorizedIds;
	}
	@Override
	public void deleteConsensusPlanSmartObject(String consensusPlanName)
			throws SmartObjectException {
		
	}
	@Override
	public List<String> getAuthorizedReportingCollectionIds()
			throws SmartObjectException {
		// Callers get null here, not an empty list, so they must check for null before iterating.
		return null;
	}
	

}
