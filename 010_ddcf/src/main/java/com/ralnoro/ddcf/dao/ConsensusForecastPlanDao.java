/*
 * Declares the lookups of consensus forecast plans by dimension ids: two overloads of
 * getCandidateForecastPlans, with and without authorized plan ids, and a custom-analysis variant
 * that takes those ids as a Set.
 */
package com.ralnoro.ddcf.dao;

import com.ralnoro.ddcf.entity.ConsensusForecastPlan;
import com.ralnoro.mfg.core.daosupport.GenericBaseDao;

import java.util.List;
import java.util.Set;

public interface ConsensusForecastPlanDao extends  GenericBaseDao<ConsensusForecastPlan> {
	
	List<ConsensusForecastPlan> getCandidateForecastPlans(List<Integer> consensusDimensionsIds,List<Integer> authorizedForecastPlanIds);
	
	List<ConsensusForecastPlan> getCandidateForecastPlansForCustomAnalysis(List<Integer> consensusDimensionsIds,Set<Integer> authorizedForecastPlanIds);
	
	List<ConsensusForecastPlan> getCandidateForecastPlans(List<Integer> consensusDimensionsIds);
	
}
