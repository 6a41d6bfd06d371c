/*
 * Hibernate DAO for reporting project definitions. Its finders build Criteria restrictions on
 * name, owner, id lists, forecast ids, status and the deleted flag, and most of them turn each
 * entity into a DTO through convertToDTO. Two HQL bulk updates change the status, and optionally
 * the forecast fields, while stamping the modifier and the current time. Saving turns a DTO into a
 * fresh entity graph of definition, stages and run-command info, persists it with saveOrUpdate and
 * converts the result back with its stages. Stage add and update calls are forwarded to the
 * injected ReportingProjectStageDAO.
 */
package com.ralnoro.ddcf.analytics.dao.hibernate.impl;

import com.ralnoro.ddcf.analytics.common.aspect.MonitorMethod;
import com.ralnoro.ddcf.analytics.common.util.TransactionalDaoClass;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionDAO;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectStageDAO;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinition;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectStage;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectStageRunCmdInfo;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;
import com.ralnoro.svcs.form.PromptLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

@TransactionalDaoClass
@MonitorMethod
public class ReportingProjectDefinitionDAOImpl extends GenericHibernateDAOImpl<ReportingProjectDefinition, String> implements ReportingProjectDefinitionDAO {

    /**
     * Injected by Spring; addStage and updateStage only forward to it, and the getter exposes it
     * to callers.
     */
    @Autowired
    private ReportingProjectStageDAO reportingProjectStageDAO;
  

	@Override
	public ReportingProjectStageDAO getReportingProjectStageDAO() {
		return reportingProjectStageDAO;
	}


	@Override
	public List<ReportingProjectDefinition> findAllReportingProjectsByName(String reportingProjectName) {

		// ilike compares case-insensitively and passes the argument as a LIKE pattern, so "sales"
		// matches "Sales" and any % or _ in the name acts as a wildcard.
		Criterion cr = Restrictions.ilike("projectDefinitionName", reportingProjectName);
		return findByCriteria(cr);
	}
	
	@Override
	public int updateProjectDefinitionStatus(String projectDefinitionId, String status, String username) {
	
		// Bulk HQL update run straight against the database; it returns the number of rows
		// changed, which is 0 when no definition has the given id.
		String query = "UPDATE ReportingProjectDefinition SET PRJ_DEF_STATUS_CD=:STATUS, "
				+ "PRJ_DEF_MODIFIED_DTTM=:MDFIED_TIME, PRJ_DEF_MODIFIED_BY=:MDFIED_BY "
						+ " WHERE PRJ_DEF_ID=:PROJECT_DEFINITION_ID";
		return super.getSessionFactory().getCurrentSession().createQuery(query)
		.setString("PROJECT_DEFINITION_ID", projectDefinitionId)
		.setTimestamp("MDFIED_TIME", new Date())
		.setString("MDFIED_BY", username)
		.setString("STATUS", status)
		.executeUpdate();
	}

	@Override	
	public int updateProjectDefinitionStatusAndForecastInfo(String projectDefinitionId, String status, Integer forecastId, String forecastName, String username) {

		// Same as updateProjectDefinitionStatus but also writes the forecast id and name in the
		// same statement.
		String query = "UPDATE ReportingProjectDefinition SET "
						+ "PRJ_DEF_STATUS_CD=:STATUS, "
						+ "FORECAST_ID=:FCST_ID, "
						+ "FORECAST_NM=:FCST_NM, "
						+ "PRJ_DEF_MODIFIED_DTTM=:MDFIED_TIME, "
						+ "PRJ_DEF_MODIFIED_BY=:MDFIED_BY "
						+ "WHERE PRJ_DEF_ID=:PROJECT_DEFINITION_ID";
		
		// forecastId is unboxed for setInteger, so a null forecastId throws a NullPointerException
		// before the query runs.
		return super.getSessionFactory().getCurrentSession().createQuery(query)
				.setString("PROJECT_DEFINITION_ID", projectDefinitionId)
				.setInteger("FCST_ID", forecastId)
				.setString("FCST_NM", forecastName)
				.setTimestamp("MDFIED_TIME", new Date())
				.setString("MDFIED_BY", username)
				.setString("STATUS", status)
				.executeUpdate();
	}
	
