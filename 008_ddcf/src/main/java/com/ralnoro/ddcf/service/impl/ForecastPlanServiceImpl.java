/*
 * Creates, edits, copies, deletes and refreshes forecast plans. Records are kept through Hibernate
 * DAOs, and SAS stored procedures run under the calling user's credentials, read from the thread's
 * user context. A save turns the UI value object into a ForecastPlanSave graph. An edit copies the
 * persistent ids of the stored graph onto the edited graph and evicts the stored graph before the
 * update. The plan summary's status field records progress: it is set to an in-progress value
 * before a create, refresh or delete procedure starts. The smart object adapter registers new
 * plans and supplies the authorization criteria used when plans are listed.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionDAO;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinition;
import com.ralnoro.ddcf.entity.ConsensusChildForecastPlan;
import com.ralnoro.ddcf.entity.ConsensusPlanMetaData;
import com.ralnoro.ddcf.entity.ForecastPlan;
import com.ralnoro.ddcf.entity.ForecastPlanCopy;
import com.ralnoro.ddcf.entity.ForecastPlanOperation;
import com.ralnoro.ddcf.entity.ForecastPlanSave;
import com.ralnoro.ddcf.entity.ForecastPlanSummary;
import com.ralnoro.ddcf.entity.PlanDimension;
import com.ralnoro.ddcf.entity.PlanDimensionSave;
import com.ralnoro.ddcf.entity.PlanEvent;
import com.ralnoro.ddcf.entity.PlanHierarchyLevel;
import com.ralnoro.ddcf.entity.PlanHierarchyLevelSave;
import com.ralnoro.ddcf.entity.PlanHierarchyNode;
import com.ralnoro.ddcf.entity.PlanHierarchyNodeAttribute;
import com.ralnoro.ddcf.entity.PlanHierarchyNodeSave;
import com.ralnoro.ddcf.entity.PlanIndependentVariable;
import com.ralnoro.ddcf.entity.PlanSubstituteSelection;
import com.ralnoro.ddcf.entity.PlanSubstituteSelectionSave;
import com.ralnoro.ddcf.entity.PlanSuccessorSelection;
import com.ralnoro.ddcf.entity.PlanSuccessorSelectionSave;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ForecastPlanService;
import com.ralnoro.ddcf.service.ForecastStudioProjectService;
import com.ralnoro.ddcf.smartobject.SmartObjectAdapter;
import com.ralnoro.ddcf.uimodel.FSProjectVO;
import com.ralnoro.ddcf.uimodel.ForecastDependentCustomAnalysisVO;
import com.ralnoro.ddcf.uimodel.ForecastDependentObjectsVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.ddcf.util.FSProjectStatus;
import com.ralnoro.ddcf.util.ForecastPlanServiceDataConverter;
import com.ralnoro.ddcf.util.ForecastPlanStatus;
import com.ralnoro.ddcf.util.ObjectLockingTypeEnum;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.objectlocking.service.ObjectLockingService;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.mfg.core.usercredential.UserPrivateCredentialUtil;
import com.ralnoro.sc.core.exception.MfgScCoreException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Service implementation class for ForecastPlan Service.
 * 
 * 
 */
public class ForecastPlanServiceImpl implements ForecastPlanService {

	private static Logger logger = Logger
			.getLogger(ForecastPlanServiceImpl.class);
	/**
	 * DAO over the full ForecastPlan graph. It is used for reads, for inserts in the non-Save
	 * paths, and for the by-name lookups that confirm an insert.
	 */
	private BaseHibernateDaoSupport<ForecastPlan> forecastPlanDao;
	/**
	 * DAO over the ForecastPlanSave graph, which saveForecastPlan builds, updates and reloads.
	 */
	private BaseHibernateDaoSupport<ForecastPlanSave> forecastPlanSaveDao;
	
	/**
	 * DAO over ForecastPlanCopy, through which copyForecastPlan loads the source plan and inserts
	 * its clone.
	 */
	private BaseHibernateDaoSupport<ForecastPlanCopy> forecastPlanCopyDao;
	/**
	 * DAO over plan summaries. Name checks, status changes, status reads and the listings all
	 * query it.
	 */
	private BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao;
	/**
	 * Writes the operation rows that deleteForecastPlan queues, one per plan.
	 */
	private BaseHibernateDaoSupport<ForecastPlanOperation> forecastPlanOperationDao;
	private BaseHibernateDaoSupport<PlanIndependentVariable> independentVarDao;
	private BaseHibernateDaoSupport<PlanDimension> planDimensionDao;

	public SasStoredProcedure getCreateForecastPlanStoredProcedure() {
		return createForecastPlanStoredProcedure;
	}

	public void setCreateForecastPlanStoredProcedure(
			SasStoredProcedure createForecastPlanStoredProcedure) {
		this.createForecastPlanStoredProcedure = createForecastPlanStoredProcedure;
	}

	/**
	 * Injected procedure object shared by every call on this service. Its input parameters are
	 * declared on it just before each execute.
	 */
	private SasStoredProcedure createForecastPlanStoredProcedure;
	private SasStoredProcedure deleteForecastPlanStoredProcedure;
	private SmartObjectAdapter smartObjectAdapter;
	private EntityVOConverter entityVoConverter;
	private SasStoredProcedure batchRetrieveStoredProcedure;

	/**
	 * Answers lock queries for plans and Forecast Studio projects during deletion.
	 */
	private ObjectLockingService objectLockingService;

	private ForecastStudioProjectService forecastStudioProjectService;

	private BaseHibernateDaoSupport<PlanHierarchyNode> planHierarchyNodeDao;

	/**
	 * Consensus DAOs, used only to find consensus plans that depend on plans about to be deleted.
	 */
	private BaseHibernateDaoSupport<ConsensusChildForecastPlan> consensusChildForecastPlanDao;
	private BaseHibernateDaoSupport<ConsensusPlanMetaData> consensusPlanMetaDataDao;
	/**
	 * Finds custom analysis definitions built on given forecast ids, for the same dependency
	 * check.
	 */
	private ReportingProjectDefinitionDAO reportingProjectDefinitionDAO;

	public void setConsensusChildForecastPlanDao(BaseHibernateDaoSupport<ConsensusChildForecastPlan> consensusChildForecastPlanDao) {
		this.consensusChildForecastPlanDao = consensusChildForecastPlanDao;
	}

	public void setConsensusPlanMetaDataDao(BaseHibernateDaoSupport<ConsensusPlanMetaData> consensusPlanMetaDataDao) {
		this.consensusPlanMetaDataDao = consensusPlanMetaDataDao;
	}

	public void setReportingProjectDefinitionDAO(ReportingProjectDefinitionDAO reportingProjectDefinitionDAO) {
		this.reportingProjectDefinitionDAO = reportingProjectDefinitionDAO;
	}

	public BaseHibernateDaoSupport<PlanHierarchyNode> getPlanHierarchyNodeDao() {
		return planHierarchyNodeDao;
	}

	public void setPlanHierarchyNodeDao(
			BaseHibernateDaoSupport<PlanHierarchyNode> planHierarchyNodeDao) {
		this.planHierarchyNodeDao = planHierarchyNodeDao;
	}

	public BaseHibernateDaoSupport<ForecastPlan> getForecastPlanDao() {
		return forecastPlanDao;
	}

	public SasStoredProcedure getDeleteForecastPlanStoredProcedure() {
		return deleteForecastPlanStoredProcedure;
	}

	public void setDeleteForecastPlanStoredProcedure(
			SasStoredProcedure deleteForecastPlanStoredProcedure) {
		this.deleteForecastPlanStoredProcedure = deleteForecastPlanStoredProcedure;
	}

	public void setForecastPlanDao(
			BaseHibernateDaoSupport<ForecastPlan> forecastPlanDao) {
		this.forecastPlanDao = forecastPlanDao;
	}

