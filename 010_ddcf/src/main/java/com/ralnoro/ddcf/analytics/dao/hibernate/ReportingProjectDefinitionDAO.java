package com.ralnoro.ddcf.analytics.dao.hibernate;

import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinition;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;

import java.util.List;

/**
 * Reporting project Definition DAO interface
 * 
 */
public interface ReportingProjectDefinitionDAO extends GenericHibernateDAO<ReportingProjectDefinition, String> 
{
	/**
	 * Save project definition object.
	 * @param rptProjectDefinition
	 * @return
	 */
	public ReportingProjectDefinitionDTO saveProjectDefinition(ReportingProjectDefinitionDTO rptProjectDefinition);

	/**
	 * Find a list of reporting project using name.
	 * @param name
	 * @return
	 */
	public List<ReportingProjectDefinition> findAllReportingProjectsByName(String name);

	/**
	 * Find a list of reporting project using name and owner.
	 * @param name
	 * @param owner
	 * @return
	 */
	public List<ReportingProjectDefinition> findAllReportingProjectsByNameAndOwner(String name, String owner);
	
	/**
	 * Find a list of reporting project using list of IDs and deleted flag.
	 * @param ids
	 * @param deletedFlag
	 * @return
	 */
	public List<ReportingProjectDefinition> findAllReportProjectsWithSpecifiedIDsAndDeletedFlag(List<String> ids, char deletedFlag);

    /**
     * Find a list of reporting project using list of IDs and deleted flag. The returned DTO is detached from current
     * session.
     * 
     * @param ids
     * @param deletedFlag
     * @return a list of detached DTOs
     */
    public List<ReportingProjectDefinitionDTO> findAllDetachedReportProjectsWithSpecifiedIDsAndDeletedFlag(List<String> ids,
            char deletedFlag);
	
	/**
	 * Add reporting project stage.
	 * @param rptProjectStage
	 * @return
	 */
	public ReportingProjectStageDTO addStage(ReportingProjectStageDTO rptProjectStage);
	
	/**
	 * Returns the reporting project stage dao
	 * @return
	 */
	public ReportingProjectStageDAO getReportingProjectStageDAO();
	
    
    /**
     * Updates a stage object and optionally flush this operation to DB
     * @param rptProjectStage
     * @param flush
     * @return
     */
    public ReportingProjectStageDTO updateStage(ReportingProjectStageDTO rptProjectStage, boolean flush);
    
	/**
	 * Change the status of reporting project using id, status and error message.
	 * @param id
	 * @param status
	 * @param errorMessage
	 * @return
	 */
	public int updateProjectDefinitionStatus(String id, String status, String errorMessage);
    
	/**
	 * Find reporting project definition DTO by deleted status 
	 * @return
	 */
	public List<ReportingProjectDefinitionDTO> findAllDeletedReportingProjects();

	/**
	 * Find reporting project's status using project definition ID.
	 * @param id
	 * @return
	 */
	public String findReportingProjectDefinitionStatus(String id);
	
	/**
	 * Find a list of reporting project using name, owner, and excluded id.
	 * @param name
	 * @param owner
	 * @return
	 */
	public List<ReportingProjectDefinition> findAllReportingProjectsByNameAndOwnerExcludeSpecificID(String name, String owner, String excludedId);

	/**
	 * Returns a list of reporting project DTO using list of project IDs
	 * @param reportingProjectIds
	 * @return
	 */
	public List<ReportingProjectDefinitionDTO> findActiveAndDeletedReportingProjectDefinitionDTO(List<String> reportingProjectIds);
	
	/**
	 * Returns all projects that have collabration information
	 * @return
	 */
	public List<ReportingProjectDefinitionDTO> findAllReportProjectsForCollaboration();
	
	/**
	 * Returns all projects that have collabration information with a list of IDs
	 * @param ids
	 * @return
	 */
	public List<ReportingProjectDefinitionDTO> findAllReportProjectsForCollaborationWithSpecifiedIds(List<String> ids);
	
	/**
	 * Returns all ReportingProjectDefinition objects for forecast plan Ids to determine which analytical base tables to update.
	 * @param forecastPlanIds
	 * @return
	 */
	public List<ReportingProjectDefinition> findReportingProjectDefinitionsForForecasts(Integer[] forecastPlanIds);


	/**
	 * Update forecast's status and project status.
	 * @param id
	 * @param status
	 * @param forecastPlanId
	 * @param forecastPlanStatus
	 * @param forecastPlanTableName
	 * @return
	 */
	public int updateProjectDefinitionStatusAndForecastInfo(
			String id,
			String status,
			Integer forecastPlanId,
			String forecastPlanStatus,
			String forecastPlanTableName
	);
	
	
	/**
	 * Searches for active and deleted ReportingProjectDefinitionDTO objects specified by a deletedFlag. If set to blank then
	 * both active and deleted projects are searched for. 
	 * @param deletedFlag
	 * @return
	 */
	public List<ReportingProjectDefinitionDTO> findAllReportProjects(char deletedFlag);
}