	@Override
	public List<ReportingProjectDefinition> findAllReportingProjectsByNameAndOwner(String reportingProjectName, String ownerName) {
		
		// Owner and name are both matched case-insensitively, and a null deleted flag counts as
		// not deleted, so only rows flagged "Y" or with some other value are left out.
		Criterion cr = Restrictions.and(Restrictions.and(
				Restrictions.ilike(
						"personOmrName", ownerName),
				Restrictions.ilike(
						"projectDefinitionName",
						reportingProjectName)),
				Restrictions.or(Restrictions.isNull("isMarkedDeletedFlag"), Restrictions.eq(
						"isMarkedDeletedFlag", "N")));

		return findByCriteria(cr);
	}
	
	@Override
		public List<ReportingProjectDefinition> findAllReportingProjectsByNameAndOwnerExcludeSpecificID(String reportingProjectName,
				String ownerName, String excludeID) {
			// Same filter as findAllReportingProjectsByNameAndOwner, with the definition whose id
			// equals excludeID left out of the result.
			Criterion cr = Restrictions.and(Restrictions.and(Restrictions.and(
                     Restrictions.ilike("personOmrName", ownerName),
                     Restrictions.ilike("projectDefinitionName", reportingProjectName)),
                     Restrictions.ne("projectDefinitionId", excludeID)), Restrictions.or(Restrictions
                     .isNull("isMarkedDeletedFlag"), Restrictions.eq(
                     "isMarkedDeletedFlag", "N")));

			return findByCriteria(cr);
		}
	
	@Override
	public ReportingProjectDefinitionDTO saveProjectDefinition(
			ReportingProjectDefinitionDTO reportingProjectDefinitionDTO) {
		// The entity is built fresh from the DTO, including its stages and run-command info,
		// before the generic saveOrUpdate persists it.
		ReportingProjectDefinition reportingProjectDefn = saveOrUpdate(convertToDomainObject(reportingProjectDefinitionDTO));
		// Convert the saved entity back so the result carries its stages
		return convertToDTO(reportingProjectDefn, true);
	}
	
	@Override
	public List<ReportingProjectDefinition> findAllReportProjectsWithSpecifiedIDsAndDeletedFlag(List<String> reportingProjectIdList, char deletedFlag) 
	{
		// The flag is compared exactly, so passing 'N' does not return rows whose flag is null,
		// unlike the name and owner finders.
		Criterion rpkrCriterion=Restrictions.and(Restrictions.eq("isMarkedDeletedFlag", String.valueOf(deletedFlag)),Restrictions.in("projectDefinitionId", reportingProjectIdList));
		return findByCriteria(rpkrCriterion);
	}
	
	@Override
	public List<ReportingProjectDefinitionDTO> findAllReportProjects(char deletedFlag)
	{
		// Exact flag match as above; the DTOs carry no stages because relations are not included.
		Criterion rpkrCriterion=Restrictions.eq("isMarkedDeletedFlag", String.valueOf(deletedFlag));  
		List<ReportingProjectDefinition> reportingProjectDefinitions =   findByCriteria(rpkrCriterion);
		List<ReportingProjectDefinitionDTO> reportingProjectDefinitionDTO = new ArrayList<ReportingProjectDefinitionDTO>();
		for(ReportingProjectDefinition reportingProjectDefinition : reportingProjectDefinitions){
			reportingProjectDefinitionDTO.add(convertToDTO(reportingProjectDefinition,false));
		}
		return reportingProjectDefinitionDTO;
	}
	
	
	@Override
	public List<ReportingProjectDefinitionDTO> findAllDetachedReportProjectsWithSpecifiedIDsAndDeletedFlag(List<String> reportingProjectIdList, char deletedFlag) {
		// Reuses the entity finder and converts each result without stages.
		List<ReportingProjectDefinition> reportingProjectDefinitions = findAllReportProjectsWithSpecifiedIDsAndDeletedFlag(reportingProjectIdList, deletedFlag);
		List<ReportingProjectDefinitionDTO> reportingProjectDefinitionDTO = new ArrayList<ReportingProjectDefinitionDTO>();
		for(ReportingProjectDefinition reportingProjectDefinition : reportingProjectDefinitions){
			reportingProjectDefinitionDTO.add(convertToDTO(reportingProjectDefinition,false));
		}
		return reportingProjectDefinitionDTO;
	}
	
	
	@Override
	public List<ReportingProjectDefinitionDTO> findAllReportProjectsForCollaboration() {
		// Collaboration candidates must be not deleted (flag "N" or null), have status COMPLETE
		// and have a forecast id set.
		Criterion criterion = Restrictions
				.and((Restrictions.and(Restrictions.or(Restrictions.eq("isMarkedDeletedFlag", "N"),Restrictions.isNull("isMarkedDeletedFlag")),
						Restrictions.eq("projectDefinitionStatusCode","COMPLETE"))),
						Restrictions.isNotNull("forecastId"));

		List<ReportingProjectDefinition> reportingProjectDefinitions = findByCriteria(criterion);
		List<ReportingProjectDefinitionDTO> reportingProjectDefinitionDTO = new ArrayList<ReportingProjectDefinitionDTO>();
		for (ReportingProjectDefinition reportingProjectDefinition : reportingProjectDefinitions) {
			reportingProjectDefinitionDTO.add(convertToDTO(reportingProjectDefinition, false));
		}
		return reportingProjectDefinitionDTO;
	}
	