	public BaseHibernateDaoSupport<ForecastPlanSummary> getForecastPlanSummaryDao() {
		return forecastPlanSummaryDao;
	}

	public void setForecastPlanSummaryDao(
			BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao) {
		this.forecastPlanSummaryDao = forecastPlanSummaryDao;
	}

	public BaseHibernateDaoSupport<ForecastPlanOperation> getForecastPlanOperationDao() {
		return forecastPlanOperationDao;
	}

	public void setForecastPlanOperationDao(
			BaseHibernateDaoSupport<ForecastPlanOperation> forecastPlanOperationDao) {
		this.forecastPlanOperationDao = forecastPlanOperationDao;
	}

	public EntityVOConverter getEntityVoConverter() {
		return entityVoConverter;
	}

	public void setEntityVoConverter(EntityVOConverter entityVoConverter) {
		this.entityVoConverter = entityVoConverter;
	}

	public BaseHibernateDaoSupport<PlanIndependentVariable> getIndependentVarDao() {
		return independentVarDao;
	}

	public void setIndependentVarDao(
			BaseHibernateDaoSupport<PlanIndependentVariable> independentVarDao) {
		this.independentVarDao = independentVarDao;
	}

	public SmartObjectAdapter getSmartObjectAdapter() {
		return smartObjectAdapter;
	}

	public void setSmartObjectAdapter(SmartObjectAdapter smartObjectAdapter) {
		this.smartObjectAdapter = smartObjectAdapter;
	}

	public BaseHibernateDaoSupport<ForecastPlanSave> getForecastPlanSaveDao() {
		return forecastPlanSaveDao;
	}

	public void setForecastPlanSaveDao(BaseHibernateDaoSupport<ForecastPlanSave> forecastPlanSaveDao) {
		this.forecastPlanSaveDao = forecastPlanSaveDao;
	}
	
	public BaseHibernateDaoSupport<PlanDimension> getPlanDimensionDao() {
		return planDimensionDao;
	}

	public void setPlanDimensionDao(
			BaseHibernateDaoSupport<PlanDimension> planDimensionDao) {
		this.planDimensionDao = planDimensionDao;
	}

	public SasStoredProcedure getBatchRetrieveStoredProcedure() {
		return batchRetrieveStoredProcedure;
	}

	public void setBatchRetrieveStoredProcedure(
			SasStoredProcedure batchRetrieveStoredProcedure) {
		this.batchRetrieveStoredProcedure = batchRetrieveStoredProcedure;
	}

	public ObjectLockingService getObjectLockingService() {
		return objectLockingService;
	}

	public void setObjectLockingService(
			ObjectLockingService objectLockingService) {
		this.objectLockingService = objectLockingService;
	}

	public ForecastStudioProjectService getForecastStudioProjectService() {
		return forecastStudioProjectService;
	}

	public void setForecastStudioProjectService(
			ForecastStudioProjectService forecastStudioProjectService) {
		this.forecastStudioProjectService = forecastStudioProjectService;
	}

	public BaseHibernateDaoSupport<ForecastPlanCopy> getForecastPlanCopyDao() {
		return forecastPlanCopyDao;
	}

	public void setForecastPlanCopyDao(
			BaseHibernateDaoSupport<ForecastPlanCopy> forecastPlanCopyDao) {
		this.forecastPlanCopyDao = forecastPlanCopyDao;
	}

	/**
	 * This method provided ForecastPlan details for the given ID.
	 * 
	 * @param id - ForecastPlan ID
	 * @return - ForecastPlan details for the given ID.
	 */
	public ForecastPlanVO getForecastPlan(long id) {
		// A negative id stands for a plan that has not been saved yet. saveForecastPlan treats a
		// negative id as a create.
		logger.debug("[getForecastPlan] - id:" + id);
		if (id < 0) {
			ForecastPlanVO plan = new ForecastPlanVO();
			// The long id is narrowed to int. For -1 this gives -1, and an id outside the int
			// range would wrap.
			plan.id = new Long(id).intValue();
			return plan;
		}
		Criteria c = new Criteria();
		c.filterBy("id", FilterCondition.EQUAL_TO, id);

		// Only the first row is used; the id is expected to match at most one plan.
		List<ForecastPlan> plans = getForecastPlanDao().select(c);
		if (plans != null && !plans.isEmpty()) {
			logger.debug("[getForecastPlan] - Plan - " + plans.get(0).getName());
			try {
				// Hierarchy nodes are loaded per dimension and attached before conversion, so the
				// VO carries only the nodes chosen below.
				Set<PlanDimension> planDimensions = plans.get(0).getPlanDimensions();
				for (PlanDimension planDimension : planDimensions) {
					Set<PlanHierarchyLevel> planHierarchyLevels = planDimension.getForecastLevels();
					// Levels whose leaf indicator is not 1 count as non-leaf. For levels with
					// indicators 0, 0 and 1, the first two level ids are collected.
					List<Integer> nonLeafPlanHierarchyLevelIds = new ArrayList<Integer>();
					for (PlanHierarchyLevel planHierarchyLevel : planHierarchyLevels) {
						if (planHierarchyLevel.getLeafNodeIndecator() != 1) {
							nonLeafPlanHierarchyLevelIds.add(planHierarchyLevel.getLevelId());
						}
					}
					Criteria criteria = new Criteria();
					criteria.filterBy("planDimensionId", FilterCondition.EQUAL_TO, planDimension.getId());
					// With no non-leaf level, the IN filter is left off. The query then returns
					// every node of the dimension, not none.
					if (nonLeafPlanHierarchyLevelIds.size()>0) {
						criteria.filterByInClause("levelId", nonLeafPlanHierarchyLevelIds.toArray(new Integer[0]));
					}
					List<PlanHierarchyNode> planHierarchyNodes = getPlanHierarchyNodeDao().select(criteria);
					// The loaded nodes replace the dimension's node set on the entity handed to
					// the converter.
					planDimension.setNodes(new HashSet<PlanHierarchyNode>(planHierarchyNodes));
				}
				return getEntityVoConverter().getForecastPlanVO(plans.get(0));
			} catch (MfgScCoreException e) {
				e.printStackTrace();
				return null;
			}

		} else {
			return null;
		}
	}
	
	

	/**
	 * Checks the summary table for an exact name match. A name is duplicate as soon as one row
	 * carries it.
	 */
	public boolean isDuplicatePlanName(String name) {
		logger.debug("[isDuplicatePlanName] name :" + name);
		boolean isDuplicate;
		Criteria criteria = new Criteria();

		criteria.filterBy("name", FilterCondition.EQUAL_TO, name);
		List<ForecastPlanSummary> plans = forecastPlanSummaryDao
				.select(criteria);
		isDuplicate = ((plans != null) && (plans.size() > 0));

		logger.debug("[isDuplicatePlanName] "
				+ (isDuplicate ? "[DUPLICATE]" : "[UNIQUE]") + name);
		return isDuplicate;
	}

