/*
 * Declares the demand explorer's read operations for a plan: demand rows that match a filter list
 * under a cache configuration, dimension nodes at one level, and dates at one level.
 */
package com.ralnoro.ddcf.dao;

import com.ralnoro.ddcf.entity.DemandExplorerDate;
import com.ralnoro.ddcf.entity.DemandRow;
import com.ralnoro.ddcf.uimodel.CacheConfigVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerFilterVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;

import java.util.List;

public interface DemandExplorerDao {
	public List<DemandRow> select(List<DemandExplorerFilterVO> filters,CacheConfigVO cacheConfigVO);
	
	public List<DimensionNodeVO> getNodes(Integer PlanId,int dimensionId, int levelId);
	
	public List<DemandExplorerDate> getDates(Integer PlanId,int levelId);
}
