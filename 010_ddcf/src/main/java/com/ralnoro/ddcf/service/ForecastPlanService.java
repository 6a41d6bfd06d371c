/*
 * Declares the contract for forecast plans: reading, saving, copying, deleting, refreshing and
 * re-creating plans, plus status, horizon, level-count and summary queries. Plan ids arrive as
 * long, Long varargs, List<Integer> or Set<Long> depending on the method, so callers convert per
 * call.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.entity.ForecastPlanSummary;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ForecastDependentObjectsVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.ddcf.util.ForecastPlanStatus;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface ForecastPlanService
{
	
	/**
	 * Unlike most lookups here, getForecastPlan and getForecastPlanByName declare no checked
	 * exception.
	 */
	public ForecastPlanVO getForecastPlan(final long planId);
	
	ForecastPlanStatus getForecastPlanStatus(final long planId) throws DDCFException;

	Long saveForecastPlan(final ForecastPlanVO forecastPlanVO) throws DDCFException;

	List<ForecastPlanSummaryVO> getForecastPlanSummary() throws DDCFException;

	boolean isDuplicatePlanName(final String planName) throws DDCFException;

	public ForecastDependentObjectsVO deleteForecastPlan(final List<Integer> planIds, final String currentUser) throws DDCFException;
	
	void copyForecastPlan(final long planId, final String newPlanName, final String currentUser) throws DDCFException;

	/**
	 * Updates the status of forecast plan to specified status for the specified
	 * planIds
	 * 
	 * @param status
	 *            status id
	 * @param planIds
	 *            list of plan ids for whom the status needs to be updated
	 * @throws DDCFException
	 */
	void updateForecastPlanStatus(int status, Long... planIds) throws DDCFException;

	Date getHorizonStartDate(final long planId) throws DDCFException;
	/**
	 * startLevel and endLevel are plain ints; this contract sets no order or range between them.
	 */
	void refreshPlan(final long planId, final int startLevel, final int endLevel) throws DDCFException;

	int reCreateForecastPlan(final long planId) throws DDCFException;

	ForecastPlanSummary getForecastPlanByName(String planName);

	int getLevelCount(long planId) throws DDCFException;

	/**
	 * A literal null argument to getForecastPlanSummary doesn't compile, because the Boolean and
	 * Set<Long> overloads both accept it; cast the argument to pick one.
	 */
	List<ForecastPlanSummaryVO> getForecastPlanSummary(Boolean includeDetails) throws DDCFException;

	public List<ForecastPlanSummary> getForecastPlanSummary(Set<Long> forecastPlanIdSet) throws DDCFException;

}