	/**
	 * Persists a ForecastPlan graph for operation id 0 (create), 1 (edit) or 3 (copy); any other
	 * id does nothing. The method is synchronized on the service, so within this instance the name
	 * check and the insert that follows cannot interleave with another save.
	 */
	private synchronized void saveForecastPlanEntity(ForecastPlan plan,
			int operationId) throws DDCFException {
		long actualId = -1;
		int editFlag = 0;
		String planName = null;
		List<ForecastPlan> forecastPlans = new ArrayList<ForecastPlan>();
		Criteria criteria;
		Long planId;
		switch (operationId) {
		case 0:
			// re-check name uniqueness before inserting
			if (isDuplicatePlanName(plan.getName())) {
				logger.error("Create operation could not complete as Plan name exist...");
				throw new DDCFException(
						"Create operation could not complete as Plan name exist...");
			}
			// Also holds the DAO's monitor during the insert, which excludes any other code that
			// synchronizes on the same DAO object.
			synchronized (forecastPlanDao) {
				actualId = (Long) getForecastPlanDao().insert(plan);
			}
			// The plan is marked PLAN_CREATION_IN_PROGRESS before the procedure runs, so listings
			// show it as building while the procedure works.
			updateForecastPlanStatus(
					ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus(),
					actualId);
			planName = ((ForecastPlan) plan).getName();
			criteria = new Criteria();
			criteria.filterBy("name", FilterCondition.EQUAL_TO, planName);
			// The plan is read back by name rather than by the id the insert returned. The name
			// was just checked unique, so exactly one row is expected; zero or several rows raise
			// a DDCFException that states the count.
			forecastPlans = getForecastPlanDao().select(criteria);
			if (forecastPlans != null && forecastPlans.size() == 1) {
				planId = forecastPlans.get(0).getId();
				// Edit flag 0 asks the procedure to build the plan as new.
				executeCreateForecastStoredProcedure(planId, 0);
				try {
					// The plan is registered as a smart object only after its procedure has run. A
					// registration failure surfaces as the SMART_OBJECT error code, and the
					// original exception is only logged.
					getSmartObjectAdapter().insertForecastPlanAsSmartObject(
							forecastPlans.get(0));
				} catch (Exception e) {
					logger.error(e);
					throw new DDCFException(
							DDCFException.ErrorCode.SMART_OBJECT);
				}

			} else {
				logger.error("There are " + forecastPlans.size()
						+ "rows for plan with name " + planName);
				throw new DDCFException("There are " + forecastPlans.size()
						+ "rows for plan with name " + planName);
			}
			break;
		case 1:
			// A plan still in COPIED status is rebuilt with edit flag 0, as at creation. Any other
			// status gives 1. For example, the first save after copyForecastPlan passes 0, and a
			// later save passes 1.
			if (plan.getStatus() != ForecastPlanStatus.COPIED.getStatus()) {
				editFlag = 1;
			}
			getForecastPlanDao().update(plan);
			updateForecastPlanStatus(
					ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus(),
					plan.getId());
			planName = ((ForecastPlan) plan).getName();
			criteria = new Criteria();
			criteria.filterBy("name", FilterCondition.EQUAL_TO, planName);
			forecastPlans = getForecastPlanDao().select(criteria);
			if (forecastPlans != null && forecastPlans.size() == 1) {
				planId = forecastPlans.get(0).getId();
				executeCreateForecastStoredProcedure(planId, editFlag);
			} else {
				logger.error("there are " + forecastPlans.size()
						+ "rows for plan with name " + planName);
				throw new DDCFException("there are " + forecastPlans.size()
						+ "rows for plan with name " + planName);
			}
			break;
		case 3:
			try {
				// name check must pass before the plan is cloned
				if (isDuplicatePlanName(plan.getName())) {
					logger.error("Copy operation could not complete as Plan name exist...");
					throw new DDCFException(
							"Copy operation could not complete as Plan name exist...");
				}
				// A clone is inserted, so whatever the insert changes lands on the clone and not
				// on the passed plan. Copy does not run the create procedure here.
				actualId = (Long) getForecastPlanDao().insert((ForecastPlan) plan.clone());
			} catch (CloneNotSupportedException e1) {
				logger.error("Error while clonning a plan");
				throw new DDCFException(e1);
			}
			criteria = new Criteria();
			criteria.filterBy("name", FilterCondition.EQUAL_TO, plan.getName());
			forecastPlans = getForecastPlanDao().select(criteria);
			if (forecastPlans != null && forecastPlans.size() == 1) {
				try {
					getSmartObjectAdapter().insertForecastPlanAsSmartObject(
							forecastPlans.get(0));
				} catch (Exception e) {
					logger.error(e);
					throw new DDCFException(
							DDCFException.ErrorCode.SMART_OBJECT);
				}

			} else {
				logger.error("There are " + forecastPlans.size()
						+ "rows for plan with name " + plan.getName());
				throw new DDCFException("There are " + forecastPlans.size()
						+ "rows for plan with name " + plan.getName());
			}
			break;
		}

	}

	/**
	 * Inserts a clone of the prepared copy and registers it as a smart object. operationId is not
	 * read. The name check is repeated under this method's lock, just before the insert.
	 */
	private synchronized void copyForecastPlanEntity(ForecastPlanCopy plan,
			int operationId) throws DDCFException {
		long actualId = -1;
		String planName = null;
		List<ForecastPlan> forecastPlans = new ArrayList<ForecastPlan>();

		try {
			// name check must pass before the plan is cloned
			if (isDuplicatePlanName(plan.getName())) {
				logger.error("Copy operation could not complete as Plan name exist...");
				throw new DDCFException(
						"Copy operation could not complete as Plan name exist...");
			}
			actualId = (Long) getForecastPlanCopyDao().insert((ForecastPlanCopy) plan.clone());
		} catch (CloneNotSupportedException e1) {
			logger.error("Error while clonning a plan");
			throw new DDCFException(e1);
		}
		Criteria criteria = new Criteria();
		criteria.filterBy("name", FilterCondition.EQUAL_TO, plan.getName());
		// The new copy is confirmed by name through the ForecastPlan DAO. Exactly one row must
		// match, or a DDCFException reports the count.
		forecastPlans = getForecastPlanDao().select(criteria);
		if (forecastPlans != null && forecastPlans.size() == 1) {
			try {
				getSmartObjectAdapter().insertForecastPlanAsSmartObject(
						forecastPlans.get(0));
			} catch (Exception e) {
				logger.error(e);
				throw new DDCFException(
						DDCFException.ErrorCode.SMART_OBJECT);
			}

		} else {
			logger.error("There are " + forecastPlans.size()
					+ "rows for plan with name " + plan.getName());
			throw new DDCFException("There are " + forecastPlans.size()
					+ "rows for plan with name " + plan.getName());
		}
	}
	/**
	 * Same three operations as saveForecastPlanEntity, applied to the ForecastPlanSave graph. Rows
	 * are inserted, updated and read back through the Save DAO, and smart objects are registered
	 * through insertForecastPlanSaveAsSmartObject. Operation ids other than 0, 1 and 3 do nothing.
	 */
	private synchronized void saveForecastPlanSaveEntity(ForecastPlanSave plan,
			int operationId) throws DDCFException {
		long actualId = -1;
		int editFlag = 0;
		String planName = null;
		List<ForecastPlanSave> forecastPlans = new ArrayList<ForecastPlanSave>();
		Criteria criteria;
		Long planId;
		switch (operationId) {
		case 0:
			// re-check name uniqueness before inserting
			if (isDuplicatePlanName(plan.getName())) {
				logger.error("Create operation could not complete as Plan name exist...");
				throw new DDCFException(
						"Create operation could not complete as Plan name exist...");
			}
			synchronized (forecastPlanDao) {
				actualId = (Long) getForecastPlanSaveDao().insert(plan);
			}
			updateForecastPlanStatus(
					ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus(),
					actualId);
			planName = ((ForecastPlanSave) plan).getName();
			criteria = new Criteria();
			criteria.filterBy("name", FilterCondition.EQUAL_TO, planName);
			forecastPlans = getForecastPlanSaveDao().select(criteria);
			// As in the create path above, one row by name is required before the procedure runs
			// with edit flag 0.
			if (forecastPlans != null && forecastPlans.size() == 1) {
				planId = forecastPlans.get(0).getId();
				executeCreateForecastStoredProcedure(planId, 0);
				try {
					getSmartObjectAdapter().insertForecastPlanSaveAsSmartObject(
							forecastPlans.get(0));
				} catch (Exception e) {
					logger.error(e);
					throw new DDCFException(
							DDCFException.ErrorCode.SMART_OBJECT);
				}

			} else {
				logger.error("There are " + forecastPlans.size()
						+ "rows for plan with name " + planName);
				throw new DDCFException("There are " + forecastPlans.size()
						+ "rows for plan with name " + planName);
			}
			break;
		case 1:
			// COPIED status keeps the edit flag at 0, so a copied plan's first save builds it
			// fully; any other status rebuilds with flag 1.
			if (plan.getStatus() != ForecastPlanStatus.COPIED.getStatus()) {
				editFlag = 1;
			}
			// The edited graph already carries the stored ids, copied by updatePlanIds, so this
			// update writes over the existing rows.
			getForecastPlanSaveDao().update(plan);
			updateForecastPlanStatus(
					ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus(),
					plan.getId());
			planName = ((ForecastPlanSave) plan).getName();
			criteria = new Criteria();
			criteria.filterBy("name", FilterCondition.EQUAL_TO, planName);
			forecastPlans = getForecastPlanSaveDao().select(criteria);
			if (forecastPlans != null && forecastPlans.size() == 1) {
				planId = forecastPlans.get(0).getId();
				executeCreateForecastStoredProcedure(planId, editFlag);
			} else {
				logger.error("there are " + forecastPlans.size()
						+ "rows for plan with name " + planName);
				throw new DDCFException("there are " + forecastPlans.size()
						+ "rows for plan with name " + planName);
			}
			break;
		case 3:
			try {
				// name check must pass before the plan is cloned
				if (isDuplicatePlanName(plan.getName())) {
					logger.error("Copy operation could not complete as Plan name exist...");
					throw new DDCFException(
							"Copy operation could not complete as Plan name exist...");
				}
				actualId = (Long) getForecastPlanDao().insert((ForecastPlan) plan.clone());
			} catch (CloneNotSupportedException e1) {
				logger.error("Error while clonning a plan");
				throw new DDCFException(e1);
			}
			criteria = new Criteria();
			criteria.filterBy("name", FilterCondition.EQUAL_TO, plan.getName());
			forecastPlans = getForecastPlanSaveDao().select(criteria);
			if (forecastPlans != null && forecastPlans.size() == 1) {
				try {
					getSmartObjectAdapter().insertForecastPlanSaveAsSmartObject(
							forecastPlans.get(0));
				} catch (Exception e) {
					logger.error(e);
					throw new DDCFException(
							DDCFException.ErrorCode.SMART_OBJECT);
				}

			} else {
				logger.error("There are " + forecastPlans.size()
						+ "rows for plan with name " + plan.getName());
				throw new DDCFException("There are " + forecastPlans.size()
						+ "rows for plan with name " + plan.getName());
			}
			break;
		}

	}

