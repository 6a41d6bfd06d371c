/*
 * Declares how the forecasting code mirrors forecast plans, forecast plan saves and forecast
 * studio projects as smart objects and deletes them by name. It also declares how to learn which
 * numeric ids of these the current user is authorized to see, either as a plain list or as a
 * ready-made fetch Criteria. Every operation reports failure as SmartObjectException.
 */
package com.ralnoro.ddcf.smartobject;

import com.ralnoro.ddcf.entity.FSProject;
import com.ralnoro.ddcf.entity.ForecastPlanSave;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;

import java.util.List;

public interface SmartObjectAdapter {

	public void insertForecastPlanAsSmartObject(com.ralnoro.ddcf.entity.ForecastPlan forecastPlan) throws SmartObjectException;

	public void insertForecastPlanSaveAsSmartObject(ForecastPlanSave forecastPlanSave) throws SmartObjectException;

	public List<Integer> getAuthorizedForeastPlanIds() throws SmartObjectException;

	public void deleteForecastPlanSmartObject(String forecastPlanName) throws SmartObjectException;

	public void insertFSProjectAsSmartObject(FSProject fsProject) throws SmartObjectException;

	public List<Integer> getAuthorizedFSProjectIds() throws SmartObjectException;

	public void deleteFSProjectSmartObject(List<String> fsProjectNames) throws SmartObjectException;
	
	public Criteria getAuthorizedForecastPlansCriteria() throws SmartObjectException;
	
	public Criteria getAuthorizedFSProjectsCriteria() throws SmartObjectException;

}
