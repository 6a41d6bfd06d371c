/*
 * Reads and writes reporting project stages through Hibernate, always selecting stages by the id
 * of their owning project definition. Lookups use Criteria on the current session; the projection
 * variants return raw Object[] rows instead of entities. Saves and updates go through
 * convertToDomainObject, which builds a new detached stage whose definition is a stub holding only
 * the id. The entity the base class returns is then mapped back with convertToDTOObject. Bulk
 * status changes and deletes run as HQL statements on the same current session, so every method
 * needs a session bound to the calling thread.
 */
package com.ralnoro.ddcf.analytics.dao.hibernate.impl;

import com.ralnoro.ddcf.analytics.common.aspect.MonitorMethod;
import com.ralnoro.ddcf.analytics.common.util.TransactionalDaoClass;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectStageDAO;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinition;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectStage;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectStageId;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectStageRunCmdInfo;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;
import com.ralnoro.svcs.form.PromptLoader;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@SuppressWarnings({ "unchecked", "rawtypes" })
@TransactionalDaoClass
@MonitorMethod
public class ReportingProjectStageDAOImpl extends
		GenericHibernateDAOImpl<ReportingProjectStage, ReportingProjectStageId>
		implements ReportingProjectStageDAO {

	@Override
	public List<ReportingProjectStage> findReportingProjectStageListById(
			String projectDefinitionId) {

		// The filter goes through the reportingProjectDefinition association to its id, so callers
		// pass only the definition id and not a loaded definition.
		Criterion criterion = Restrictions.eq(
				"reportingProjectDefinition.projectDefinitionId",
				projectDefinitionId);
		Criteria crit = getSessionFactory().getCurrentSession().createCriteria(
				ReportingProjectStage.class);
		crit.add(criterion);

		return crit.list();
	}

	@Override
	public List findReportingProjectStageNameAndStatusListByProjectDefinitionId(
			String projectDefinitionId) {

		Criterion criterion = Restrictions.eq(
				"reportingProjectDefinition.projectDefinitionId",
				projectDefinitionId);
		Criteria crit = getSessionFactory().getCurrentSession().createCriteria(
				ReportingProjectStage.class);
		// With this projection, list() returns one Object[] per stage holding {stageName,
		// stageStatusCode} in that order, which is why the method returns a raw List.
		crit.setProjection(Projections.projectionList().add(
				Projections.property("stageName"))
				.add(Projections.property("stageStatusCode")));
		crit.add(criterion);

		return crit.list();

	}

	@Override
	public List findReportingProjectStageIDAndNameListByProjectDefinitionId(
			String projectDefinitionId) {

		Criterion criterion = Restrictions.eq(
				"reportingProjectDefinition.projectDefinitionId",
				projectDefinitionId);
		Criteria crit = getSessionFactory().getCurrentSession().createCriteria(
				ReportingProjectStage.class);
		// Each row is Object[]{stageId, stageName}, in the order the projections are added.
		crit.setProjection(Projections.projectionList().add(
				Projections.property("stageId")).add(
				Projections.property("stageName")));
		crit.add(criterion);

		return crit.list();

	}

	@Override
	public Set<ReportingProjectStage> findReportingProjectStageSetById(
			String projectDefinitionId) {
		// LinkedHashSet keeps the query's row order and drops entries that the stage's equals
		// treats as duplicates.
		return new LinkedHashSet<ReportingProjectStage>(
				findReportingProjectStageListById(projectDefinitionId));
	}

	@Override
	public ReportingProjectStage findReportingProjectStageByName(
			String projectDefinitionId, String stageName) {
		// ilike matches the name case-insensitively and uses it as a LIKE pattern, so % or _ in
		// stageName act as wildcards.
		Criterion criterion = Restrictions.and(
				Restrictions.eq(
						"reportingProjectDefinition.projectDefinitionId",
						projectDefinitionId),
				Restrictions.ilike("stageName", stageName));

		// Takes the first match: with no match get(0) throws IndexOutOfBoundsException, and with
		// several matches the one returned depends on row order.
		return (ReportingProjectStage) findByCriteria(criterion).get(0);
	}

	@Override
	public ReportingProjectStageDTO saveReportingProjectStage(
			ReportingProjectStageDTO reportingProjectStageDTO) {
		ReportingProjectStage stage = convertToDomainObject(reportingProjectStageDTO);
		// The DTO is built from the entity persist returns, not from the input DTO.
		return convertToDTOObject(persist(stage));

	}
	
	@Override
	public ReportingProjectStageDTO updateReportingProjectStage(
			ReportingProjectStageDTO reportingProjectStageDTO, boolean mergeMode) {
		ReportingProjectStage stage = convertToDomainObject(reportingProjectStageDTO);
		// Either path works on the freshly converted instance; mergeMode only selects the base
		// class's merge instead of update.
		if (!mergeMode)
			return convertToDTOObject(update(stage));
		else
			return convertToDTOObject(merge(stage));

	}

	@Override
	public int bulkUpdateStageStausByStageIds(List<Integer> stageIDs,
			String stageStatusCode) {
		// This HQL bulk update writes straight to the database, so stage entities already loaded
		// in the session keep their old status; the return value is the updated row count.
		String queryString = "UPDATE ReportingProjectStage SET stageStatusCode=:statusCode WHERE stageId IN (:stageIds)";
		return super
				.getSessionFactory()
				.getCurrentSession()
				.createQuery(queryString)
				.setString("statusCode", stageStatusCode)
				.setParameterList("stageIds", stageIDs).executeUpdate();
	}

	@Override
	public long getCountOfStagesByStatus(String projectDefinitionId,
			String status, String logicalOperatorStatus) {
		// Only the exact string "=" selects equality; any other operator, including null, counts
		// stages whose status differs, e.g. status "C" with "!=" counts every stage not in C.
		Criterion criterion = Restrictions.and(
				Restrictions.eq(
						"reportingProjectDefinition.projectDefinitionId",
						projectDefinitionId),
				"=".equals(logicalOperatorStatus) ? Restrictions.eq(
						"stageStatusCode", status) : Restrictions.ne(
						"stageStatusCode", status));
		Criteria crit = getSessionFactory().getCurrentSession().createCriteria(
				ReportingProjectStage.class);
		crit.setProjection(Projections.rowCount());
		crit.add(criterion);

		// A rowCount projection returns a single Long row even when nothing matches, so get(0)
		// yields 0 rather than failing.
		return (Long) crit.list().get(0);

	}

	private ReportingProjectStage convertToDomainObject(
			ReportingProjectStageDTO reportingProjectStageDTO) {
		// Stub definition carrying only the id, so the association can be set without loading the
		// definition.
		ReportingProjectDefinition prjDefPOJO = new ReportingProjectDefinition();
		prjDefPOJO.setProjectDefinitionId(reportingProjectStageDTO
				.getReportingProjectDefintionId());

		ReportingProjectStage stageNew = new ReportingProjectStage();
		stageNew.setStageId(reportingProjectStageDTO.getStageId());
		stageNew.setReportingProjectDefinition(prjDefPOJO);
		stageNew.setStageName(reportingProjectStageDTO.getStageName());
		stageNew.setStageStatusCode(reportingProjectStageDTO
				.getStageStatusCode());

		String promptId = reportingProjectStageDTO.getPromptId();
		String promptValues;
		// Prompt values XML is loaded only for a non-empty promptId; otherwise an empty string is
		// stored, so stageParamValues is never null.
		if (promptId != null && promptId.length() > 0) {
			promptValues = PromptLoader.getPromptValuesXML(promptId);
		} else {
			promptValues = "";
		}
		stageNew.setStageParamValues(promptValues);

		// One Date instance feeds both defaults, so a DTO missing both timestamps gets identical
		// created and modified times.
		Date date = new Date();
		stageNew
				.setStageCreatedDateTime(reportingProjectStageDTO
						.getStageCreatedDateTime() == null ? date
						: reportingProjectStageDTO.getStageCreatedDateTime());
		stageNew
				.setStageModifiedDateTime(reportingProjectStageDTO
						.getStageModifiedDateTime() == null ? date
						: reportingProjectStageDTO.getStageModifiedDateTime());

		stageNew
				.setStageReportModifiedDateTime(reportingProjectStageDTO
						.getStageReportModifiedDateTime());

		// Run-command info is attached only for a non-empty run command id; otherwise the stage
		// gets no run-command info.
		if ((reportingProjectStageDTO.getRunCommandId() != null)
				&& (reportingProjectStageDTO.getRunCommandId().length() > 0)) {

			ReportingProjectStageRunCmdInfo cmdInfo = new ReportingProjectStageRunCmdInfo();
			if (reportingProjectStageDTO.getRunCmdStageIdExists()) {
				// The run-command row takes the stage id only when the DTO says it already exists;
				// otherwise its stageId is left unset.
				cmdInfo.setStageId(reportingProjectStageDTO.getStageId());
			}
			cmdInfo.setRunCommandId(reportingProjectStageDTO.getRunCommandId());
			// Both sides of the stage/run-command link are set so each object refers to the other.
			cmdInfo.setReportingProjectStage(stageNew);
			stageNew.setRunCommandInfo(cmdInfo);

		}

		return stageNew;
	}

	// Maps back only ids, names, status, timestamps and the run command id; prompt values are not
	// copied, and the stage must have a definition or the id lookup fails.
	public static ReportingProjectStageDTO convertToDTOObject(
			ReportingProjectStage stageDomain) {
		ReportingProjectStageDTO stageDTO = new ReportingProjectStageDTO();
		stageDTO.setStageId(stageDomain.getStageId());
		stageDTO.setReportingProjectDefintionId(stageDomain
				.getReportingProjectDefinition().getProjectDefinitionId());
		stageDTO.setStageCreatedDateTime(stageDomain
				.getStageCreatedDateTime());
		stageDTO.setStageModifiedDateTime(stageDomain
				.getStageModifiedDateTime());
		stageDTO.setStageReportModifiedDateTime(stageDomain
				.getStageReportModifiedDateTime());
		stageDTO.setStageName(stageDomain.getStageName());
		stageDTO.setStageStatusCode(stageDomain.getStageStatusCode());
		if (stageDomain.getRunCommandInfo() != null) {
			stageDTO.setRunCommandId(stageDomain.getRunCommandInfo()
					.getRunCommandId());
		}
		return stageDTO;
	}
	
	@Override
	public int deleteStageByPrjectDefinitionIDAndStageName(String prjectDefinitionID, String stageName) {


		// Uses plain equality on the stage name, unlike the ilike lookup, and like the bulk update
		// it bypasses entities already in the session; returns the deleted row count.
		String queryString = "DELETE from ReportingProjectStage where PRJ_DEF_ID=:PROJECT_DEFINITION_ID AND STAGE_NM=:STAGE_NAME";

		return super.getSessionFactory().getCurrentSession()
				.createQuery(queryString)
				.setString("PROJECT_DEFINITION_ID", prjectDefinitionID)
				.setString("STAGE_NAME", stageName).executeUpdate();
	}
}