	/**
	 * This method is used to save/edit ForecastPlan details
	 * 
	 * @param plan - ForecastPlan Details
	 * @throws DDCFException 
	 */
	public Long saveForecastPlan(ForecastPlanVO plan) throws DDCFException {
		logger.debug("[saveForecastPlan] plan :" + plan);
		// A negative id means the plan is new. The converted graph is inserted, and the id
		// generated by the insert is returned.
		if (plan.id < 0) {
			ForecastPlanSave planEntity = ForecastPlanServiceDataConverter.getForecastPlanSaveEntity(plan);
			saveForecastPlanSaveEntity(planEntity,
					OperationEnum.CREATE.getOperationId());
			// the insert has set the generated id
			return planEntity.getId();
		} else {

			Criteria criteria = new Criteria();
			criteria.filterBy("id", FilterCondition.EQUAL_TO, (long) plan.id);
			// The id must belong to a stored plan; get(0) on an empty result throws
			// IndexOutOfBoundsException before anything is written.
			List<ForecastPlanSave> plans = getForecastPlanSaveDao().select(criteria);
			ForecastPlanSave planOrig = plans.get(0);
			// The edited graph is converted fresh from the VO. It has none of the stored ids until
			// updatePlanIds copies them across.
			ForecastPlanSave planEntity = ForecastPlanServiceDataConverter.getForecastPlanSaveEntity(plan);
			// This runs while planOrig is still attached, so its lazily loaded child sets can
			// still be read.
			updatePlanIds(planEntity, planOrig);
			// The stored graph leaves the session, so that the edited one, which carries the same
			// ids, can be attached by the update.
			getForecastPlanSaveDao().getHibernateTemplate().evict(planOrig);
			saveForecastPlanSaveEntity(planEntity, 
					OperationEnum.EDIT.getOperationId());
			// Equals the edited entity's id too, since updatePlanIds copied it across.
			return planOrig.getId();
		}

	}
	
