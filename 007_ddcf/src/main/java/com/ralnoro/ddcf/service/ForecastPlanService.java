package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.entity.ForecastPlanSummary;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.ddcf.util.ForecastPlanStatus;

import java.util.Date;
import java.util.List;

/**
 * Defines various methods pertaining to a forecast plan entity creation.
 * 
 */
public interface ForecastPlanService {

	/**
	 * Fetches a Forecast Plan based on the Forecast Plan id.
	 * 
	 * @param planid
	 * @return ForecastPlanVO
	 */
	ForecastPlanVO getForecastPlan(long planid);

	/**
	 * Unlike getForecastPlan, this lookup declares DDCFException.
	 */
	ForecastPlanStatus getForecastPlanStatus(long planid) throws DDCFException;

	/**
	 * Saves the ForecastPlan
	 * 
	 * @param forecastPlan
	 * @return Long
	 * @throws DDCFException
	 */
	Long saveForecastPlan(ForecastPlanVO forecastPlan) throws DDCFException;

	/**
	 * FETCHes the ForecastPlan Summary.
	 * 
	 * @return List<ForecastPlanSummaryVO>
	 * @throws DDCFException
	 */
	List<ForecastPlanSummaryVO> getForecastPlanSummary() throws DDCFException;

	/**
	 * Checks if FP Name exists.
	 * 
	 * @param planName
	 * @return boolean
	 * @throws DDCFException
	 */
	boolean isDuplicatePlanName(String planName) throws DDCFException;

	/**
	 * Plan ids arrive as Integer values here, while the single-plan methods take a primitive long.
	 */
	List<ForecastPlanSummaryVO> deleteForecastPlan(List<Integer> planIds, String userName) throws DDCFException;

	/**
	 * Copies a Forecast plan with reference to PlanId and new Forecast Plan
	 * name.
	 * 
	 * @param planId
	 * @param planName
	 * @param userLogin
	 * @throws DDCFException
	 */
	void copyForecastPlan(long planId, String planName, String userLogin) throws DDCFException;

	/**
	 * planIds is varargs after the int status. A call with no ids passes an empty array, a Long[]
	 * can be passed directly, and an explicit null passes a null array.
	 */
	void updateForecastPlanStatus(int status, Long... planIds) throws DDCFException;

	Date getHorizonStartDate(long planId) throws DDCFException;

	void refreshPlan(long planId, int dimensionID, int levelID) throws DDCFException;

	int reCreateForecastPlan(long planId) throws DDCFException;

	/**
	 * Declares no checked exception and returns the ForecastPlanSummary entity rather than a VO.
	 */
	ForecastPlanSummary getForecastPlanByName(String planName);
}
