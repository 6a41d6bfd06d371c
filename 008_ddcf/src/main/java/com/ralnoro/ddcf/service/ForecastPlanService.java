/*
 * Contract for managing forecast plans as whole objects: loading, saving, listing summaries,
 * checking names for duplicates, deleting, copying, changing status, reading the horizon start
 * date and refreshing.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.ddcf.util.ForecastPlanStatus;

import java.util.Date;
import java.util.List;

public interface ForecastPlanService {
    /**
     * The only method here that does not declare DDCFException, so implementations cannot throw it
     * as a checked error.
     */
    public ForecastPlanVO getForecastPlan(long planId) ;
    public ForecastPlanStatus getForecastPlanStatus(long planId) throws DDCFException;
    public void saveForecastPlan(ForecastPlanVO forecastPlanVO) throws DDCFException;
    public List<ForecastPlanSummaryVO> getForecastPlanSummary() throws DDCFException;
    public boolean isDuplicatePlanName(final String planname) throws DDCFException;
    public void deleteForecastPlan(List<Integer> planIds, final String label) throws DDCFException;
    public void copyForecastPlan(long planId, String newName, final String label) throws DDCFException;
    /**
     * Applies one status code to any number of plan ids passed as varargs, including none.
     */
    public void updateForecastPlanStatus(int status, final Long... planIda) throws DDCFException;
    public Date getHorizonStartDate(long planId) throws DDCFException;
    public void refreshPlan(long forecastPlanId, int updateType) throws DDCFException;
}
