/*
 * Implements SmartObjectAdapter without any backing service: every insert and delete method
 * returns without doing anything, and each of the three authorized-id queries returns the one list
 * filled in the constructor. The two criteria methods fetch that list through the interface
 * methods, copy it into an Object array with ConversionUtil and, when the array is non-empty,
 * filter a new Criteria on "id" with an in-clause.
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
	private static final int MAX_ID = 1000;
    @SuppressWarnings("unused")
	private static Logger logger =  Logger.getLogger( DummySmartObjectAdaptorImpl.class );
    /**
     * Shared by all three id getters, which return this same list object, so a caller that changes
     * a returned list changes what later calls see.
     */
    private List<Integer> authorizedIds = new ArrayList<Integer>();
	public DummySmartObjectAdaptorImpl() {
		// Fills ids from -1000 up to 999 inclusive, 2000 values in all, because the upper bound is
		// exclusive.
		for(int i =- MAX_ID ; i< MAX_ID  ; i++){
			authorizedIds.add(i);
		}
	}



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
	public Criteria getAuthorizedForecastPlansCriteria() throws SmartObjectException {
		Object[] authorizedPlanIds = new Object[] {} ;
		try 
			{
				List<Integer> integerAuthorizedPlanIds = new ArrayList<Integer> ();
				// The empty list made on the line before is replaced at once by the shared id
				// list.
				integerAuthorizedPlanIds = getAuthorizedForeastPlanIds();
				authorizedPlanIds = ConversionUtil.convertToObjectArray( integerAuthorizedPlanIds);
			} 
			catch (SmartObjectException e) 
			{
				// A failure is wrapped in a new SmartObjectException rather than rethrown as is.
				throw new SmartObjectException(e);
			}
		Criteria idCriteria = new Criteria();
		// With the constructor's 2000 ids this test passes, so the Criteria limits id to those
		// values; an empty array would leave the Criteria without any filter.
		if(authorizedPlanIds.length > 0 ){
			idCriteria.filterByInClause("id", authorizedPlanIds);
		}
		return idCriteria;
	}



	@Override
	public Criteria getAuthorizedFSProjectsCriteria()
			throws SmartObjectException {
		Object[] authorizedFSProjectIds = new Object[] {} ;
		try 
			{
				List<Integer> integerFSProjectIds = new ArrayList<Integer> ();
				integerFSProjectIds = getAuthorizedFSProjectIds();
				authorizedFSProjectIds = ConversionUtil.convertToObjectArray( integerFSProjectIds);
			} 
			catch (SmartObjectException e) 
			{
				// Each stack frame is logged as a separate error line before the original
				// exception is rethrown unchanged.
				for( StackTraceElement stackTraceElement : e.getStackTrace()){
					logger.error(stackTraceElement.toString());
				}
				throw e;
			}
		Criteria idCriteria = new Criteria();
		if(authorizedFSProjectIds.length > 0 ){
			idCriteria.filterByInClause("id", authorizedFSProjectIds);
		}
		return idCriteria;
	}

	@Override
	public void insertForecastPlanSaveAsSmartObject(
			ForecastPlanSave forecastPlanSave) throws SmartObjectException {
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
	public void deleteConsensusPlanSmartObject( String consensusPlanName)
			throws SmartObjectException {
	}
	

}
