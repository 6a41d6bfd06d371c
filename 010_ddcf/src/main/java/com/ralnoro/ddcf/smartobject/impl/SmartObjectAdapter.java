/*
 * Declares what an adapter offers for forecast plans, saved forecast plans, FS projects and
 * consensus plans: publishing each as a smart object, removing it by name, and listing the integer
 * ids the current user may see. For forecast plans and FS projects, the authorized ids are also
 * turned into id Criteria for entity queries. Reporting collections can only be listed, by string
 * key rather than by integer id.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.ddcf.entity.ConsensusPlan;
import com.ralnoro.ddcf.entity.FSProject;
import com.ralnoro.ddcf.entity.ForecastPlan;
import com.ralnoro.ddcf.entity.ForecastPlanSave;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;

import java.util.List;

/**
 * Publishes plans and FS projects as smart objects and reports the ids authorized for each kind.
 * It extends the forecast-plan form of the interface, so one implementation serves the callers of
 * both.
 */
public interface SmartObjectAdapter extends com.ralnoro.ddcf.smartobject.SmartObjectAdapter {

	public void insertForecastPlanAsSmartObject(ForecastPlan forecastPlan)
	throws SmartObjectException;
	
	/**
	 * Takes a saved forecast plan; the service-backed adapter stores it at the same target
	 * location as forecast plans.
	 */
	public void insertForecastPlanSaveAsSmartObject(ForecastPlanSave forecastPlan)
			throws SmartObjectException;
	
	/**
	 * The service-backed adapter never returns an empty list here: with no authorized plans it
	 * returns the single id -1.
	 */
	public List<Integer> getAuthorizedForeastPlanIds()
	throws SmartObjectException;
	
	public void deleteForecastPlanSmartObject(String forecastPlanName)
	throws SmartObjectException;
	
	public void insertFSProjectAsSmartObject(FSProject fsProject)
	throws SmartObjectException;
	
	public List<Integer> getAuthorizedFSProjectIds()
	throws SmartObjectException;
	
	/**
	 * Takes several names at once, unlike the single-name deletes for the other kinds.
	 */
	public void deleteFSProjectSmartObject(List<String> fsProjectNames)
	throws SmartObjectException;
	
	/**
	 * The returned Criteria filters the id column with an IN clause over the authorized ids, or
	 * carries no filter when the converted id array is empty.
	 */
	public Criteria getAuthorizedForecastPlansCriteria() throws SmartObjectException;
	
	public Criteria getAuthorizedFSProjectsCriteria() throws SmartObjectException;
	
	public void insertConsensusPlanAsSmartObject(ConsensusPlan consensusPlan)
	throws SmartObjectException;
	
	public List<Integer> getAuthorizedConsensusPlanIds()
	throws SmartObjectException;
	
	public void deleteConsensusPlanSmartObject(String consensusPlanName)
	throws SmartObjectException;

	/**
	 * Ids come back as strings; the dummy adapter returns null here instead of a list.
	 */
	public List<String> getAuthorizedReportingCollectionIds()
			throws SmartObjectException;	
}
