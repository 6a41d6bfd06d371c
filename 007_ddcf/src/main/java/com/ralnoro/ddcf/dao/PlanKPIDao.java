/*
 * Adds to the generic base operations for KPI entities a lookup by parent plan id.
 */
package com.ralnoro.ddcf.dao;

import com.ralnoro.ddcf.entity.KPI;
import com.ralnoro.mfg.core.daosupport.GenericBaseDao;

import java.util.List;

public interface PlanKPIDao extends GenericBaseDao<KPI> {
	
	public List<KPI> getConsensusChildPlanKPIs(Integer ParentPlanid);

}