	/**
	 * Copies persistent ids from the stored graph onto the edited one, matching children by
	 * business keys. Dimensions match on dimId; for a match, the id, plan id, count and name are
	 * taken from the stored dimension, and its nodes and levels are matched in turn. A child with
	 * no stored counterpart keeps whatever id the converter gave it.
	 */
	public void updatePlanIds(ForecastPlanSave plan,
			ForecastPlanSave planOrig) {
		plan.setId(planOrig.getId());
		for (PlanDimensionSave dim: plan.getPlanDimensions()) {
			for(PlanDimensionSave dimOrig: planOrig.getPlanDimensions()) {
				// Every pair of dimensions is compared, so the cost grows with the product of the
				// two set sizes. If two stored dimensions share a dimId, the last one visited
				// wins.
				if (dim.getDimId() == dimOrig.getDimId()) {
					dim.setId(dimOrig.getId());
					dim.setPlanId(dimOrig.getPlanId());
					dim.setCount(dimOrig.getCount());
					dim.setDimName(dimOrig.getDimName());
					updatePlanNodeIdsSave(dim.getNodes(), dimOrig.getNodes());
					updatePlanLevelIdsSave(dim.getForecastLevels(), dimOrig.getForecastLevels());
				}
			}
		}
		// Independent variables and events hang off the plan itself, so they are matched once,
		// outside the dimension loop.
		updateInpedenVarIds(plan.getIndependentVariables(), planOrig.getIndependentVariables());
		updateEventIds(plan.getEvents(), planOrig.getEvents());
	}
	/**
	 * Matches independent variables on independentVariableId and copies the stored id. Nothing
	 * happens unless both sets are non-null and non-empty.
	 */
	private void updateInpedenVarIds(
			Set<PlanIndependentVariable> indepVars,
			Set<PlanIndependentVariable> indepVarsOrig) {
		if (indepVars != null && !indepVars.isEmpty() &&
				indepVarsOrig != null && !indepVarsOrig.isEmpty()) {
			for(PlanIndependentVariable planIndependentVariable: indepVars) {
				for(PlanIndependentVariable planIndependentVariableOrig: indepVarsOrig) {
					if (planIndependentVariable.getIndependentVariableId() == 
							planIndependentVariableOrig.getIndependentVariableId()) {
						planIndependentVariable.setId(planIndependentVariableOrig.getId());
					}
				}
			}
		}
	}
	/**
	 * Matches events on eventId and copies the stored id. A null or empty set on either side
	 * leaves the events untouched.
	 */
	private void updateEventIds(
			Set<PlanEvent> events,
			Set<PlanEvent> eventsOrig) {
		if (events != null && !events.isEmpty() &&
				eventsOrig != null && !eventsOrig.isEmpty()) {
			for(PlanEvent planEvent: events) {
				for(PlanEvent planEventOrig: eventsOrig) {
						if(planEvent.getEventId() == planEventOrig.getEventId()) {
						planEvent.setId(planEventOrig.getId());
					}
				}
			}
		}
	}
	/**
	 * Matches hierarchy levels of the ForecastPlan graph on levelId and copies the stored id. Both
	 * sets must be non-empty.
	 */
	private void updatePlanLevelIds(
			Set<PlanHierarchyLevel> levels,
			Set<PlanHierarchyLevel> levelsOrig) {
		if (levels != null && !levels.isEmpty() &&
				levelsOrig != null && !levelsOrig.isEmpty()) {
			for(PlanHierarchyLevel planHierarchyLevel: levels) {
				for(PlanHierarchyLevel planHierarchyLevelOrig: levelsOrig) {
					if(planHierarchyLevel.getLevelId() == planHierarchyLevelOrig.getLevelId()) {
						planHierarchyLevel.setId(planHierarchyLevelOrig.getId());
					}
				}
			}
		}
	}
	/**
	 * The ForecastPlanSave form of the level matching above, called from updatePlanIds.
	 */
	private void updatePlanLevelIdsSave(
			Set<PlanHierarchyLevelSave> levels,
			Set<PlanHierarchyLevelSave> levelsOrig) {
		if (levels != null && !levels.isEmpty() &&
				levelsOrig != null && !levelsOrig.isEmpty()) {
			for(PlanHierarchyLevelSave planHierarchyLevel: levels) {
				for(PlanHierarchyLevelSave planHierarchyLevelOrig: levelsOrig) {
					if(planHierarchyLevel.getLevelId() == planHierarchyLevelOrig.getLevelId()) {
						planHierarchyLevel.setId(planHierarchyLevelOrig.getId());
					}
				}
			}
		}
	}
	/**
	 * Matches nodes on the pair (nodeId, levelId). Node 42 at level 3 takes its id only from
	 * stored node 42 at level 3, never from node 42 at level 2. After a match, attributes,
	 * successors and substitutes of that node are matched in the same way.
	 */
	public void updatePlanNodeIds(Set<PlanHierarchyNode> nodes, Set<PlanHierarchyNode> origNodes){
		if (nodes != null && !nodes.isEmpty()
				&& origNodes != null && !origNodes.isEmpty()) {
			for(PlanHierarchyNode node: nodes) {
				for(PlanHierarchyNode nodeOrig: origNodes) {
					if (node.getNodeId() == nodeOrig.getNodeId() && 
							node.getLevelId() == nodeOrig.getLevelId()) {
						node.setId(nodeOrig.getId());
						// Each child set is matched only when both sides have entries; otherwise
						// the edited node's children keep the ids they already had.
						if (node.getNodeSpecificAttributes() != null &&
								!node.getNodeSpecificAttributes().isEmpty() &&
								nodeOrig.getNodeSpecificAttributes() != null &&
								!nodeOrig.getNodeSpecificAttributes().isEmpty()) {
							updateNodeAttribIds(node.getNodeSpecificAttributes(), 
									nodeOrig.getNodeSpecificAttributes());	
						}
						if (node.getSuccessions() != null &&
								!node.getSuccessions().isEmpty() &&
								nodeOrig.getSuccessions() != null &&
								!nodeOrig.getSuccessions().isEmpty() ) {
							updateSuccessorIds(node.getSuccessions(), 
									nodeOrig.getSuccessions());	
						}
						if (node.getSubstitutes() != null &&
								!node.getSubstitutes().isEmpty() &&
								nodeOrig.getSubstitutes() != null &&
								!nodeOrig.getSubstitutes().isEmpty() ) {
							updateSubstitueIds(node.getSubstitutes(), 
									nodeOrig.getSubstitutes());	
						}
					}
				}
			}
		}
	}
	/**
	 * The ForecastPlanSave form of updatePlanNodeIds, with the same (nodeId, levelId) key and the
	 * same per-child conditions.
	 */
	public void updatePlanNodeIdsSave(Set<PlanHierarchyNodeSave> nodes, Set<PlanHierarchyNodeSave> origNodes){
		if (nodes != null && !nodes.isEmpty()
				&& origNodes != null && !origNodes.isEmpty()) {
			for(PlanHierarchyNodeSave node: nodes) {
				for(PlanHierarchyNodeSave nodeOrig: origNodes) {
					if (node.getNodeId() == nodeOrig.getNodeId() && 
							node.getLevelId() == nodeOrig.getLevelId()) {
						node.setId(nodeOrig.getId());
						if (node.getNodeSpecificAttributes() != null &&
								!node.getNodeSpecificAttributes().isEmpty() &&
								nodeOrig.getNodeSpecificAttributes() != null &&
								!nodeOrig.getNodeSpecificAttributes().isEmpty()) {
							updateNodeAttribIds(node.getNodeSpecificAttributes(), 
									nodeOrig.getNodeSpecificAttributes());	
						}
						if (node.getSuccessions() != null &&
								!node.getSuccessions().isEmpty() &&
								nodeOrig.getSuccessions() != null &&
								!nodeOrig.getSuccessions().isEmpty() ) {
							updateSuccessorIdsSave(node.getSuccessions(), 
									nodeOrig.getSuccessions());	
						}
						if (node.getSubstitutes() != null &&
								!node.getSubstitutes().isEmpty() &&
								nodeOrig.getSubstitutes() != null &&
								!nodeOrig.getSubstitutes().isEmpty() ) {
							updateSubstitueIdsSave(node.getSubstitutes(), 
									nodeOrig.getSubstitutes());	
						}
					}
				}
			}
		}
	}
	/**
	 * A successor selection matches only when dimensionId, planNodeId and nodeId all agree. Only
	 * the persistent id is copied.
	 */
	public void updateSuccessorIds(
			Set<PlanSuccessorSelection> successions,
			Set<PlanSuccessorSelection> successionsOrig) {
		if (successions != null && !successions.isEmpty() &&
				successionsOrig != null && !successionsOrig.isEmpty()) {
			for(PlanSuccessorSelection planSuccessorSelection: successions) {
				for(PlanSuccessorSelection planSuccessorSelectionOrig: successionsOrig) {
					if (planSuccessorSelection.getDimensionId() == 
							planSuccessorSelectionOrig.getDimensionId()
							&& planSuccessorSelection.getPlanNodeId() == 
							planSuccessorSelectionOrig.getPlanNodeId() 
							&& planSuccessorSelection.getNodeId() == 
							planSuccessorSelectionOrig.getNodeId()) {
						planSuccessorSelection.setId(planSuccessorSelectionOrig.getId());
					}
				}
			}
		}
	}
	/**
	 * Substitute selections use the same three-part key as successors: dimensionId, planNodeId and
	 * nodeId.
	 */
	public void updateSubstitueIds(
			Set<PlanSubstituteSelection> substitues,
			Set<PlanSubstituteSelection> substituesOrig) {
		if (substitues != null && !substitues.isEmpty() &&
				substituesOrig != null && !substituesOrig.isEmpty()) {
			for(PlanSubstituteSelection planSubstituteSelection: substitues) {
				for(PlanSubstituteSelection planSubstituteSelectionOrig: substituesOrig) {
					if (planSubstituteSelection.getDimensionId() == 
							planSubstituteSelectionOrig.getDimensionId()
							&& planSubstituteSelection.getPlanNodeId() == 
							planSubstituteSelectionOrig.getPlanNodeId() 
							&& planSubstituteSelection.getNodeId() == 
							planSubstituteSelectionOrig.getNodeId()) {
						planSubstituteSelection.setId(planSubstituteSelectionOrig.getId());
					}
				}
			}
		}
	}
	/**
	 * The ForecastPlanSave form of updateSuccessorIds, with the same three-part key.
	 */
	public void updateSuccessorIdsSave(
			Set<PlanSuccessorSelectionSave> successions,
			Set<PlanSuccessorSelectionSave> successionsOrig) {
		if (successions != null && !successions.isEmpty() &&
				successionsOrig != null && !successionsOrig.isEmpty()) {
			for(PlanSuccessorSelectionSave planSuccessorSelection: successions) {
				for(PlanSuccessorSelectionSave planSuccessorSelectionOrig: successionsOrig) {
					if (planSuccessorSelection.getDimensionId() == 
							planSuccessorSelectionOrig.getDimensionId()
							&& planSuccessorSelection.getPlanNodeId() == 
							planSuccessorSelectionOrig.getPlanNodeId() 
							&& planSuccessorSelection.getNodeId() == 
							planSuccessorSelectionOrig.getNodeId()) {
						planSuccessorSelection.setId(planSuccessorSelectionOrig.getId());
					}
				}
			}
		}
	}
	/**
	 * The ForecastPlanSave form of updateSubstitueIds, with the same three-part key.
	 */
	public void updateSubstitueIdsSave(
			Set<PlanSubstituteSelectionSave> substitues,
			Set<PlanSubstituteSelectionSave> substituesOrig) {
		if (substitues != null && !substitues.isEmpty() &&
				substituesOrig != null && !substituesOrig.isEmpty()) {
			for(PlanSubstituteSelectionSave planSubstituteSelection: substitues) {
				for(PlanSubstituteSelectionSave planSubstituteSelectionOrig: substituesOrig) {
					if (planSubstituteSelection.getDimensionId() == 
							planSubstituteSelectionOrig.getDimensionId()
							&& planSubstituteSelection.getPlanNodeId() == 
							planSubstituteSelectionOrig.getPlanNodeId() 
							&& planSubstituteSelection.getNodeId() == 
							planSubstituteSelectionOrig.getNodeId()) {
						planSubstituteSelection.setId(planSubstituteSelectionOrig.getId());
					}
				}
			}
		}
	}
	/**
	 * Attributes match on attributeId alone. The caller has already checked that both sets have
	 * entries, and this method checks again.
	 */
	public void updateNodeAttribIds(
			Set<PlanHierarchyNodeAttribute> nodeAttrib,
			Set<PlanHierarchyNodeAttribute> nodeAttribOrig) {
		
		if (nodeAttrib != null && !nodeAttrib.isEmpty() &&
				nodeAttribOrig != null && !nodeAttribOrig.isEmpty()) {
			for(PlanHierarchyNodeAttribute planHierarchyNodeAttribute: nodeAttrib) {
				for(PlanHierarchyNodeAttribute planHierarchyNodeAttributeOrig: nodeAttribOrig) {
					if (planHierarchyNodeAttribute.getAttributeId() == 
							planHierarchyNodeAttributeOrig.getAttributeId()) {
						planHierarchyNodeAttribute.setId(planHierarchyNodeAttributeOrig.getId());
					}
				}
			}
		}
	}
	