	@Override
    public List<ReportingProjectDefinitionDTO> findAllReportProjectsForCollaborationWithSpecifiedIds(List<String> reportingProjectIdList) {
		// Unlike findAllReportProjectsForCollaboration, no status or forecast condition applies
		// here; only the not-deleted test and the id list filter the rows.
		Criterion criterion = Restrictions
				.and(Restrictions.or(Restrictions.eq("isMarkedDeletedFlag", "N"),Restrictions.isNull("isMarkedDeletedFlag")),
						Restrictions.in("projectDefinitionId", reportingProjectIdList));
		List<ReportingProjectDefinition> reportingProjectDefinitions = findByCriteria(criterion);
		List<ReportingProjectDefinitionDTO> reportingProjectDefinitionDTO = new ArrayList<ReportingProjectDefinitionDTO>();
		for (ReportingProjectDefinition reportingProjectDefinition : reportingProjectDefinitions) {
			reportingProjectDefinitionDTO.add(convertToDTO(reportingProjectDefinition, false));
		}
		return reportingProjectDefinitionDTO;
	}
	
    public List<ReportingProjectDefinition> findAllReportingProjectDefinition(List<String> reportingProjectIdList) {
      // The flag test accepts "N", null or "Y", so besides the id list it drops only rows whose
      // flag holds some other value.
      Criterion cr = Restrictions.and(Restrictions.in("projectDefinitionId", reportingProjectIdList),
                      Restrictions.or(Restrictions.eq("isMarkedDeletedFlag", "N"), (Restrictions.
           or(Restrictions.isNull("isMarkedDeletedFlag"),Restrictions.eq("isMarkedDeletedFlag","Y")))));
           return findByCriteria(cr);
   }
   
    @Override
   public List<ReportingProjectDefinitionDTO> findActiveAndDeletedReportingProjectDefinitionDTO(List<String> reportingProjectIdList){
   List<ReportingProjectDefinition> repDef=findAllReportingProjectDefinition(reportingProjectIdList);
   List<ReportingProjectDefinitionDTO> reportingProjectDefinitionDTO = new ArrayList<ReportingProjectDefinitionDTO>();
   for(ReportingProjectDefinition reportingProjectDefinition : repDef){
   reportingProjectDefinitionDTO.add(convertToDTO(reportingProjectDefinition,false));
   }
   return reportingProjectDefinitionDTO;
   }

