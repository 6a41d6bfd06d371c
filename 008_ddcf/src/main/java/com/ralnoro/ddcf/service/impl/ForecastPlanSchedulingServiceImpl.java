/*
 * Stores and applies forecast-plan schedules, keeping three things in step: config rows in a DAO,
 * a job in the scheduler facade, and the batch indicator on the plan summary. schedule validates
 * the plan id and config and removes any existing schedule. It then inserts the new config,
 * registers the job and sets the summary's indicator to 1. removeScheduling deletes the rows,
 * removes the job and sets the indicator to 0. The fetch methods convert config entities to VOs,
 * wrapping dates in DDFDateTimeVO and treating the end date as optional.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.ForecastPlanSchedulingConfig;
import com.ralnoro.ddcf.entity.ForecastPlanSummary;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ForecastPlanSchedulingService;
import com.ralnoro.ddcf.uimodel.DDFDateTimeVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanSchedulingConfigVO;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.util.DataValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ForecastPlanSchedulingServiceImpl implements ForecastPlanSchedulingService {
	private Logger logger = Logger.getLogger(ForecastPlanSchedulingServiceImpl.class);
	private BaseHibernateDaoSupport<ForecastPlanSchedulingConfig> forecastPlanSchedulingConfigDao;
	private SchedulerFacade schedulerFacade;
	private BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao;

	public BaseHibernateDaoSupport<ForecastPlanSchedulingConfig> getForecastPlanSchedulingConfigDao() {
		return forecastPlanSchedulingConfigDao;
	}

	public void setForecastPlanSchedulingConfigDao(BaseHibernateDaoSupport<ForecastPlanSchedulingConfig> forecastPlanSchedulingConfigDao) {
		this.forecastPlanSchedulingConfigDao = forecastPlanSchedulingConfigDao;
	}

	public SchedulerFacade getSchedulerFacade() {
		return schedulerFacade;
	}

	public void setSchedulerFacade(SchedulerFacade schedulerFacade) {
		this.schedulerFacade = schedulerFacade;
	}
	

	public BaseHibernateDaoSupport<ForecastPlanSummary> getForecastPlanSummaryDao() {
		return forecastPlanSummaryDao;
	}

	public void setForecastPlanSummaryDao(BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao) {
		this.forecastPlanSummaryDao = forecastPlanSummaryDao;
	}

	@Override
	public ForecastPlanSchedulingConfigVO fetchSchedulingConfig(Integer planId) throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		List<ForecastPlanSchedulingConfig> forecastPlanSchedulingConfigs = getForecastPlanSchedulingConfigDao().select(criteria);
		// With no config row the method returns null. When several rows match, only the first is
		// converted.
		if (forecastPlanSchedulingConfigs.size() == 0) {
			return null;
		}
		ForecastPlanSchedulingConfig forecastPlanSchedulingConfig = forecastPlanSchedulingConfigs.get(0); 
		ForecastPlanSchedulingConfigVO forecastPlanSchedulingConfigVO = null;	
		// A conversion failure is logged and swallowed, so the caller also receives null in that
		// case.
		try {
			forecastPlanSchedulingConfigVO = convertToForecastPlanSchedulingConfigVO(forecastPlanSchedulingConfig);
		}
		catch (Exception e) {
			e.printStackTrace();	
			logger.error(e);
		}
		return forecastPlanSchedulingConfigVO;
	}

	@Override
	public void schedule(Integer planId, ForecastPlanSchedulingConfigVO forecastPlanSchedulingConfigVO)	throws DDCFException {
		validatePlanId(planId);
		validateForecastPlanSchedulingConfig(forecastPlanSchedulingConfigVO);
		// The existence check counts config rows only; it does not ask the scheduler facade.
		boolean planAlreadyScheduled = planAlreadyScheduled(planId);
		if (planAlreadyScheduled) {
			// A DDCFException from removal is logged and does not stop the new schedule from being
			// stored.
			try {
				removeScheduling(planId);
			} catch (DDCFException e) {
				logger.error(e);
			}
		}
		ForecastPlanSchedulingConfig forecastPlanSchedulingConfig = convertToForecastPlanSchedulingConfig(forecastPlanSchedulingConfigVO);		
		// The config is persisted first, and the same entity is then handed to the facade to
		// register the job.
		getForecastPlanSchedulingConfigDao().insert(forecastPlanSchedulingConfig);
		getSchedulerFacade().scheduleForecastPlanJob(planId, forecastPlanSchedulingConfig);
		Criteria criteria = new Criteria();
		// The summary's id is matched as a long against the plan id.
		criteria.filterBy("id", FilterCondition.EQUAL_TO, planId.longValue());
		List<ForecastPlanSummary> forecastPlanSummaryList = getForecastPlanSummaryDao().select(criteria);
		// A missing summary row leaves the batch indicator untouched rather than failing.
		ForecastPlanSummary plan = (forecastPlanSummaryList!=null && forecastPlanSummaryList.size()>0)?forecastPlanSummaryList.get(0):null;

		if(plan!=null){
			plan.setBatchInd(1);
			getForecastPlanSummaryDao().update(plan);
		}
	}
	
	private ForecastPlanSchedulingConfig convertToForecastPlanSchedulingConfig(ForecastPlanSchedulingConfigVO forecastPlanSchedulingConfigVO) {
		ForecastPlanSchedulingConfig forecastPlanSchedulingConfig =  new ForecastPlanSchedulingConfig();
		// Any exception is logged and the partly filled entity is still returned, with setters
		// after the failing one left unset. The start date is read unconditionally; schedule's
		// validation is what ensures it exists.
		try {
			// the end date is optional
			forecastPlanSchedulingConfig.setEndDate(forecastPlanSchedulingConfigVO.getEndDate() != null
					? forecastPlanSchedulingConfigVO.getEndDate().getJavaDate() : null);
			forecastPlanSchedulingConfig.setId(forecastPlanSchedulingConfigVO.getId());
			forecastPlanSchedulingConfig.setPlanId(forecastPlanSchedulingConfigVO.getPlanId());
			forecastPlanSchedulingConfig.setRecurrence(forecastPlanSchedulingConfigVO.getRecurrence());
			forecastPlanSchedulingConfig.setStartDate(forecastPlanSchedulingConfigVO.getStartDate().getJavaDate());
			forecastPlanSchedulingConfig.setStartHour(forecastPlanSchedulingConfigVO.getStartHour());
			forecastPlanSchedulingConfig.setStartMinute(forecastPlanSchedulingConfigVO.getStartMinute());			
		}
		catch (Exception e) {
			e.printStackTrace();
			logger.error(e);
		}
		return forecastPlanSchedulingConfig;
	}

	

	@Override
	public void removeScheduling(Integer planId) throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		// Deletes every config row for the plan before removing the job, then resets the summary's
		// indicator to 0.
		getForecastPlanSchedulingConfigDao().delete(criteria);
		getSchedulerFacade().removeForecastPlanJob(planId);
		criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.EQUAL_TO, planId.longValue());
		List<ForecastPlanSummary> forecastPlanSummaryList = getForecastPlanSummaryDao().select(criteria);
		ForecastPlanSummary plan = (forecastPlanSummaryList!=null && forecastPlanSummaryList.size()>0)?forecastPlanSummaryList.get(0):null;
		if(plan!=null){
			plan.setBatchInd(0);
			getForecastPlanSummaryDao().update(plan);
		}

	}

	private boolean planAlreadyScheduled(Integer planId) {
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		// Any count above zero counts as scheduled, so duplicate rows are handled the same as one.
		int rowCount = getForecastPlanSchedulingConfigDao().getRowCount(criteria);
		return rowCount > 0;
	}

	@Override
	public List<ForecastPlanSchedulingConfigVO> fetchAllSchedulingConfigs() throws DDCFException {
		// Configs that fail conversion are logged and skipped, so the result can be shorter than
		// the stored rows.
		List<ForecastPlanSchedulingConfig> forecastPlanSchedulingConfigs = getForecastPlanSchedulingConfigDao().selectAll();
		List<ForecastPlanSchedulingConfigVO> forecastPlanSchedulingConfigVOs = new ArrayList<ForecastPlanSchedulingConfigVO>();
		for (ForecastPlanSchedulingConfig forecastPlanSchedulingConfig : forecastPlanSchedulingConfigs) {
			try {
				ForecastPlanSchedulingConfigVO forecastPlanSchedulingConfigVO = convertToForecastPlanSchedulingConfigVO(forecastPlanSchedulingConfig);
 				forecastPlanSchedulingConfigVOs.add(forecastPlanSchedulingConfigVO);
			}
			catch (Exception e) {
				e.printStackTrace();
				logger.error(e);
			}
		}
		return forecastPlanSchedulingConfigVOs;
	}

	/**
	 * The start date is required and the end date is optional. When both are given, the start may
	 * not be later than the end.
	 */
	private void validateForecastPlanSchedulingConfig(ForecastPlanSchedulingConfigVO forecastPlanSchedulingConfigVO) {
		DataValidator.validateNonNull(forecastPlanSchedulingConfigVO);		
		DataValidator.validateNonNull(forecastPlanSchedulingConfigVO.getStartDate());
		if (forecastPlanSchedulingConfigVO.getEndDate() != null) {
			// Date.compareTo returns a positive value only when start is after end. Equal dates
			// give 0 and are accepted.
			int comparisonResult = forecastPlanSchedulingConfigVO.getStartDate().getJavaDate().compareTo((forecastPlanSchedulingConfigVO.getEndDate().getJavaDate()));
			boolean startDateIsAfterEndDate = comparisonResult > 0;			
			if (startDateIsAfterEndDate) {
				throw new IllegalArgumentException("the start date value " + forecastPlanSchedulingConfigVO.getStartDate() + " is greater than the end date " + forecastPlanSchedulingConfigVO.getEndDate());
			}
		}

	}

	/**
	 * Runs before any DAO access, so a rejected plan id leaves stored configs and jobs unchanged.
	 */
	private void validatePlanId(Integer planId) {
		DataValidator.validateNonNull(planId);
		DataValidator.validateNonNegativeInteger(planId);
	}
	
	/**
	 * Has no catch of its own, so callers decide how a failed conversion is handled.
	 */
	private ForecastPlanSchedulingConfigVO convertToForecastPlanSchedulingConfigVO(ForecastPlanSchedulingConfig forecastPlanSchedulingConfig) {
		ForecastPlanSchedulingConfigVO forecastPlanSchedulingConfigVO = new ForecastPlanSchedulingConfigVO();
		// the end date is optional
		forecastPlanSchedulingConfigVO.setEndDate(forecastPlanSchedulingConfig.getEndDate() != null
				? new DDFDateTimeVO(forecastPlanSchedulingConfig.getEndDate()) : null);
		forecastPlanSchedulingConfigVO.setId(forecastPlanSchedulingConfig.getId());
		forecastPlanSchedulingConfigVO.setPlanId(forecastPlanSchedulingConfig.getPlanId());
		forecastPlanSchedulingConfigVO.setRecurrence(forecastPlanSchedulingConfig.getRecurrence());
		forecastPlanSchedulingConfigVO.setStartDate(new DDFDateTimeVO(forecastPlanSchedulingConfig.getStartDate()));
		forecastPlanSchedulingConfigVO.setStartHour(forecastPlanSchedulingConfig.getStartHour());
		forecastPlanSchedulingConfigVO.setStartMinute(forecastPlanSchedulingConfig.getStartMinute());
		return forecastPlanSchedulingConfigVO;
	}

}