	/**
	 * Loads the source plan as a ForecastPlanCopy and turns the loaded object into the copy: new
	 * name, COPIED status, scenario indicator 0 and the given creator. A clone of it is then
	 * inserted. A missing source or one in DELETING status raises a DDCFException before anything
	 * is changed.
	 */
	public void copyForecastPlan(long planId, String newPlanName, String createdBy)  throws DDCFException {

		logger.debug("[copyForecastPlan] plan :");
		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.EQUAL_TO, planId);
		List<ForecastPlanCopy> plans = getForecastPlanCopyDao().select(criteria);

		if (plans != null && plans.size() != 0) {
			ForecastPlanCopy plan = plans.get(0);

			// the original plan is being deleted
			if (plan.getStatus() == ForecastPlanStatus.DELETING.getStatus()) {
				logger.error("Copy operation could not complete as Original plan is deleting...");
				throw new DDCFException(
						"Copy operation could not complete as Original plan is deleting...");
			}
			plan.setName(newPlanName);
			// COPIED is the status that later makes the first save of this copy run the create
			// procedure with edit flag 0.
			plan.setStatus(ForecastPlanStatus.COPIED.getStatus());
			plan.setScenarioInd(0);
			plan.setCreatedBy(createdBy);

			copyForecastPlanEntity((ForecastPlanCopy) plan,
					OperationEnum.COPY.getOperationId());
		} else {
			logger.error("Copy operation could not complete as Original plan no longer not exist...");
			throw new DDCFException(
					"Copy operation could not complete as Original plan no longer not exist...");
		}
	}

	/**
	 * Runs the create procedure for one plan under the current user's SAS credentials. An edit
	 * flag of 0 builds the plan as new; 1 marks an edit.
	 */
	private void executeCreateForecastStoredProcedure(Long planId,
			int editFlag) throws DDCFException {
		String userId = null;
		String password = null;
		try {
			// Credentials come from the user context stored on the current thread, so the call
			// must run on a thread where that context was set.
			UserPrivateCredentialUtil.UserPrivateCredential upc = UserPrivateCredentialUtil.getCredentials(ThreadLocalUtil.getUserContext());
			// A missing user id or encoded password stops the call with USER_CREDENTIAL before any
			// parameter is declared.
			if (upc.getUserId() == null || upc.getSasEncodedPassword() == null) {
					logger.error("plan delete operation could not complete as Error while getting the user credentials...");
					throw new DDCFException(DDCFException.ErrorCode.USER_CREDENTIAL);
				}
				userId = upc.getUserId();
				password = upc.getSasEncodedPassword();
		} catch (MfgCoreException e1) {
			e1.printStackTrace();
			throw new DDCFException(DDCFException.ErrorCode.USER_CREDENTIAL);
		}

		// The injected procedure object is shared, so its four inputs are set just before execute
		// on that one instance.
		SasStoredProcedure createForecastPlanStoredProcedure = getCreateForecastPlanStoredProcedure();

		createForecastPlanStoredProcedure.declareInputParameter("planId",
				planId);
		createForecastPlanStoredProcedure
				.declareInputParameter("edit_flag", editFlag);
		createForecastPlanStoredProcedure.declareInputParameter("userName",
				userId);
		createForecastPlanStoredProcedure.declareInputParameter("passwd",
				password);
		try {
			// Any failure from the procedure is wrapped unchanged in a DDCFException.
			createForecastPlanStoredProcedure.execute();
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Runs the delete procedure with only the user's credentials. No plan id is passed; within
	 * this document, the DELETING status and the operation rows written by deleteForecastPlan are
	 * the only record of which plans a call concerns.
	 */
	private void executeDeleteForecastStoredProcedure(String userName,
			String password) throws DDCFException {
		SasStoredProcedure deleteForecastPlanStoredProcedure = getDeleteForecastPlanStoredProcedure();

		deleteForecastPlanStoredProcedure.declareInputParameter("userName",
				userName);
		deleteForecastPlanStoredProcedure.declareInputParameter("passwd",
				password);
		try {
			deleteForecastPlanStoredProcedure.execute();
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Return list of forecast plans using smart object after applying
	 * authorization to it
	 * 
	 * @return List of ForecastPlanSummaryVO
	 * @throws DDCFException
	 */
	public List<ForecastPlanSummaryVO> getForecastPlanSummary()  throws DDCFException {
		Criteria idCriteria = new Criteria();
		List<ForecastPlanSummaryVO> result = new ArrayList<ForecastPlanSummaryVO>();
		{
			try {
				// The adapter returns a criteria limited to the plans this user may see, and the
				// summary query runs with it unchanged.
				idCriteria = getSmartObjectAdapter()
						.getAuthorizedForecastPlansCriteria();
				List<ForecastPlanSummary> list = getForecastPlanSummaryDao()
						.select(idCriteria);
				result = getEntityVoConverter().getForecastPlanSummaryVO(list);
			} 
			 catch (SmartObjectException e) {
				logger.error(e);
					throw new DDCFException(
							DDCFException.ErrorCode.SMART_OBJECT);
			 }	catch(Exception e){
					logger.error(e);
					throw new DDCFException(e);
				}
		}
		return result;
	}

	/**
	 * Removes plans in three stages. First, every id is checked: the plan must be unlocked, and
	 * each of its Forecast Studio projects must be in a deletable status and unlocked. Next,
	 * dependent consensus plans and custom analyses are gathered; if any exist they are returned
	 * and nothing is deleted. Finally, the plans are marked DELETING, operation rows are queued
	 * and the delete procedure runs. A null or empty id list returns an empty result at once.
	 */
	public ForecastDependentObjectsVO deleteForecastPlan(List<Integer> ids, String userName) throws DDCFException {
		logger.debug("[deleteForecastPlan] id :" + ids);
		if (ids != null && !ids.isEmpty()) {
			String userId = null;
			String password = null;
			try {
				// Credentials are read before any check, so a user without SAS credentials fails
				// with USER_CREDENTIAL before any lock is queried.
				UserPrivateCredentialUtil.UserPrivateCredential upc = UserPrivateCredentialUtil.getCredentials(ThreadLocalUtil.getUserContext());
				if (upc.getUserId() == null || upc.getSasEncodedPassword() == null) {
					logger.error("plan delete operation could not complete as Error while getting the user credentials...");
					throw new DDCFException(DDCFException.ErrorCode.USER_CREDENTIAL);
				}
				userId = upc.getUserId();
				password = upc.getSasEncodedPassword();
			} catch (MfgCoreException e1) {
				e1.printStackTrace();
				throw new DDCFException(DDCFException.ErrorCode.USER_CREDENTIAL);
			}
			
			// All checks finish before any write. A failure on the second id therefore leaves the
			// first id untouched as well.
			for (int i=0;i<ids.size();i++)
			   {
			    if (getObjectLockingService().isObjectLocked(ids.get(i),
			                                         ObjectLockingTypeEnum.PLAN.name())) {

			    		// The error carries the list of users holding the lock, for the caller to
			    		// show.
			    		throw new DDCFException(DDCFException.ErrorCode.PLAN_IN_USE,
			                             getObjectLockingService().listOfAllUserLockedObject(ids.get(i),
			                                               ObjectLockingTypeEnum.PLAN.name()));
			    }
			    
			    List<FSProjectVO> projects =
				    			forecastStudioProjectService.getForecastStudioProjects(ids.get(i));
					    	for(FSProjectVO fsProjectVO : projects) {
					    		// A project in a deletable status is still refused while locked. A
					    		// project in any other status blocks the delete with its name as
					    		// ASSOCIATED_FSPROJECT_IN_PROGRESS.
					    		if (FSProjectStatus.isStautsValidForDeleteOperation(FSProjectStatus.getForecastPlanStatus(fsProjectVO.getStatus()))){
					    			if(getObjectLockingService().isObjectLocked(
										new Long(fsProjectVO.getProjectId()).intValue(),ObjectLockingTypeEnum.FS_PROJECT.name())) {
					    				throw new DDCFException(DDCFException.ErrorCode.ASSOCIATED_FSPROJECT_IN_USE,
					    						getObjectLockingService().listOfAllUserLockedObject(
					    								new Long(fsProjectVO.getProjectId()).intValue(),ObjectLockingTypeEnum.FS_PROJECT.name()));
					    			} 
					    		} else {
					    			throw new DDCFException(DDCFException.ErrorCode.ASSOCIATED_FSPROJECT_IN_PROGRESS,
					    					fsProjectVO.getProjectName());
					    		}
					    	}
			}
			// Consensus plans and custom analyses that use one of the plans are reported, and
			// then nothing is deleted.
			ForecastDependentObjectsVO dependents = new ForecastDependentObjectsVO();
			Integer[] forecastIds = ids.toArray(new Integer[ids.size()]);
			Criteria childCriteria = new Criteria();
			childCriteria.filterByInClause("planId", forecastIds);
			List<Integer> consensusPlanIds = new ArrayList<Integer>();
			// Child rows link a forecast plan to the consensus plans built on it. For ids [5, 7]
			// and a consensus plan 20 with child plan 7, this yields consensus id 20.
			List<ConsensusChildForecastPlan> children = consensusChildForecastPlanDao.select(childCriteria);
			for (ConsensusChildForecastPlan child : children) {
				consensusPlanIds.add(child.getConsensusPlanId());
			}
			// The second query runs only when a consensus id was found, so an IN filter is never
			// built from an empty list.
			if (!consensusPlanIds.isEmpty()) {
				Criteria consensusCriteria = new Criteria();
				consensusCriteria.filterByInClause("planId", consensusPlanIds.toArray(new Integer[consensusPlanIds.size()]));
				List<ConsensusPlanMetaData> consensusPlans = consensusPlanMetaDataDao.select(consensusCriteria);
				for (ConsensusPlanMetaData consensusPlan : consensusPlans) {
					ForecastPlanSummaryVO consensusProject = new ForecastPlanSummaryVO();
					consensusProject.setId(consensusPlan.getPlanId());
					consensusProject.setName(consensusPlan.getPlanNm());
					dependents.getReferencedConsensusProjects().add(consensusProject);
				}
			}
			for (ReportingProjectDefinition definition : reportingProjectDefinitionDAO.findReportingProjectDefinitionsForForecasts(forecastIds)) {
				ForecastDependentCustomAnalysisVO customAnalysis = new ForecastDependentCustomAnalysisVO();
				customAnalysis.setForecastName(definition.getForecastName());
				customAnalysis.setCustomAnalysisName(definition.getProjectDefinitionName());
				dependents.getReferencedCustomAnalysis().add(customAnalysis);
			}
			// A non-empty result means the delete was refused. In the example above, plan 20's id
			// and name come back, and neither 5 nor 7 is marked DELETING.
			if (!dependents.getReferencedConsensusProjects().isEmpty() || !dependents.getReferencedCustomAnalysis().isEmpty()) {
				return dependents;
			}
			List<ForecastPlanOperation> listForecastPlanOperation = new ArrayList<ForecastPlanOperation>();
			// operationCode and status are both set to 0 for the queued rows, and the user is the
			// one whose credentials run the procedure.
			ForecastPlanOperation operationTemplate = new ForecastPlanOperation();
			operationTemplate
					.setOperationCode(0);
			operationTemplate.setStatus(0);
			operationTemplate.setUserName(userId);
			Long[] planIds = new Long[ids.size()];
			for (int i = 0; i < ids.size(); i++) {
				ForecastPlanOperation forecastPlanOperation = new ForecastPlanOperation();
				forecastPlanOperation.setPlanId(ids.get(i));
				// Each row gets its own plan id first and is then filled through copyProperties
				// with the template.
				operationTemplate.copyProperties(forecastPlanOperation);
				listForecastPlanOperation.add(forecastPlanOperation);
				planIds[i] = ids.get(i).longValue();
			}
			// DELETING is set on all plans in one status update, before the operation rows are
			// inserted and before the procedure starts.
			updateForecastPlanStatus(ForecastPlanStatus.DELETING.getStatus(),
					planIds);
			for (ForecastPlanOperation forecastPlanOperation : listForecastPlanOperation) {
				getForecastPlanOperationDao().insertOrUpdate(
						forecastPlanOperation);
			}
			Criteria c = new Criteria();
			c.filterBy("id", FilterCondition.IN, planIds);
			getForecastPlanSummaryDao()
					.select(c);
			executeDeleteForecastStoredProcedure(userId, password);
		}
		// An empty result tells the caller no dependents blocked the delete. The same empty result
		// comes back when no ids were given.
		return new ForecastDependentObjectsVO();
	}

	/**
	 * Sets one status on every plan summary whose id is listed and saves them in one updateAll.
	 * Ids with no summary row are skipped without error.
	 */
	public void updateForecastPlanStatus(int status, Long... planIds)
			throws DDCFException {
		Criteria c = new Criteria();
		c.filterBy("id", FilterCondition.IN, planIds);
		List<ForecastPlanSummary> forecastPlansSummary = getForecastPlanSummaryDao()
				.select(c);
		for (ForecastPlanSummary forecastPlanSummary : forecastPlansSummary) {
			forecastPlanSummary.setStatus(status);
		}
		getForecastPlanSummaryDao().updateAll(forecastPlansSummary);
	}

	/**
	 * This method provides horizon start date details.
	 * 
	 * @param planId - Plan ID
	 * @return - Horizon start date for the plan
	 */
	public Date getHorizonStartDate(long planId)  throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.EQUAL_TO, planId);
		List<ForecastPlanSummary> forecastPlanSummaries = getForecastPlanSummaryDao()
				.select(criteria);
		// The plan must exist; an empty result makes get(0) throw.
		ForecastPlanSummary forecastPlanSummary = forecastPlanSummaries.get(0);

		return forecastPlanSummary.getHorizonStartDate();
	}

	/**
	 * This method refreshes plan status
	 * 
	 * @param planId - ForecastPlan ID
	 * @param status - status code
	 */
	public void refreshPlan(long planId, int status)  throws DDCFException {
		// The stored status is overwritten before the procedure is chosen, so the choice rests on
		// the status argument and not on the stored value.
		updateForecastPlanStatus(
				ForecastPlanStatus.PLAN_DATA_REFRESH_IN_PROGRESS.getStatus(),
				planId);
		// A plan that was only created, or whose creation failed, has its build run again with the
		// create procedure and edit flag 0. Any other status runs the batch retrieve procedure.
		if ((status == ForecastPlanStatus.CREATED.getStatus()) || (status == ForecastPlanStatus.PLAN_CREATION_FAILED.getStatus())) {
			executeCreateForecastStoredProcedure(planId, 0);
		} else {
			executeBtachRetrieveForecastStoredProcedure(planId);
		}

	}

	/**
	 * Runs the batch retrieve procedure for one plan under the current user's SAS credentials,
	 * with batch_process set to 0.
	 */
	private void executeBtachRetrieveForecastStoredProcedure(Long planId)  throws DDCFException {
		String userId = null;
		String password = null;
		try {
			UserPrivateCredentialUtil.UserPrivateCredential upc = UserPrivateCredentialUtil.getCredentials(ThreadLocalUtil.getUserContext());
			if (upc.getUserId() == null || upc.getSasEncodedPassword() == null) {
					logger.error("plan delete operation could not complete as Error while getting the user credentials...");
					throw new DDCFException(DDCFException.ErrorCode.USER_CREDENTIAL);
				}
				userId = upc.getUserId();
				password = upc.getSasEncodedPassword();
		} catch (MfgCoreException e1) {
			e1.printStackTrace();
			throw new DDCFException(DDCFException.ErrorCode.USER_CREDENTIAL);
		}
		SasStoredProcedure batchRetrieveStoredProcedure = getBatchRetrieveStoredProcedure();

		// This procedure takes plan_id, where the create procedure takes planId.
		batchRetrieveStoredProcedure.declareInputParameter("plan_id",
				planId);
		batchRetrieveStoredProcedure
				.declareInputParameter("batch_process", 0);
		batchRetrieveStoredProcedure.declareInputParameter("userName",
				userId);
		batchRetrieveStoredProcedure.declareInputParameter("passwd",
				password);
		try {
			batchRetrieveStoredProcedure.execute();
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	
	/**
	 * This method provides the plan status for the plan ID.
	 * 
	 * @param id - ForecastPlan ID
	 * @return - ForecastPlan status.
	 */
	public ForecastPlanStatus getForecastPlanStatus(long id) throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.EQUAL_TO, id);
		try {
			List<ForecastPlanSummary> forecastPlanSummaries = getForecastPlanSummaryDao().select(criteria);
			// Exactly one row gives the mapped status. Zero rows, or more than one, give UNKNOWN
			// instead of an error.
			if (forecastPlanSummaries != null && forecastPlanSummaries.size() == 1 ) {
				return ForecastPlanStatus.getForecastPlanStatus(forecastPlanSummaries.get(0).getStatus());
			} else {
				return ForecastPlanStatus.UNKNOWN;
			}
		} catch (Exception e) {
			// Wraps the caught exception itself, keeping its cause.
			throw new DDCFException(e);
		}
	}

	/**
	 * Refreshes the plan's data as refreshPlan(long, int) does, choosing the procedure by the
	 * stored status of the plan. The levels are not handed on: the procedures take none.
	 */
	public void refreshPlan(long planId, int startLevel, int endLevel) throws DDCFException {
		// The stored status is read first, as an argument, before refreshPlan replaces it with
		// PLAN_DATA_REFRESH_IN_PROGRESS.
		refreshPlan(planId, getForecastPlanStatus(planId).getStatus());
	}

	/**
	 * Builds the plan's data again: PLAN_CREATION_IN_PROGRESS, then the create procedure with
	 * edit_flag 0. Returns the plan's status afterwards.
	 */
	public int reCreateForecastPlan(long planId) throws DDCFException {
		updateForecastPlanStatus(
				ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus(), planId);
		executeCreateForecastStoredProcedure(planId, 0);
		// The status is read after execute returns, so it shows what the procedure left, or
		// PLAN_CREATION_IN_PROGRESS if the procedure did not change it.
		return getForecastPlanStatus(planId).getStatus();
	}

	/**
	 * The summary of the plan with exactly this name, or null when there is none.
	 */
	public ForecastPlanSummary getForecastPlanByName(String planName) {
		Criteria criteria = new Criteria();
		criteria.filterBy("name", FilterCondition.EQUAL_TO, planName);
		List<ForecastPlanSummary> plans = getForecastPlanSummaryDao().select(criteria);
		// If several summaries carried the same name, the first one returned would be used.
		return (plans != null && !plans.isEmpty()) ? plans.get(0) : null;
	}

	/**
	 * Number of hierarchy levels the plan uses, over all its dimensions.
	 */
	public int getLevelCount(long planId) throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		List<PlanDimension> planDimensions = getPlanDimensionDao().select(criteria);
		int levelCount = 0;
		// The counts are summed over the plan's dimensions. Two dimensions with 3 and 2 levels
		// give 5; a plan with no dimensions gives 0.
		for (PlanDimension planDimension : planDimensions) {
			levelCount += planDimension.getForecastLevels().size();
		}
		return levelCount;
	}

	/**
	 * As getForecastPlanSummary(), but with fetchAllObjects true every plan is listed, not only
	 * the plans the user is authorized to see.
	 */
	public List<ForecastPlanSummaryVO> getForecastPlanSummary(Boolean fetchAllObjects) throws DDCFException {
		Criteria idCriteria = new Criteria();
		try {
			// A null argument fails on unboxing here. The NullPointerException is caught below and
			// comes back as a DDCFException.
			if (!fetchAllObjects) {
				idCriteria = getSmartObjectAdapter().getAuthorizedForecastPlansCriteria();
			}
			List<ForecastPlanSummary> list = getForecastPlanSummaryDao().select(idCriteria);
			return getEntityVoConverter().getForecastPlanSummaryVO(list);
		} catch (SmartObjectException e) {
			logger.error(e);
			throw new DDCFException(DDCFException.ErrorCode.SMART_OBJECT);
		} catch (Exception e) {
			logger.error(e);
			throw new DDCFException(e);
		}
	}

	/**
	 * The summaries of the plans with these ids; ids with no plan are skipped.
	 */
	public List<ForecastPlanSummary> getForecastPlanSummary(Set<Long> forecastPlanIdSet) throws DDCFException {
		Criteria criteria = new Criteria();
		// The set is passed as an Object array of Long values to an IN filter on id.
		criteria.filterBy("id", FilterCondition.IN, forecastPlanIdSet.toArray());
		return getForecastPlanSummaryDao().select(criteria);
	}

}