	/**
	 * Copies the scalar fields one to one, then builds a stage entity for each stage DTO; a null
	 * stage list leaves the definition with no stages.
	 */
	private ReportingProjectDefinition convertToDomainObject(
			ReportingProjectDefinitionDTO rptDefDTO) {
		ReportingProjectDefinition prjDef = new ReportingProjectDefinition();
		prjDef.setProjectDefinitionId(rptDefDTO.getProjectDefinitionId());
		prjDef.setProjectDefinitionName(rptDefDTO.getProjectDefinitionName());
		prjDef.setProjectDefinitionDescription(rptDefDTO.getProjectDefinitionDescription());
		prjDef.setPersonOmrName(rptDefDTO.getPersonOmrName());		
		prjDef.setIsMarkedDeletedFlag(rptDefDTO.getIsMarkedDeletedFlag());
		prjDef.setProjectDefinitionFolder(rptDefDTO.getProjectDefinitionFolder());
		prjDef.setProjectDefinitionCreatedDateTime(rptDefDTO.getProjectDefinitionCreatedDateTime());
		prjDef.setProjectDefinitionModifiedDateTime(rptDefDTO.getProjectDefinitionModifiedDateTime());
		prjDef.setProjectDefinitionStatusCode(rptDefDTO.getProjectDefinitionStatusCode());
		prjDef.setForecastId(rptDefDTO.getForecastId());
		prjDef.setForecastName(rptDefDTO.getForecastName());
		prjDef.setModifiedBy(rptDefDTO.getModifiedBy());
		List<ReportingProjectStageDTO> reportingProjectStagesList = rptDefDTO.getReportingProjectStages();
		// One timestamp is shared by every stage, so all stages whose dates were missing get the
		// same created and modified time.
		Date date = new Date();
	
		if ( reportingProjectStagesList != null ){	
		 String promptValues="";
			for(ReportingProjectStageDTO repProjectStage: reportingProjectStagesList) {
				ReportingProjectStage stage = new ReportingProjectStage();
				stage.setStageId(repProjectStage.getStageId());
				stage.setStageName(repProjectStage.getStageName());
				String promptId = repProjectStage.getPromptId();
				// promptValues is reset to "" for a stage without a prompt id, so one stage never
				// inherits the previous stage's prompt XML.
				if(promptId!=null && promptId.length()>0)
					promptValues=PromptLoader.getPromptValuesXML(promptId);
				else
					promptValues="";
				stage.setStageParamValues(promptValues);
				// A stage whose DTO has no created or modified date gets the shared current date;
				// an existing date is kept as is.
				stage.setStageCreatedDateTime(repProjectStage.getStageCreatedDateTime()==null ? date : repProjectStage.getStageCreatedDateTime());
				stage.setStageModifiedDateTime(repProjectStage.getStageModifiedDateTime()==null ? date : repProjectStage.getStageModifiedDateTime());
				stage.setStageReportModifiedDateTime(repProjectStage.getStageReportModifiedDateTime());
				stage.setStageStatusCode(repProjectStage.getStageStatusCode());	
				// Run-command info is built only when the run command id is non-empty; its stage
				// id is copied only when getRunCmdStageIdExists says so.
				if(repProjectStage.getRunCommandId()!=null && repProjectStage.getRunCommandId().length()>0){
				   ReportingProjectStageRunCmdInfo cmdInfo = new ReportingProjectStageRunCmdInfo();
				   if(repProjectStage.getRunCmdStageIdExists())
				     cmdInfo.setStageId(repProjectStage.getStageId());
				   cmdInfo.setRunCommandId(repProjectStage.getRunCommandId());
				   // The link is set on both sides: the info points to its stage and the stage
				   // holds the info.
				   cmdInfo.setReportingProjectStage(stage);
				   stage.setRunCommandInfo(cmdInfo);
				}
				prjDef.addReportingProjectStage(stage);				
			}
		}
		return prjDef;
	}

	/**
	 * Copies the scalar fields, and when bIncludeRelations is true also maps each stage to a DTO;
	 * stage parameter values are not copied back.
	 */
	private ReportingProjectDefinitionDTO convertToDTO(ReportingProjectDefinition reportingProjectDefinition, boolean bIncludeRelations) {
		ReportingProjectDefinitionDTO rptPrjDefDTO = new ReportingProjectDefinitionDTO();
		rptPrjDefDTO.setProjectDefinitionId(reportingProjectDefinition.getProjectDefinitionId());
		rptPrjDefDTO.setProjectDefinitionName(reportingProjectDefinition.getProjectDefinitionName());
		rptPrjDefDTO.setProjectDefinitionDescription(reportingProjectDefinition.getProjectDefinitionDescription());
		rptPrjDefDTO.setPersonOmrName(reportingProjectDefinition.getPersonOmrName());
		rptPrjDefDTO.setIsMarkedDeletedFlag(reportingProjectDefinition.getIsMarkedDeletedFlag());
		rptPrjDefDTO.setProjectDefinitionFolder(reportingProjectDefinition.getProjectDefinitionFolder());
		rptPrjDefDTO.setProjectDefinitionCreatedDateTime(reportingProjectDefinition.getProjectDefinitionCreatedDateTime());
		rptPrjDefDTO.setProjectDefinitionModifiedDateTime(reportingProjectDefinition.getProjectDefinitionModifiedDateTime());
		rptPrjDefDTO.setProjectDefinitionStatusCode(reportingProjectDefinition.getProjectDefinitionStatusCode());
		rptPrjDefDTO.setModifiedBy(reportingProjectDefinition.getModifiedBy());
		rptPrjDefDTO.setForecastId(reportingProjectDefinition.getForecastId());
		rptPrjDefDTO.setForecastName(reportingProjectDefinition.getForecastName());
		
		if(bIncludeRelations){
			Set<ReportingProjectStage> reportingProjectStagesSet = reportingProjectDefinition.getReportingProjectStages();
			List<ReportingProjectStageDTO> reportingProjectStagesList = new ArrayList<ReportingProjectStageDTO>();
			for(ReportingProjectStage repProjectStage: reportingProjectStagesSet) {
				ReportingProjectStageDTO stageDTO = new ReportingProjectStageDTO();
				stageDTO.setStageId(repProjectStage.getStageId());
				// Each stage DTO takes the definition id from the DTO being built rather than from
				// the stage entity.
				stageDTO.setReportingProjectDefintionId(rptPrjDefDTO.getProjectDefinitionId());
				stageDTO.setStageName(repProjectStage.getStageName());
				stageDTO.setStageStatusCode(repProjectStage.getStageStatusCode());
				stageDTO.setStageCreatedDateTime(repProjectStage.getStageCreatedDateTime());
				stageDTO.setStageModifiedDateTime(repProjectStage.getStageModifiedDateTime());
				stageDTO.setStageReportModifiedDateTime(repProjectStage.getStageReportModifiedDateTime());
				if(repProjectStage.getRunCommandInfo() != null){
					// Only the run command id is carried over from the run-command info; stages
					// without that info keep the DTO's default.
					stageDTO.setRunCommandId(repProjectStage.getRunCommandInfo().getRunCommandId());					
				}
				reportingProjectStagesList.add(stageDTO);				
			}
			// An empty stage set leaves the DTO's stage list unset instead of setting an empty
			// list.
			if(reportingProjectStagesList.size()>0) {
				rptPrjDefDTO.setReportingProjectStages(reportingProjectStagesList);
			}
		}
		// The downstream-processes indicator comes from the related definition-number entity and
		// is copied only when that entity exists.
		if ( reportingProjectDefinition.getProjectDefinitionNumber() != null ) {
			  rptPrjDefDTO.setValidDownstreamProcessesInd(reportingProjectDefinition.getProjectDefinitionNumber().getValidDownstreamProcessesInd());
		}
			
		return rptPrjDefDTO;

	}
	

