/*
 * Contract for per-plan forecast scheduling. It reads all schedule configurations or one plan's
 * configuration, sets a plan's schedule from a config object, and removes a plan's schedule.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ForecastPlanSchedulingConfigVO;

import java.util.List;

public interface ForecastPlanSchedulingService {
    public List<ForecastPlanSchedulingConfigVO> fetchAllSchedulingConfigs() throws DDCFException;

    public ForecastPlanSchedulingConfigVO fetchSchedulingConfig(Integer planId) throws DDCFException;

    public void schedule(Integer planId, ForecastPlanSchedulingConfigVO schedulingConfigVO) throws DDCFException;

    public void removeScheduling(Integer planId) throws DDCFException;
}
