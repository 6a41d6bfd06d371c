/*
 * Declares data access for reporting project stages keyed by the composite
 * ReportingProjectStageId. Most lookups, counts and deletes take the owning project definition id
 * as a String, while the bulk status update takes Integer stage ids.
 */
package com.ralnoro.ddcf.analytics.dao.hibernate;

import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectStage;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectStageId;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;

import java.util.List;
import java.util.Set;

public interface ReportingProjectStageDAO extends GenericHibernateDAO<ReportingProjectStage, ReportingProjectStageId> 
{

	/**
	 * The same lookup in two shapes: the List keeps order and any duplicates, while the Set holds
	 * each stage once.
	 */
	public List<ReportingProjectStage> findReportingProjectStageListById(String id);
	
	public Set<ReportingProjectStage> findReportingProjectStageSetById(String id);
	
	public ReportingProjectStageDTO saveReportingProjectStage(ReportingProjectStageDTO rpStageDTO);
	
	public ReportingProjectStageDTO updateReportingProjectStage(ReportingProjectStageDTO rpStageDTO, boolean flush);
	
	public long getCountOfStagesByStatus(String projectDefinitionId,String stageStartTime, String status);
	
	/**
	 * Returns a raw List, so callers must know the element type the implementation builds.
	 */
	public List findReportingProjectStageNameAndStatusListByProjectDefinitionId(String projectDefinitionId);
	
	public ReportingProjectStage findReportingProjectStageByName(String projectDefinitionId, String stageName);
	
	public List findReportingProjectStageIDAndNameListByProjectDefinitionId(String projectDefinitionId);
	/**
	 * Declared final, so implementations cannot reassign these parameters.
	 */
	public int bulkUpdateStageStausByStageIds(final List<Integer> stageidsToBeUpdated, final String status);
	
	public int deleteStageByPrjectDefinitionIDAndStageName(String projectDefinitionId, String stageName);
}