	@Override
	public ReportingProjectStageDTO addStage(ReportingProjectStageDTO stage) {
		return reportingProjectStageDAO.saveReportingProjectStage(stage);
	}


	@Override
	public ReportingProjectStageDTO updateStage(ReportingProjectStageDTO stage, boolean mergeMode) {
		// mergeMode is passed through unchanged to the stage DAO.
		return reportingProjectStageDAO.updateReportingProjectStage(stage, mergeMode);
	}

	
	@Override
	public List<ReportingProjectDefinitionDTO> findAllDeletedReportingProjects() {
		// Only rows explicitly flagged "Y" are returned; a null flag counts as not deleted.
		Criterion criterion=Restrictions.eq("isMarkedDeletedFlag", "Y");
		List<ReportingProjectDefinition> reportingProjectDefinitions = findByCriteria(criterion);
		List<ReportingProjectDefinitionDTO> reportingProjectDefinitionDTO = new ArrayList<ReportingProjectDefinitionDTO>();
		for(ReportingProjectDefinition reportingProjectDefinition:reportingProjectDefinitions)
			reportingProjectDefinitionDTO.add(convertToDTO(reportingProjectDefinition,false));
		return reportingProjectDefinitionDTO;
	}


	@Override
	public String findReportingProjectDefinitionStatus(String reportingProjectDefinitionId) {
		String projectDefinitionStatusCode=null;
		// The id is matched with ilike, so the match ignores case and any % or _ acts as a
		// wildcard; a null id becomes the text "null".
		Criterion cr = Restrictions.ilike("projectDefinitionId", String.valueOf(reportingProjectDefinitionId));
		List<ReportingProjectDefinition> reportingProjectDefinition = findByCriteria(cr);
		// When several rows match, the status of the last one returned wins; with no match the
		// method returns null.
		for (ReportingProjectDefinition RprojectDefinition : reportingProjectDefinition) {
			projectDefinitionStatusCode = RprojectDefinition.getProjectDefinitionStatusCode();
		}
		return projectDefinitionStatusCode;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ReportingProjectDefinition> findReportingProjectDefinitionsForForecasts(Integer[] forecastIds) {
		// The flag must equal "N" exactly, so definitions with a null flag are not returned here
		// even though other finders treat them as not deleted.
		Criterion criterion = Restrictions.and(Restrictions.in(
				"forecastId", forecastIds), Restrictions.eq(
				"isMarkedDeletedFlag", "N"));
		List<ReportingProjectDefinition> reportingProjectDefinitions = findByCriteria(criterion);
		return reportingProjectDefinitions;
	}
}
