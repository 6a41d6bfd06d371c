/*
 * Re-registers every stored plan scheduling configuration with the scheduling service, which must
 * be injected before runStartupRoutine is called. The routine fetches all configs and schedules
 * each one by its plan id. It records its progress in two flags, which callers such as
 * UserContextAdvice read so that it runs only once.
 */
package com.ralnoro.ddcf.util;

import com.ralnoro.ddcf.service.ForecastPlanSchedulingService;
import com.ralnoro.ddcf.uimodel.ForecastPlanSchedulingConfigVO;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Startup routine that reschedules all plans which have a stored scheduling config
 * 
 *
 */
public class SchedulerStartupRoutine
{
	private ForecastPlanSchedulingService forecastPlanSchedulingService;
	private Logger logger = Logger.getLogger(SchedulerStartupRoutine.class);
	/**
	 * Set to true in the finally block, so a run that failed still counts as complete and is not
	 * retried by callers that check this flag.
	 */
	private boolean startupRoutineComplete = false;	
	/**
	 * True only while runStartupRoutine is executing.
	 */
	private boolean startupRoutineRunning = false;
	
	
	/**
	 * @return the forecastPlanSchedulingService
	 */
	public ForecastPlanSchedulingService getForecastPlanSchedulingService() 
	{
		return forecastPlanSchedulingService;
	}



	/**
	 * @param forecastPlanSchedulingService the forecastPlanSchedulingService to set
	 */
	public void setForecastPlanSchedulingService(ForecastPlanSchedulingService forecastPlanSchedulingService) 
	{
		this.forecastPlanSchedulingService = forecastPlanSchedulingService;
	}

	
	public boolean isStartupRoutineComplete()
	{
		return this.startupRoutineComplete;
	}
	
	public boolean isStartupRoutineRunning()
	{
		return this.startupRoutineRunning;
	}
	
	public void runStartupRoutine() throws Exception 
	{
		startupRoutineRunning = true;
		System.out.println("SchedulerStartupRoutine.start called");
        logger.info("SchedulerStartupRoutine.start called");
        try
        {
	        List<ForecastPlanSchedulingConfigVO> forecastPlanSchedulingConfigVOs = this.getForecastPlanSchedulingService().fetchAllSchedulingConfigs();      
	        logger.info("Number of plans to reschedule = " + forecastPlanSchedulingConfigVOs.size());
	        System.out.println("Number of plans to reschedule = " + forecastPlanSchedulingConfigVOs.size());
	        for (ForecastPlanSchedulingConfigVO forecastPlanSchedulingConfigVO : forecastPlanSchedulingConfigVOs) 
	        {
	        	Integer planId = forecastPlanSchedulingConfigVO.getPlanId();
	        	logger.info("Attempting to reschdule plan with id = " + planId);
	        	System.out.println("Attempting to reschdule plan with id = " + planId);
	        	// Each plan is scheduled in its own try, so one failed plan is logged and the loop
	        	// goes on to the next.
	        	try 
	        	{
	        		this.getForecastPlanSchedulingService().schedule(planId, forecastPlanSchedulingConfigVO);
	        		logger.info("successfully reschduled plan with id = " + planId);
		        	System.out.println("successfully reschduled plan with id = " + planId);
				} catch (Exception e) 
				{
					e.printStackTrace();
					logger.error("error in reschduling plan with id = " + planId);
				}
			}
        }
        catch(Throwable t)
	    {
        	logger.error(t);
	    }
        finally
        {
        	startupRoutineRunning = false;
        	startupRoutineComplete = true;
        }
        
	}

}
