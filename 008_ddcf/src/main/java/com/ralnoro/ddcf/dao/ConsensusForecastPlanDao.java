package com.ralnoro.ddcf.dao;

import com.ralnoro.ddcf.entity.ConsensusForecastPlan;
import com.ralnoro.mfg.core.daosupport.GenericBaseDao;

import java.util.List;

/**
 * Both lookups take consensus dimension ids. Only the two-argument form also receives authorized
 * plan ids to narrow the result.
 */
public interface ConsensusForecastPlanDao extends GenericBaseDao<ConsensusForecastPlan> {

    /**
     * get all candidate forecasting plans
     * @return List of consensusForecastPlan
     */
    List<ConsensusForecastPlan> getCandidateForecastPlans(List<Integer> consensusDimensionsIds,
                                List<Integer> authorizedForecastPlanIds);

    /**
     * Get all candidate forecasting plans. This method returns all the forecasting plans that have no authorization check
     * @return List of consensusForecastPlan
     */
    List<ConsensusForecastPlan> getCandidateForecastPlans(List<Integer> consensusDimensionsIds);
}
