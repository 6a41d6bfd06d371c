/*
 * Reschedules each stored forecast-plan schedule by fetching all scheduling configs from the
 * injected service and scheduling each plan again. Two flags track progress: running is set on
 * entry and cleared in finally, and complete is set in finally whether or not the work succeeded,
 * which lets callers such as UserContextAdvice skip later runs. The service must be injected
 * before runStartupRoutine is called.
 */
package com.ralnoro.ddcf.util;

import com.ralnoro.ddcf.service.ForecastPlanSchedulingService;
import com.ralnoro.ddcf.uimodel.ForecastPlanSchedulingConfigVO;

import java.util.List;

import org.apache.log4j.Logger;

public class SchedulerStartupRoutine {
	
	private ForecastPlanSchedulingService forecastPlanSchedulingService;
	
	private Logger logger = Logger.getLogger(SchedulerStartupRoutine.class); 
	
	/**
	 * Becomes true once the first run ends, even a failed one, and is never reset.
	 */
	private boolean startupRoutineComplete = false;
	
	private boolean startupRoutineRunning = false;

	public ForecastPlanSchedulingService getForecastPlanSchedulingService() {
		return forecastPlanSchedulingService;
	}

	public void setForecastPlanSchedulingService(ForecastPlanSchedulingService forecastPlanSchedulingService) {
		this.forecastPlanSchedulingService = forecastPlanSchedulingService;
	}

	public boolean isStartupRoutineComplete() {
		return startupRoutineComplete;
	}
	
	public boolean isStartupRoutineRunning() {
		return startupRoutineRunning;
	}
	
	/**
	 * Declares Exception but catches every Throwable inside, so failures reach only the log.
	 */
	public void runStartupRoutine() throws Exception {
		startupRoutineRunning = true;
		System.out.println("SchedulerStartupRoutine.start called");
		logger.info("SchedulerStartupRoutine.start called");
		try {
			List<ForecastPlanSchedulingConfigVO> forecastPlanSchedulingConfigVOs = getForecastPlanSchedulingService().fetchAllSchedulingConfigs();
			logger.info("Number of plans to reschedule = " + forecastPlanSchedulingConfigVOs.size());
			System.out.println("Number of plans to reschedule = "  + forecastPlanSchedulingConfigVOs.size());
			for(ForecastPlanSchedulingConfigVO forecastPlanSchedulingConfigVO : forecastPlanSchedulingConfigVOs) {
				Integer planId = forecastPlanSchedulingConfigVO.getPlanId();
				logger.info("Attempting to reschdule plan with id = " + planId);
				System.out.println("Attempting to reschdule plan with id = " + planId);
				// A failing plan is logged and skipped so the remaining plans still get
				// rescheduled.
				try {
					getForecastPlanSchedulingService().schedule(planId, forecastPlanSchedulingConfigVO);
					logger.info("successfully reschduled plan with id = " + planId);
					System.out.println("successfully reschduled plan with id = " + planId);
				}
				catch(Exception e) {
					for(StackTraceElement stackTraceElement : e.getStackTrace()) {
						logger.error(stackTraceElement.toString());
					}
					logger.error("error in reschduling plan with id = " + planId);
				}
			}
		}
		catch(Throwable e) {
	    	// Failures outside the per-plan loop, such as fetchAllSchedulingConfigs throwing or
	    	// returning null, end the routine after its stack frames are logged.
	    	for(StackTraceElement stackTraceElement : e.getStackTrace()) {
	    		logger.error(stackTraceElement.toString());
			}
		}
		finally {
			startupRoutineRunning = false;
			startupRoutineComplete = true;
		}
	}
}
