/*
 * Adds to the generic base operations for consensus forecast plans a lookup of candidate plans by
 * dimension ids and authorized plan ids.
 */
package com.ralnoro.ddcf.dao;

import com.ralnoro.ddcf.entity.ConsensusForecastPlan;
import com.ralnoro.mfg.core.daosupport.GenericBaseDao;

import java.util.List;

public interface ConsensusForecastPlanDao extends
		GenericBaseDao<ConsensusForecastPlan> {

	public List<ConsensusForecastPlan> getCandidateForecastPlans(
			List<Integer> consensusDimensionIds,
			List<Integer> authorizedForecastPlanIds);
}
