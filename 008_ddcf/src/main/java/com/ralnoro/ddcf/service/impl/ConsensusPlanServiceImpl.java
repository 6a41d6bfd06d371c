/*
 * Manages consensus plans for a forecasting application: creating, editing, refreshing, resetting
 * and deleting them, configuring their analysis variables, reading their hierarchy settings, forms
 * and models, and driving their workflow. Each operation combines Hibernate DAO reads and writes
 * with SAS stored procedures, each called with a StoredProcConfig of named input parameters, and
 * the Java side mostly records a status before or after the procedure call. Two status fields
 * carry the workflow. The ConsensusPlan status is changed by create, edit, refresh, delete and
 * variable configuration. The ConsensusPlanMetaData status is read for ValidOperationOnState
 * checks and changed by initiate, publish and complete. Listing methods restrict results to ids
 * returned by SmartObjectAdapter unless their fetchAllObjects flag is true, and every collaborator
 * is injected through a setter that must be called before the methods using it.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.dao.ConsensusForecastPlanDao;
import com.ralnoro.ddcf.entity.AnalysisVariable;
import com.ralnoro.ddcf.entity.ConsensusChildForecastPlan;
import com.ralnoro.ddcf.entity.ConsensusDimension;
import com.ralnoro.ddcf.entity.ConsensusForecastPlan;
import com.ralnoro.ddcf.entity.ConsensusModel;
import com.ralnoro.ddcf.entity.ConsensusPlan;
import com.ralnoro.ddcf.entity.ConsensusPlanAvailableHierarchy;
import com.ralnoro.ddcf.entity.ConsensusPlanHierarchy;
import com.ralnoro.ddcf.entity.ConsensusPlanMetaData;
import com.ralnoro.ddcf.entity.DbValidationStatus;
import com.ralnoro.ddcf.entity.DimensionHierarchyLevel;
import com.ralnoro.ddcf.entity.FMFormDetails;
import com.ralnoro.ddcf.entity.LoadCondition;
import com.ralnoro.ddcf.entity.PlanAnalysisVariable;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ConsensusPlanService;
import com.ralnoro.ddcf.service.DbValidationService;
import com.ralnoro.ddcf.service.FawLicenseService;
import com.ralnoro.ddcf.service.ForecastPlanService;
import com.ralnoro.ddcf.smartobject.impl.SmartObjectAdapter;
import com.ralnoro.ddcf.uimodel.AnalysisVariableVO;
import com.ralnoro.ddcf.uimodel.ConsensusChildForecastPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusDimensionVO;
import com.ralnoro.ddcf.uimodel.ConsensusForecastPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusHierarchySettingVO;
import com.ralnoro.ddcf.uimodel.ConsensusModelVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanAvailableHierarchyVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanMetaDataVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanVO;
import com.ralnoro.ddcf.uimodel.DimensionHierarchyLevelVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.FMFormDetailsVO;
import com.ralnoro.ddcf.uimodel.FMSetupStatusVO;
import com.ralnoro.ddcf.uimodel.LicenseInfoVO;
import com.ralnoro.ddcf.uimodel.LoadConditionVO;
import com.ralnoro.ddcf.util.EntityVoConverter;
import com.ralnoro.ddcf.util.ForecastPlanStatus;
import com.ralnoro.ddcf.util.SoftwareComponentUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.fetchcriteria.SelectExpression;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.mfg.core.storedproc.StoredProcConfig;
import com.ralnoro.mfg.core.util.DataValidator;
import com.ralnoro.sc.core.service.DimensionService;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;
import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Methods mostly reach collaborators through their getters. The exceptions are
 * getCandidateForecastPlans, which uses the entityVoConverter field directly, and
 * getMetaDataEntity, publishFormSet and completeConsensusProcess, which use the
 * consensusPlanMetaDataDao field directly. Overriding those getters therefore does not change
 * these calls.
 */
public class ConsensusPlanServiceImpl implements ConsensusPlanService {

	private static Logger logger = Logger.getLogger(ConsensusPlanServiceImpl.class);
	public static final int CONFIGURABLE_VARIABLE_IND = 0;
	public static final int CONFIGURED_VARIABLE_IND = 1;

	
	/**
	 * Holds ConsensusPlan rows. Their status column is set by createConsensusPlan,
	 * editConsensusPlan, refreshConsensus, deleteConsensusPlan and configureAnalysisVariables, and
	 * read by the concurrent-initiation check.
	 */
	private BaseHibernateDaoSupport<ConsensusPlan> consensusPlanDao;
	private BaseHibernateDaoSupport<ConsensusPlanAvailableHierarchy> consensusPlanAvailableHierarchyDao;
	/**
	 * Project-specific DAO that, besides select, offers the two getCandidateForecastPlans
	 * overloads: one takes only dimension ids, the other also takes authorized plan ids.
	 */
	private ConsensusForecastPlanDao consensusForecastPlanDao;
	/**
	 * Rows link a forecast plan (planId) to its dimensions; read by getCandidateForecastPlans and
	 * the primary-plan getHierarchySettings overload.
	 */
	private BaseHibernateDaoSupport<ConsensusDimension> consensusDimensionDao;
	private BaseHibernateDaoSupport<AnalysisVariable> analysisVariableDao;
	/**
	 * Metadata rows are looked up by a planId column holding the consensus plan id. Their status
	 * is the state checked against ValidOperationOnState and updated by the initiate, publish and
	 * complete operations.
	 */
	private BaseHibernateDaoSupport<ConsensusPlanMetaData> consensusPlanMetaDataDao;
	private BaseHibernateDaoSupport<FMFormDetails> fmFormDetailsDao;
	private BaseHibernateDaoSupport<ConsensusModel> consensusModelDao;
	/**
	 * Only read here, to find the distinct dimension ids flagged as adhoc for a consensus plan.
	 */
	private BaseHibernateDaoSupport<ConsensusPlanHierarchy> consensusPlanHierarchyDao;

	private DimensionService dimensionService;

    /**
     * Each procedure is run with a fresh StoredProcConfig. The create procedure takes
     * consensus_plan_id and run_mode, plus prev_status on edit and refresh. Delete takes
     * consensus_plan_id, publish takes plan_id and formset_names, and the reset, complete,
     * initiate and synchronize procedures take plan_id alone.
     */
    private SasStoredProcedure synchronizeConsensusFormExistProcedure;
    private SasStoredProcedure synchronizeFormDetailsProcedure;
    private SasStoredProcedure publishFormSetProcedure;
    private SasStoredProcedure completeConsensusProcedure;
    private SasStoredProcedure createConsensusPlanStoredProcedure;
    private SasStoredProcedure resetConsensusProcedure;
    private SasStoredProcedure refreshConsensusProcedure;
    private SasStoredProcedure deleteConsensusProcedure;
	private SasStoredProcedure synchronizeGetModelsProcedure;
	
	/**
	 * Read in full by getLoadConditions, where an empty table is reported as an error.
	 */
	private BaseHibernateDaoSupport<LoadCondition> loadConditionDao;

	/**
	 * Converter used for child forecast plan lists in getCandidateForecastPlans; the other
	 * conversions build anonymous EntityVoConverter instances inline.
	 */
	private EntityVOConverter entityVoConverter;
	private FawLicenseService fawLicenseService;
	private ForecastPlanService forecastPlanService;
	/**
	 * Converts between ConsensusPlanVO and ConsensusPlan in create, edit, list and single-plan
	 * lookups.
	 */
	private ConsensusPlanEntityVoConverterUtil consensusPlanEntityVoConverterUtil;
	private SystemValidationServiceInterface systemValidationService;
	private String fawFmBridgeProductName;
	private SoftwareComponentUtil softwareComponentUtil;
	private DbValidationService dbValidationService;
	/**
	 * Table names passed to DbValidationService by isFMSetupReady; the ones not found are reported
	 * back in the status VO.
	 */
	private List<String> fawFmTableNames;
	/**
	 * Supplies the plan ids the current user may see, and registers each newly created consensus
	 * plan.
	 */
	private SmartObjectAdapter smartObjectAdapter;
	private BaseHibernateDaoSupport<DimensionHierarchyLevel> dimensionHierarchyLevelDao;
    private SasStoredProcedure initiateConsensusProcedure;
    /**
     * Rows bind analysis variables to a consensus plan with per-plan default, writeback and load
     * condition settings; configureAnalysisVariables replaces them as a whole.
     */
    private BaseHibernateDaoSupport<PlanAnalysisVariable> planAnalysisVariableDao;
	private UserSessionFactory userSessionFactory;
    /**
	 * @return the entityVoConverter
	 */
	public EntityVOConverter getEntityVoConverter() {
		return entityVoConverter;
	}

	/**
	 * @param entityVoConverter the entityVoConverter to set
	 */
	public void setEntityVoConverter(EntityVOConverter entityVoConverter) {
		this.entityVoConverter = entityVoConverter;
	}

	public BaseHibernateDaoSupport<LoadCondition> getLoadConditionDao() {
		return loadConditionDao;
	}

	public void setLoadConditionDao(
			BaseHibernateDaoSupport<LoadCondition> loadConditionDao) {
		this.loadConditionDao = loadConditionDao;
	}

	public BaseHibernateDaoSupport<ConsensusPlan> getConsensusPlanDao() {
		return consensusPlanDao;
	}

	public DimensionService getDimensionService() {
		return dimensionService;
	}

	public void setDimensionService(DimensionService dimensionService) {
		this.dimensionService = dimensionService;
	}
	
	public void setConsensusPlanDao(
			BaseHibernateDaoSupport<ConsensusPlan> consensusPlanDao) {
		this.consensusPlanDao = consensusPlanDao;
	}

	public BaseHibernateDaoSupport<ConsensusPlanAvailableHierarchy> getConsensusPlanAvailableHierarchyDao() {
		return consensusPlanAvailableHierarchyDao;
	}

	public void setConsensusPlanAvailableHierarchyDao(
			BaseHibernateDaoSupport<ConsensusPlanAvailableHierarchy> consensusPlanAvailableHierarchyDao) {
		this.consensusPlanAvailableHierarchyDao = consensusPlanAvailableHierarchyDao;
	}

	public BaseHibernateDaoSupport<ConsensusModel> getConsensusModelDao() {
		return consensusModelDao;
	}

	public void setConsensusModelDao(BaseHibernateDaoSupport<ConsensusModel> consensusModelDao) {
		this.consensusModelDao = consensusModelDao;
	}

	public SystemValidationServiceInterface getSystemValidationService() {
		return systemValidationService;
	}

	public void setSystemValidationService(SystemValidationServiceInterface systemValidationService) {
		this.systemValidationService = systemValidationService;
	}

	public String getFawFmBridgeProductName() {
		return fawFmBridgeProductName;
	}

	public void setFawFmBridgeProductName(String fawFmBridgeProductName) {
		this.fawFmBridgeProductName = fawFmBridgeProductName;
	}

	public DbValidationService getDbValidationService() {
		return dbValidationService;
	}

	public void setDbValidationService(DbValidationService dbValidationService) {
		this.dbValidationService = dbValidationService;
	}

	public List<String> getFawFmTableNames() {
		return fawFmTableNames;
	}

	public void setFawFmTableNames(List<String> fawFmTableNames) {
		this.fawFmTableNames = fawFmTableNames;
	}

	public SmartObjectAdapter getSmartObjectAdapter() {
		return smartObjectAdapter;
	}

	public void setSmartObjectAdapter(SmartObjectAdapter smartObjectAdapter) {
		this.smartObjectAdapter = smartObjectAdapter;
	}

	public ConsensusForecastPlanDao getConsensusForecastPlanDao() {
		return consensusForecastPlanDao;
	}

	public void setConsensusForecastPlanDao(
			ConsensusForecastPlanDao consensusForecastPlanDao) {
		this.consensusForecastPlanDao = consensusForecastPlanDao;
	}

	/**
	 * @return the consensusDimensionDao
	 */
	public BaseHibernateDaoSupport<ConsensusDimension> getConsensusDimensionDao() {
		return consensusDimensionDao;
	}

	/**
	 * @param consensusDimensionDao the consensusDimensionDao to set
	 */
	public void setConsensusDimensionDao(
			BaseHibernateDaoSupport<ConsensusDimension> consensusDimensionDao) {
		this.consensusDimensionDao = consensusDimensionDao;
	}

	/**
	 * @return the createConsensusPlanStoredProcedure
	 */
	public SasStoredProcedure getCreateConsensusPlanStoredProcedure() {
		return createConsensusPlanStoredProcedure;
	}

	/**
	 * @param createConsensusPlanStoredProcedure the createConsensusPlanStoredProcedure to set
	 */
	public void setCreateConsensusPlanStoredProcedure(
			SasStoredProcedure createConsensusPlanStoredProcedure) {
		this.createConsensusPlanStoredProcedure = createConsensusPlanStoredProcedure;
	}

	/**
	 * @return the consensusPlanEntityVoConverterUtil
	 */
	public ConsensusPlanEntityVoConverterUtil getConsensusPlanEntityVoConverterUtil() {
		return consensusPlanEntityVoConverterUtil;
	}

	/**
	 * @param consensusPlanEntityVoConverterUtil the consensusPlanEntityVoConverterUtil to set
	 */
	public void setConsensusPlanEntityVoConverterUtil(
			ConsensusPlanEntityVoConverterUtil consensusPlanEntityVoConverterUtil) {
		this.consensusPlanEntityVoConverterUtil = consensusPlanEntityVoConverterUtil;
	}

	/**
	 * @return the softwareComponentUtil
	 */
	public SoftwareComponentUtil getSoftwareComponentUtil() {
		return softwareComponentUtil;
	}

	/**
	 * @param softwareComponentUtil the softwareComponentUtil to set
	 */
	public void setSoftwareComponentUtil(SoftwareComponentUtil softwareComponentUtil) {
		this.softwareComponentUtil = softwareComponentUtil;
	}

	/**
	 * @return the resetConsensusProcedure
	 */
	public SasStoredProcedure getResetConsensusProcedure() {
		return resetConsensusProcedure;
	}

	/**
	 * @param resetConsensusProcedure the resetConsensusProcedure to set
	 */
	public void setResetConsensusProcedure(
			SasStoredProcedure resetConsensusProcedure) {
		this.resetConsensusProcedure = resetConsensusProcedure;
	}

	/**
	 * @return the deleteConsensusProcedure
	 */
	public SasStoredProcedure getDeleteConsensusProcedure() {
		return deleteConsensusProcedure;
	}

	/**
	 * @param deleteConsensusProcedure the deleteConsensusProcedure to set
	 */
	public void setDeleteConsensusProcedure(
			SasStoredProcedure deleteConsensusProcedure) {
		this.deleteConsensusProcedure = deleteConsensusProcedure;
	}

	/**
	 * @return the completeConsensusProcedure
	 */
	public SasStoredProcedure getCompleteConsensusProcedure() {
		return completeConsensusProcedure;
	}

	/**
	 * @param completeConsensusProcedure the completeConsensusProcedure to set
	 */
	public void setCompleteConsensusProcedure(
			SasStoredProcedure completeConsensusProcedure) {
		this.completeConsensusProcedure = completeConsensusProcedure;
	}

	/**
	 * @return the publishFormSetProcedure
	 */
	public SasStoredProcedure getPublishFormSetProcedure() {
		return publishFormSetProcedure;
	}

	/**
	 * @param publishFormSetProcedure the publishFormSetProcedure to set
	 */
	public void setPublishFormSetProcedure(SasStoredProcedure publishFormSetProcedure) {
		this.publishFormSetProcedure = publishFormSetProcedure;
	}

	/**
	 * @return the synchronizeFormDetailsProcedure
	 */
	public SasStoredProcedure getSynchronizeFormDetailsProcedure() {
		return synchronizeFormDetailsProcedure;
	}

	/**
	 * @param synchronizeFormDetailsProcedure the synchronizeFormDetailsProcedure to set
	 */
	public void setSynchronizeFormDetailsProcedure(
			SasStoredProcedure synchronizeFormDetailsProcedure) {
		this.synchronizeFormDetailsProcedure = synchronizeFormDetailsProcedure;
	}

	/**
	 * @return the synchronizeConsensusFormExistProcedure
	 */
	public SasStoredProcedure getSynchronizeConsensusFormExistProcedure() {
		return synchronizeConsensusFormExistProcedure;
	}

	/**
	 * @param synchronizeConsensusFormExistProcedure the synchronizeConsensusFormExistProcedure to set
	 */
	public void setSynchronizeConsensusFormExistProcedure(
			SasStoredProcedure synchronizeConsensusFormExistProcedure) {
		this.synchronizeConsensusFormExistProcedure = synchronizeConsensusFormExistProcedure;
	}

	/**
	 * @return the fmFormDetailsDao
	 */
	public BaseHibernateDaoSupport<FMFormDetails> getFmFormDetailsDao() {
		return fmFormDetailsDao;
	}

	/**
	 * @param fmFormDetailsDao the fmFormDetailsDao to set
	 */
	public void setFmFormDetailsDao(
			BaseHibernateDaoSupport<FMFormDetails> fmFormDetailsDao) {
		this.fmFormDetailsDao = fmFormDetailsDao;
	}

	/**
	 * @return the initiateConsensusProcedure
	 */
	public SasStoredProcedure getInitiateConsensusProcedure() {
		return initiateConsensusProcedure;
	}

	/**
	 * @param initiateConsensusProcedure the initiateConsensusProcedure to set
	 */
	public void setInitiateConsensusProcedure(
			SasStoredProcedure initiateConsensusProcedure) {
		this.initiateConsensusProcedure = initiateConsensusProcedure;
	}

	/**
	 * @return the consensusPlanMetaDataDao
	 */
	public BaseHibernateDaoSupport<ConsensusPlanMetaData> getConsensusPlanMetaDataDao() {
		return consensusPlanMetaDataDao;
	}

	/**
	 * @param consensusPlanMetaDataDao the consensusPlanMetaDataDao to set
	 */
	public void setConsensusPlanMetaDataDao(
			BaseHibernateDaoSupport<ConsensusPlanMetaData> consensusPlanMetaDataDao) {
		this.consensusPlanMetaDataDao = consensusPlanMetaDataDao;
	}

	/**
	 * @return the analysisVariableDao
	 */
	public BaseHibernateDaoSupport<AnalysisVariable> getAnalysisVariableDao() {
		return analysisVariableDao;
	}

	/**
	 * @param analysisVariableDao the analysisVariableDao to set
	 */
	public void setAnalysisVariableDao(
			BaseHibernateDaoSupport<AnalysisVariable> analysisVariableDao) {
		this.analysisVariableDao = analysisVariableDao;
	}

	/**
	 * @return the planAnalysisVariableDao
	 */
	public BaseHibernateDaoSupport<PlanAnalysisVariable> getPlanAnalysisVariableDao() {
		return planAnalysisVariableDao;
	}

	/**
	 * @param planAnalysisVariableDao the planAnalysisVariableDao to set
	 */
	public void setPlanAnalysisVariableDao(
			BaseHibernateDaoSupport<PlanAnalysisVariable> planAnalysisVariableDao) {
		this.planAnalysisVariableDao = planAnalysisVariableDao;
	}

	/**
	 * @return the dimensionHierarchyLevelDao
	 */
	public BaseHibernateDaoSupport<DimensionHierarchyLevel> getDimensionHierarchyLevelDao() {
		return dimensionHierarchyLevelDao;
	}

	/**
	 * @param dimensionHierarchyLevelDao the dimensionHierarchyLevelDao to set
	 */
	public void setDimensionHierarchyLevelDao(
			BaseHibernateDaoSupport<DimensionHierarchyLevel> dimensionHierarchyLevelDao) {
		this.dimensionHierarchyLevelDao = dimensionHierarchyLevelDao;
	}
    /**
	 * @return the synchronizeGetModelsProcedure
	 */
	public SasStoredProcedure getSynchronizeGetModelsProcedure() {
		return synchronizeGetModelsProcedure;
	}

	/**
	 * @param synchronizeGetModelsProcedure the synchronizeGetModelsProcedure to set
	 */
	public void setSynchronizeGetModelsProcedure(
			SasStoredProcedure synchronizeGetModelsProcedure) {
		this.synchronizeGetModelsProcedure = synchronizeGetModelsProcedure;
	}

	/**
	 * @return the refreshConsensusProcedure
	 */
	public SasStoredProcedure getRefreshConsensusProcedure() {
		return refreshConsensusProcedure;
	}

	/**
	 * @param refreshConsensusProcedure the refreshConsensusProcedure to set
	 */
	public void setRefreshConsensusProcedure(
			SasStoredProcedure refreshConsensusProcedure) {
		this.refreshConsensusProcedure = refreshConsensusProcedure;
	}

	public ForecastPlanService getForecastPlanService() {
		return forecastPlanService;
	}

	public void setForecastPlanService(ForecastPlanService forecastPlanService) {
		this.forecastPlanService = forecastPlanService;
	}

	public BaseHibernateDaoSupport<ConsensusPlanHierarchy> getConsensusPlanHierarchyDao() {
		return consensusPlanHierarchyDao;
	}

	public void setConsensusPlanHierarchyDao(
			BaseHibernateDaoSupport<ConsensusPlanHierarchy> consensusPlanHierarchyDao) {
		this.consensusPlanHierarchyDao = consensusPlanHierarchyDao;
	}

	public FawLicenseService getFawLicenseService() {
		return fawLicenseService;
	}

	public void setFawLicenseService(FawLicenseService fawLicenseService) {
		this.fawLicenseService = fawLicenseService;
	}

	/**
	 * Combines two independent checks into one status. A failing license lookup is logged and
	 * recorded as not licensed rather than thrown. The table check sits outside any try block, so
	 * an exception from it propagates to the caller and no status is returned.
	 */
	@Override
	public FMSetupStatusVO isFMSetupReady() throws DDCFException {

		FMSetupStatusVO fmSetupStatusVO = new FMSetupStatusVO();

		try {
			LicenseInfoVO licenseInfoVO = getFawLicenseService().getLicenseInfo();
			fmSetupStatusVO.setFmLicensed(licenseInfoVO.getIsConsensusLicensed());
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			fmSetupStatusVO.setFmLicensed(false);
		}

		DbValidationStatus dbValidationStatus = getDbValidationService().tableExists(getFawFmTableNames());

		fmSetupStatusVO.setTablesExist(dbValidationStatus.tablesExist());
		fmSetupStatusVO.setTablesNotPresentInDb(dbValidationStatus.getTablesNotPresent());

		return fmSetupStatusVO;
	}

	@Override
	public Boolean acceptedForecastPlansExist() throws DDCFException {
		// Delegates with fetchAllObjects false, so only plans the current user is authorized for
		// are counted.
		return acceptedForecastPlansExist(false);
	}
	
	/**
	 * True when getAllAcceptedForecastPlans returns at least one plan. A user with no authorized
	 * plans gets false, because that method returns an empty list for them before querying. A null
	 * flag fails when unboxed inside that method and surfaces as DDCFException.
	 */
	@Override
	public Boolean acceptedForecastPlansExist(Boolean fetchAllObjects) throws DDCFException {
		
		List<ConsensusForecastPlanVO> consensusForecastPlanVOs = getAllAcceptedForecastPlans(fetchAllObjects);
		
		if(consensusForecastPlanVOs == null || consensusForecastPlanVOs.size() == 0) {
			return false;
		}
		
		return true;
	}

	/**
	 * Persists the plan, lets the create procedure build its data with run_mode 0, then registers
	 * the plan as a smart object. Edit and refresh call the same procedure with run_mode 1 and 2.
	 * Any failure after the insert deletes the new row by id before rethrowing, so a plan whose
	 * procedure or registration failed does not stay in the table. A failure during conversion
	 * happens before an id exists and deletes nothing.
	 */
	@Override
	public Integer createConsensusPlan(ConsensusPlanVO consensusPlanVO) throws DDCFException {
		
		// Checked before the try block, so a validation failure is neither logged here nor wrapped
		// in DDCFException.
		DataValidator.validateNonNull(consensusPlanVO);
		
		Integer consensusPlanId = null;

		try {

			ConsensusPlan consensusPlan = getConsensusPlanEntityVoConverterUtil().convertVoToEntity(consensusPlanVO);
			// New plans start in CONSENSUS_STATUS_IN_PROGRESS, the same state editConsensusPlan
			// sets before rerunning the procedure.
			consensusPlan.setStatus(ConsensusFlowStateEnum.CONSENSUS_STATUS_IN_PROGRESS.getState());

			// Locks on the DAO object returned by the getter, so concurrent callers of this method
			// in one JVM that share that DAO insert one at a time.
			synchronized (getConsensusPlanDao()) {
				// insert returns the generated key, which is cast to Integer and passed to the
				// procedure as consensus_plan_id.
				consensusPlanId = (Integer) getConsensusPlanDao().insert(consensusPlan);
			}

				StoredProcConfig storedProcConfig = new StoredProcConfig();
				storedProcConfig.declareInputParameter("consensus_plan_id", consensusPlanId);
				storedProcConfig.declareInputParameter("run_mode", 0);

				getCreateConsensusPlanStoredProcedure().execute(storedProcConfig);

				// Registration happens only after the procedure succeeds. If registration throws,
				// the catch below still removes the inserted row.
				getSmartObjectAdapter().insertConsensusPlanAsSmartObject(consensusPlan);
			
			return consensusPlanId;
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// consensusPlanId is non-null only when the insert succeeded, which limits the cleanup
			// delete to a row this call created.
			if(consensusPlanId != null) {
				Criteria criteria = new Criteria();
				criteria.filterBy("id", FilterCondition.EQUAL_TO, consensusPlanId);
				getConsensusPlanDao().delete(criteria);
			}
			throw new DDCFException(e);
		}

	}

	@Override
	public List<ConsensusPlanVO> getAllConsensusPlans() throws DDCFException {
		return getAllConsensusPlans(false);
	}
	
	/**
	 * With fetchAllObjects true, the empty Criteria selects every consensus plan; otherwise the
	 * select is limited by an IN clause on the authorized ids. A null flag fails on unboxing
	 * inside the try and is rethrown as DDCFException.
	 */
	@Override
	public List<ConsensusPlanVO> getAllConsensusPlans(Boolean fetchAllObjects) throws DDCFException {
		List<ConsensusPlanVO> consensusPlanVOs = new ArrayList<ConsensusPlanVO>();

		try {
			Criteria criteria = new Criteria();

			if(!fetchAllObjects) {
				List<Integer> authorizedIds = getSmartObjectAdapter().getAuthorizedConsensusPlanIds();
				// No authorized ids gives an empty result without querying, so an IN clause with
				// zero values is never built.
				if(authorizedIds == null || authorizedIds.size() == 0) {
					return new ArrayList<ConsensusPlanVO>();
				}
				criteria.filterByInClause("id", authorizedIds.toArray(new Integer[0]));
			}
			
			List<ConsensusPlan> consensusPlans = getConsensusPlanDao().select(criteria);
			consensusPlanVOs = getConsensusPlanEntityVoConverterUtil().convertEntityToVO(consensusPlans);

			return consensusPlanVOs;

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new DDCFException(e);
		}
	}

	/**
	 * Matches with EQUAL_TO_IGNORE_CASE, so a request for "q1 plan" returns true when "Q1 Plan" is
	 * stored. The name is validated before the query, and no exception is caught here.
	 */
	@Override
	public Boolean consensusPlanNameAlreadyExist(String consensusPlanName) throws DDCFException {

		DataValidator.validateNonEmpty(consensusPlanName);

		Criteria criteria = new Criteria();
		criteria.filterBy("name", FilterCondition.EQUAL_TO_IGNORE_CASE, consensusPlanName);
		
		List<ConsensusPlan> consensusPlans = getConsensusPlanDao().select(criteria);
		
		if(consensusPlans == null || consensusPlans.size() == 0) {
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Unlike consensusPlanNameAlreadyExist, this lookup is case sensitive: with "Q1 Plan" stored,
	 * "q1 plan" yields null here but true there. When several rows share the name, the first row
	 * the DAO returns is used, and no authorization filter applies.
	 */
	@Override
	public ConsensusPlan getConsensusPlanByName(String consensusPlanName){
		Criteria criteria = new Criteria();
		criteria.filterBy("name", FilterCondition.EQUAL_TO, consensusPlanName);
		
		List<ConsensusPlan> consensusPlans = getConsensusPlanDao().select(criteria);
		
		if(consensusPlans == null || consensusPlans.size() == 0) {
			return null;
		}
		
		return consensusPlans.get(0);
	}
	
	public UserSessionFactory getUserSessionFactory() {
		return userSessionFactory;
	}

	public void setUserSessionFactory(UserSessionFactory userSessionFactory) {
		this.userSessionFactory = userSessionFactory;
	}

    @Override
    public List<ConsensusForecastPlanVO> getAllAcceptedForecastPlans() throws DDCFException {
    	return getAllAcceptedForecastPlans(false);
    }
    	
    /**
     * Returns forecast plans whose status is in a fixed set of thirteen values, from CREATED
     * through the accept, data refresh and NPF promote states, further limited to the user's
     * authorized ids unless fetchAllObjects is true. SmartObjectException is mapped to the
     * SMART_OBJECT error code without passing the original exception along, while other exceptions
     * are wrapped whole.
     */
    @Override
    public List<ConsensusForecastPlanVO> getAllAcceptedForecastPlans(Boolean fetchAllObjects) throws DDCFException {
        List<ConsensusForecastPlanVO> consensusForecastPlanVOs = new ArrayList<ConsensusForecastPlanVO>();
        
        Criteria criteria = new Criteria();
		
        try {
        	if(!fetchAllObjects) {
        		List<Integer> authorizedForecastPlanIds = getSmartObjectAdapter().getAuthorizedForeastPlanIds();
        		boolean userNotAuthorizedToAccessAnyForecastPlan = authorizedForecastPlanIds == null || authorizedForecastPlanIds.size() == 0;
        		if(userNotAuthorizedToAccessAnyForecastPlan) {
        			return new ArrayList<ConsensusForecastPlanVO>();
        		}
        		criteria.filterByInClause("id", authorizedForecastPlanIds.toArray(new Integer[0]));
        	}

	        criteria.filterByInClause("status", new Integer[] {
	        		ForecastPlanStatus.CREATED.getStatus(),
	        		ForecastPlanStatus.FORECASTED.getStatus(),
	        		ForecastPlanStatus.FORECAST_PROCESS_FAILED.getStatus(),
	        		ForecastPlanStatus.PLAN_ACCEPTED.getStatus(),
	        		ForecastPlanStatus.PLAN_SCEDULED.getStatus(),
	        		ForecastPlanStatus.LOCKED_BY_USER.getStatus(),
	        		ForecastPlanStatus.FORECASTED_WITH_ERRORS.getStatus(),
	        		ForecastPlanStatus.PLAN_ACCEPTING_IN_PROGRESS.getStatus(),
	        		ForecastPlanStatus.PLAN_DATA_REFRESH_IN_PROGRESS.getStatus(),
	        		ForecastPlanStatus.PLAN_ACCEPT_FAILED.getStatus(),
	        		ForecastPlanStatus.PLAN_NO_VALID_DATA.getStatus(),
	        		ForecastPlanStatus.NPF_PROMOTING.getStatus(),
	        		ForecastPlanStatus.NPF_PROMOTE_FAILED.getStatus()
		    });
	        
		    List<ConsensusForecastPlan> consensusForecastPlans = getConsensusForecastPlanDao().select(criteria);
		
		    // An anonymous EntityVoConverter subclass supplies, through newObject, the VO instance
		    // to fill for each entity; every entity-to-VO conversion below repeats this pattern.
		    consensusForecastPlanVOs = new EntityVoConverter<ConsensusForecastPlan, ConsensusForecastPlanVO>() {
		        @Override
		        public ConsensusForecastPlanVO newObject() {
		            return new ConsensusForecastPlanVO();
		        }
		    }.convertToList(consensusForecastPlans);
    	
        } catch(SmartObjectException e) {
            logger.error(e.getMessage(), e);
            throw new DDCFException(DDCFException.ErrorCode.SMART_OBJECT);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new DDCFException(e);
        }
        return consensusForecastPlanVOs;
    }

    /**
     * Finds forecast plans that can join the primary plan. The primary plan's dimension ids are
     * collected and passed to the DAO, together with the authorized plan ids unless
     * fetchAllObjects is true. A primary plan with no dimension rows, or a user with no authorized
     * plans, gives an empty list without running the candidate query.
     */
    @Override
    public List<ConsensusChildForecastPlanVO> getCandidateForecastPlans(Integer primaryForecastPlanId, Boolean fetchAllObjects) throws DDCFException {

        List<ConsensusChildForecastPlanVO> consensusChildForecastPlanVOs = new ArrayList<ConsensusChildForecastPlanVO>();
        
        Criteria criteria = new Criteria();
        // The criteria is built outside the try, but the select runs inside it, so DAO failures
        // come back as DDCFException.
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, primaryForecastPlanId);
        
        try {
        	
        	List<ConsensusDimension> consensusDimensions = getConsensusDimensionDao().select(criteria);
        	
        	if(consensusDimensions == null || consensusDimensions.size() == 0) {
        		return consensusChildForecastPlanVOs;
        	}

	        List<Integer> dimensionIds = new ArrayList<Integer>();
	        for (ConsensusDimension consensusDimension : consensusDimensions) {
	    	    dimensionIds.add(consensusDimension.getDimensionId());
	    	}
	        List<ConsensusForecastPlan> consensusForecastPlans = null;
	        
	        if(!fetchAllObjects) {
	        	List<Integer> authorizedForecastPlanIds = getSmartObjectAdapter().getAuthorizedForeastPlanIds();
	        	if(authorizedForecastPlanIds == null || authorizedForecastPlanIds.size() == 0) {
	        		return consensusChildForecastPlanVOs;
	        	}
	        	consensusForecastPlans = getConsensusForecastPlanDao().getCandidateForecastPlans(dimensionIds, authorizedForecastPlanIds);
	        } else {
	        	consensusForecastPlans = getConsensusForecastPlanDao().getCandidateForecastPlans(dimensionIds);
	        }

	        // Uses the injected EntityVOConverter field rather than an inline converter.
	        consensusChildForecastPlanVOs = entityVoConverter.getConsensusChildForecastPlanVO(consensusForecastPlans);
	        
        } catch(SmartObjectException e) {
            logger.error(e.getMessage(), e);
            throw new DDCFException(DDCFException.ErrorCode.SMART_OBJECT);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new DDCFException(e);
        }

        return consensusChildForecastPlanVOs;
    }

    /**
     * Delegates with no adhoc dimensions; the overload still adds the TIME dimension.
     */
    @Override
    public ConsensusHierarchySettingVO getHierarchySettings(Integer primaryForecastPlanId) throws DDCFException {
        return getHierarchySettings(primaryForecastPlanId, new ArrayList<ConsensusDimension>());
    }
    
    /**
     * Builds the dimension list from the plan's stored dimensions, then the TIME entry with id 0,
     * then any adhoc dimensions, and hands it to the list overload. For a plan stored with
     * dimensions 5 and 7 plus adhoc dimension 12, the ids passed on are 5, 7, 0, 12. Duplicates
     * are not removed, so an adhoc dimension already stored for the plan appears twice among the
     * dimension VOs.
     */
    public ConsensusHierarchySettingVO getHierarchySettings(Integer primaryForecastPlanId, List<ConsensusDimension> adhocConsensusDimensions) throws DDCFException {
        DataValidator.validateNonNegativeInteger(primaryForecastPlanId);
    	Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, primaryForecastPlanId);
        List<ConsensusDimension> consensusDimensions = getConsensusDimensionDao().select(criteria);
        
        //Adding section to support TIME as default dimension as part of consensus hierarchy
        ConsensusDimension timeDimension = new ConsensusDimension();
        timeDimension.setDimensionId(0);
        timeDimension.setDimensionName("TIME");
        timeDimension.setPlanId(primaryForecastPlanId);
        // Appended to the list the DAO returned, so TIME is present even when the plan has no
        // stored dimension rows.
        consensusDimensions.add(timeDimension);
        
        for(ConsensusDimension adhocConsensusDimension: adhocConsensusDimensions){
        	consensusDimensions.add(adhocConsensusDimension);
        }
        
		return getHierarchySettings(consensusDimensions);
    }
    
    
    
    /**
     * Resolves hierarchy settings for an existing consensus plan. The adhoc dimension ids recorded
     * in its hierarchy rows are looked up through DimensionService to get their labels and turned
     * into ConsensusDimension objects. The primary-plan overload then adds them to the parent
     * forecast plan's dimensions. The VO and its id are validated outside the try, and any later
     * failure is logged and wrapped in DDCFException.
     */
    @Override
    public ConsensusHierarchySettingVO getHierarchySettings(ConsensusPlanVO consensusPlanVO) throws DDCFException {
    	DataValidator.validateNonNull(consensusPlanVO);
    	Integer consensusPlanId = consensusPlanVO.getId();
    	DataValidator.validateNonNegativeInteger(consensusPlanId);
    	try{
    	 Criteria criteria = new Criteria();
    	 criteria.filterBy("consensusPlanId", FilterCondition.EQUAL_TO, consensusPlanId);
    	 criteria.filterBy("adhocDimensionIndicator", FilterCondition.EQUAL_TO, 1); // 1 indicates dimension is adhoc
         SelectExpression expression = new SelectExpression();
         expression.setDistinctField("dimensionId");
         criteria.selectBy(expression);
         // With a distinct select expression the DAO returns bare dimension ids rather than
         // entities, which is why the result is typed List<?> and each element is cast to Integer
         // below.
         List<?> adhocDimensionIds = getConsensusPlanHierarchyDao().select(criteria);
         List<DimensionVO> vos = new ArrayList<DimensionVO>();
         if(adhocDimensionIds!=null && adhocDimensionIds.size()>0){
         	int len = adhocDimensionIds.size();
         	for(int i=0;i<len;i++){
 	        	Integer id = (Integer)adhocDimensionIds.get(i);
 	        	// Makes one DimensionService call per adhoc dimension; the DimensionVO is used
 	        	// only to read back the id and label.
 	        	DimensionVO vo = new DimensionVO(getDimensionService().getDimension(id.intValue()));
 	        	vos.add(vo);
         	}
         }
	    List<ConsensusDimension> consensusDimensions = new ArrayList<ConsensusDimension>();
	 	for(DimensionVO dimensionVO:vos){
	 		ConsensusDimension consensusDimension = new ConsensusDimension();
	 		consensusDimension.setDimensionId(dimensionVO.getId());
	 		consensusDimension.setDimensionName(dimensionVO.getLabel());
	 		// Adhoc entries carry the consensus plan id as planId, while the dimensions read in
	 		// the overload belong to the parent forecast plan.
	 		consensusDimension.setPlanId(consensusPlanId);
	 		consensusDimensions.add(consensusDimension);
	 	 }	 	
	         // The parent forecast plan's planId, not the consensus plan id, selects the stored
	         // dimensions. A VO without a parent forecast plan therefore fails here with a
	         // NullPointerException, which the catch wraps.
	         return getHierarchySettings(consensusPlanVO.getParentForecastPlan().getPlanId(), consensusDimensions);
    	}catch(Exception e){
    		logger.error(e);
    		throw new DDCFException(e);
    	}
    }

    /**
     * Assembles three flat lists for the given dimensions. They are the dimension VOs, the
     * available hierarchies whose dimensionId is among them, and the hierarchy levels filtered on
     * both the dimension ids and the hierarchy ids just found. The lists are not nested, so
     * callers relate them through dimension and hierarchy ids. Nothing here catches exceptions, so
     * DAO failures propagate as thrown.
     */
    public ConsensusHierarchySettingVO getHierarchySettings(List<ConsensusDimension> consensusDimensions)throws DDCFException {

			Criteria criteria = new Criteria();
	        
	        List<ConsensusDimensionVO> consensusDimensionVOs = new EntityVoConverter<ConsensusDimension, ConsensusDimensionVO>() {
	            @Override
	            public ConsensusDimensionVO newObject() {
	                return new ConsensusDimensionVO();
	            }
	        }.convertToList(consensusDimensions);

	        // Keeps the input order and any repeats, for example 5, 7, 0, 12 when called from the
	        // primary-plan overload.
	        List<Integer> dimensionIds = new ArrayList<Integer>();
	    	for (ConsensusDimension consensusDimension : consensusDimensions) {
		        dimensionIds.add(consensusDimension.getDimensionId());
	        }	        

	        criteria = new Criteria();
	        criteria.filterByInClause("dimensionId", dimensionIds.toArray(new Integer[0]));
	        List<ConsensusPlanAvailableHierarchy> consensusPlanAvailableHierarchies =
	                getConsensusPlanAvailableHierarchyDao().select(criteria);
	        List<ConsensusPlanAvailableHierarchyVO> consensusPlanAvailableHierarchyVOs = new EntityVoConverter<ConsensusPlanAvailableHierarchy, ConsensusPlanAvailableHierarchyVO>() {
	            @Override
	            public ConsensusPlanAvailableHierarchyVO newObject() {
	                return new ConsensusPlanAvailableHierarchyVO();
	            }
	        }.convertToList(consensusPlanAvailableHierarchies);
	        
	        // Hierarchy ids come only from the available-hierarchy rows, so levels of hierarchies
	        // not offered for these dimensions are left out of the level query.
	        List<Integer> dimensionHierarchyIds = new ArrayList<Integer>();
	    	for (ConsensusPlanAvailableHierarchyVO consensusPlanAvailableHierarchyVO : consensusPlanAvailableHierarchyVOs) {
		        dimensionHierarchyIds.add(consensusPlanAvailableHierarchyVO.getHierarchyId());
	        }
	        
	        criteria = new Criteria();
	        criteria.filterByInClause("dimensionId", dimensionIds.toArray(new Integer[0]));
	        criteria.filterByInClause("hierarchyId", dimensionHierarchyIds.toArray(new Integer[0]));
	        List<DimensionHierarchyLevel> dimensionHierarchyLevels =
	                getDimensionHierarchyLevelDao().select(criteria);

	        List<DimensionHierarchyLevelVO> dimensionHierarchyLevelVOs = new EntityVoConverter<DimensionHierarchyLevel, DimensionHierarchyLevelVO>() {
	            @Override
	            public DimensionHierarchyLevelVO newObject() {
	                return new DimensionHierarchyLevelVO();
	            }
	        }.convertToList(dimensionHierarchyLevels);
	        
	        ConsensusHierarchySettingVO consensusHierarchySettingVO = new ConsensusHierarchySettingVO();
	        consensusHierarchySettingVO.setDimensionVOs(consensusDimensionVOs);
	        consensusHierarchySettingVO.setPlanHierarchyVOs(consensusPlanAvailableHierarchyVOs);
	        consensusHierarchySettingVO.setPlanHierarchyLevelVOs(dimensionHierarchyLevelVOs);
	        
		return consensusHierarchySettingVO;
    }

    
    /**
     * Delegates to getConsensusPlanEntity, so a missing id surfaces as CONSENSUS_PLAN_NOT_EXIST
     * before any conversion.
     */
    @Override
    public ConsensusPlanVO getConsensusPlan(Integer consensusPlanId) throws DDCFException{
    	return getConsensusPlanEntityVoConverterUtil().convertEntityToVO(getConsensusPlanEntity(consensusPlanId));
    }
    
    /**
     * Returns the first row matching the id. No match throws DDCFException with
     * CONSENSUS_PLAN_NOT_EXIST, and the log entry is written only when debug logging is enabled.
     */
    private ConsensusPlan getConsensusPlanEntity(Integer consensusPlanId) throws DDCFException{
    	Criteria criteria = new Criteria();
        criteria.filterBy("id", FilterCondition.EQUAL_TO, consensusPlanId);
        List<ConsensusPlan>	consensusPlans = getConsensusPlanDao().select(criteria);
        if (consensusPlans != null && consensusPlans.size() != 0) {
        	return consensusPlans.get(0);
        }
        else {
        	if(logger.isDebugEnabled()){
    	        logger.error(DDCFException.ErrorCode.CONSENSUS_PLAN_NOT_EXIST + "Consensus plan id " + consensusPlanId+" does not exist");
    	    }
            throw new DDCFException (DDCFException.ErrorCode.CONSENSUS_PLAN_NOT_EXIST,"Cconsensus plan id" + consensusPlanId+" does not exist");
        }
    }
	/**
	 * Returns the whole analysis variable catalog. Each entity is converted on its own, then its
	 * load conditions are copied onto the VO explicitly. A null or empty result raises
	 * CONSENSUS_ANALYSISVAR_NOT_DEFINED instead of returning an empty list, and
	 * getPlanAnalysisVariables inherits that failure.
	 */
	@Override
	public List<AnalysisVariableVO> getAllAnalysisVariables() throws DDCFException{
		Criteria c = new Criteria();
		List<AnalysisVariable> analysisVariables = getAnalysisVariableDao().select(c); 
		if (analysisVariables != null && analysisVariables.size() != 0) {
			List<AnalysisVariableVO> analysisVariablesVO = new ArrayList<AnalysisVariableVO>();
			for (AnalysisVariable av : analysisVariables) {
				AnalysisVariableVO avvo = new EntityVoConverter<AnalysisVariable, AnalysisVariableVO>() {
		            @Override
		            public AnalysisVariableVO newObject() {
		                return new AnalysisVariableVO();
		            }
		        }.convert(av);
				avvo.setLoadConditions(av.getLoadConditions());
				analysisVariablesVO.add(avvo);
			}
			return analysisVariablesVO;
		}
        else {
        	if(logger.isDebugEnabled()){
    	        logger.error(DDCFException.ErrorCode.CONSENSUS_ANALYSISVAR_NOT_DEFINED + "Analysis variables not defined");
    	    }
            throw new DDCFException (DDCFException.ErrorCode.CONSENSUS_ANALYSISVAR_NOT_DEFINED,"Analysis variables not defined");
        }
	
	}
	/**
	 * Merges a plan's configured variables with the catalog. Configured ones come first, each
	 * marked selected and carrying the plan's load condition and writeback flag. Every catalog
	 * variable not already configured is then appended, selected only when its defaultInd is 1.
	 * For a catalog of variables 1, 2 and 3, where the plan configures 2 and variable 3 has
	 * defaultInd 1, the result is 2 (selected, plan settings), 1 (not selected), 3 (selected).
	 */
	@Override
	public List<AnalysisVariableVO> getPlanAnalysisVariables(Integer consensusPlanId) throws DDCFException{
		Criteria criteria = new Criteria();
       criteria.filterBy("consensusPlanId", FilterCondition.EQUAL_TO, consensusPlanId);
       List<AnalysisVariableVO> planAnalysisVariablesVO = new ArrayList<AnalysisVariableVO>();
       // Keys configured variables by variableId so the catalog pass can skip them. A variable
       // configured twice appears twice in the result, but only its last VO stays in the map.
       Map<Integer, AnalysisVariableVO> tempMap = new HashMap<Integer, AnalysisVariableVO>();
       List<PlanAnalysisVariable> planAnalysisVariables = getPlanAnalysisVariableDao().select(criteria);
       if (planAnalysisVariables != null && planAnalysisVariables.size() > 0) {
           for(PlanAnalysisVariable pav : planAnalysisVariables){
        	   AnalysisVariable av = pav.getAnalysisVariable();
 				AnalysisVariableVO avvo = new EntityVoConverter<AnalysisVariable, AnalysisVariableVO>() {
 		            @Override
 		            public AnalysisVariableVO newObject() {
 		                return new AnalysisVariableVO();
 		            }
 		        }.convert(av);
 				avvo.setLoadConditions(av.getLoadConditions());
 				// The plan's load condition and writeback flag go into the VO; the catalog entity keeps its defaults.
 				avvo.setLoadCondition(pav.getLoadCondition());
 				avvo.setDefaultExtractInd(pav.getWritebackFlag());
 				avvo.setSelected(true);
 				planAnalysisVariablesVO.add(avvo);
 				tempMap.put(avvo.getVariableId(), avvo);
 			}
       }
			// The catalog is read even when the plan has configured variables, so an empty catalog
			// makes this method throw.
			List<AnalysisVariableVO> analysisVariablesVOs = getAllAnalysisVariables();
			for(AnalysisVariableVO analysisVar: analysisVariablesVOs){
				if(!tempMap.containsKey(analysisVar.getVariableId())){
					// Variables not yet configured for the plan are preselected when marked as default
					if(analysisVar.getDefaultInd()==1){
						analysisVar.setSelected(true);
					}
					planAnalysisVariablesVO.add(analysisVar);
  				}
			}
			return planAnalysisVariablesVO;
	}
	
	/**
	 * Replaces the plan's variable configuration as one workflow step. The metadata status must
	 * allow CONF_VARS through ValidOperationOnState. Then every existing PlanAnalysisVariable row
	 * for the plan is deleted, the new rows are inserted, and the ConsensusPlan status is set to
	 * the transition's new state. A null or empty list passes the check and leaves the plan with
	 * no configured variables.
	 */
	@Override
	public void configureAnalysisVariables(Integer consensusPlanId, List<AnalysisVariableVO> variables)
			throws DDCFException {
		// An empty request is only logged, at debug level, and is then processed like any other,
		// which deletes the current configuration.
		if ((variables == null || variables.size() == 0)
				&& logger.isDebugEnabled()) {
			logger.error("No analysis variables to save for plan id " + consensusPlanId);
		}

		// The state read for the transition check is the metadata status, while the new state is
		// written to the ConsensusPlan row further down.
		ConsensusPlanMetaDataVO metaDataVO = getMetaData(consensusPlanId);

		ValidOperationOnState operationState = ValidOperationOnState
				.getOperationStatusCombination(
						OperationRequestedEnum.CONF_VARS,
						ConsensusFlowStateEnum
								.getConsensusFlowStateEnumFromState(metaDataVO
										.getStatus()));

		// A null combination means CONF_VARS is not allowed from the current state; nothing has
		// been written yet at this point.
		if (operationState == null) {
			if (logger.isDebugEnabled()) {
				logger.error("The operation requested "
						+ OperationRequestedEnum.CONF_VARS
						+ "is not valid");
			}

			throw new DDCFException(
					DDCFException.ErrorCode.CONSENSUS_INVALID_OPERATION,
					"The operation requested "
							+ OperationRequestedEnum.CONF_VARS
							+ "is not valid");
		}
		List<PlanAnalysisVariable> newAnalysisVars = new ArrayList<PlanAnalysisVariable>();
		for (AnalysisVariableVO analysisVariableVO : variables == null ? new ArrayList<AnalysisVariableVO>() : variables) {
			PlanAnalysisVariable pav = new PlanAnalysisVariable();
			// Converts in the opposite direction, VO to entity, so the per-plan fields below are
			// read from the entity built out of the VO.
			AnalysisVariable av = new EntityVoConverter<AnalysisVariableVO, AnalysisVariable>() {
				@Override
				public AnalysisVariable newObject() {
					return new AnalysisVariable();
				}
			}.convert(analysisVariableVO);
			pav.setAnalysisVariable(av);
			pav.setConsensusPlanId(consensusPlanId);
			// writebackFlag is stored from defaultExtractInd. This is the reverse of
			// getPlanAnalysisVariables, which puts writebackFlag into the VO's defaultExtractInd.
			pav.setDefaultInd(av.getDefaultInd());
			pav.setWritebackFlag(av.getDefaultExtractInd());
			pav.setLoadCondition(av.getLoadCondition());
			newAnalysisVars.add(pav);
		}
		
		Criteria criteria = new Criteria();
        criteria.filterBy("consensusPlanId", FilterCondition.EQUAL_TO, consensusPlanId);
		// Delete runs before insert; in the reverse order the delete would remove the rows just
		// inserted for this plan.
		getPlanAnalysisVariableDao().delete(criteria);
		getPlanAnalysisVariableDao().insert(newAnalysisVars);
		// The plan row is read only here, so a missing plan fails after the variable rows have
		// already been replaced.
		ConsensusPlan cp = getConsensusPlanEntity(consensusPlanId);
		cp.setStatus(operationState.getNewState().getState());
		getConsensusPlanDao().insertOrUpdate(cp);
	}
	
	/**
	 * Converts the plan's metadata entity to a VO; getMetaDataEntity throws
	 * CONSENSUS_PLAN_NOT_EXIST when the plan has no metadata row.
	 */
	@Override
	public ConsensusPlanMetaDataVO getMetaData(Integer consensusPlanId) throws DDCFException{
		ConsensusPlanMetaData consensusPlanMetaData = getMetaDataEntity(consensusPlanId);
		ConsensusPlanMetaDataVO analysisVariablesVO = new EntityVoConverter<ConsensusPlanMetaData, ConsensusPlanMetaDataVO>() {
            @Override
            public ConsensusPlanMetaDataVO newObject() {
                return new ConsensusPlanMetaDataVO();
            }
        }.convert(consensusPlanMetaData);
		
		if(consensusPlanMetaData.getStatus()==ConsensusFlowStateEnum.CONSENSUS_PLANNING_INPUT_IN_PROGRESS.getState() ) {
		
		}
		
		else if(consensusPlanMetaData.getStatus()==ConsensusFlowStateEnum.CONSENSUS_CAN_MARK_AS_COMPLETE.getState()) {

		}	
		
		else if(consensusPlanMetaData.getStatus()==ConsensusFlowStateEnum.CONSENSUS_WRITE_BACK_FAILED.getState()) {

		}

		return analysisVariablesVO;
	}
	
	/**
	 * Metadata rows are matched on a planId column that holds the consensus plan id. The first
	 * match is returned, and no match raises the same not-exist error as getConsensusPlanEntity.
	 */
	private ConsensusPlanMetaData getMetaDataEntity(Integer consensusPlanId) throws DDCFException{
		Criteria c = new Criteria();
		c.filterBy("planId", FilterCondition.EQUAL_TO, consensusPlanId);
		List<ConsensusPlanMetaData> lst = consensusPlanMetaDataDao.select(c);
		if (lst != null && lst.size() != 0) {
        	return lst.get(0);
        }else {
        	if(logger.isDebugEnabled()){
    	        logger.error(DDCFException.ErrorCode.CONSENSUS_PLAN_NOT_EXIST + "Consensus plan id " + consensusPlanId+" does not exist");
    	    }
            throw new DDCFException (DDCFException.ErrorCode.CONSENSUS_PLAN_NOT_EXIST,"Cconsensus plan id" + consensusPlanId+" does not exist");
        }
	}
	
	/**
	 * Starts consensus initiation for one plan. It refuses to start while any consensus plan is in
	 * an initiation state, then checks that INITIATE_PROCESS is valid from this plan's metadata
	 * status. It then stores the new state with the current time as the initiation date, and only
	 * after that runs the initiate procedure. If the procedure fails, the updated status and date
	 * stay stored and the DDCFException propagates.
	 */
	@Override
	public void initiateConsensusProcess(Integer consensusPlanId) throws DDCFException {
		
		List<String> planNames = getInitiateConsensusProcessInProgress();
		// The guard is global. If plan A sits in CONSENSUS_CREATE_CYCLE_SUCCESS, initiating plan B
		// is refused too, and the error carries A's name under PLAN_IN_INITIATED_STATE. The list
		// is never null, so only its size matters.
		if(planNames.size()>0){
			Map<String, List<String>> extendedData = new HashMap<String, List<String>>();
			extendedData.put("PLAN_IN_INITIATED_STATE", planNames);
			throw new DDCFException(DDCFException.ErrorCode.CONCURRENT_INIT_CONSENSUS, extendedData);
		}
		
		ConsensusPlanMetaDataVO metaDataVO = getMetaData(consensusPlanId);

		ValidOperationOnState operationState = ValidOperationOnState
				.getOperationStatusCombination(
						OperationRequestedEnum.INITIATE_PROCESS,
						ConsensusFlowStateEnum
								.getConsensusFlowStateEnumFromState(metaDataVO
										.getStatus()));

		if (operationState == null) {
			if (logger.isDebugEnabled()) {
				logger.error("The operation requested "
						+ OperationRequestedEnum.INITIATE_PROCESS
						+ "is not valid");
			}

			throw new DDCFException(
					DDCFException.ErrorCode.CONSENSUS_INVALID_OPERATION,
					"The operation requested "
							+ OperationRequestedEnum.INITIATE_PROCESS
							+ "is not valid");
		}
		// The entity is read again instead of reusing the VO, because the DAO update takes the
		// entity.
		ConsensusPlanMetaData planConsensusMetaData = getMetaDataEntity(consensusPlanId);
		planConsensusMetaData.setStatus(operationState.getNewState().getState());
		planConsensusMetaData.setInitiationDate(new Timestamp(System.currentTimeMillis()));
		getConsensusPlanMetaDataDao().update(planConsensusMetaData);
		executeInitiateConsensusProcedure(consensusPlanId);
	}
	

	/**
	 * Returns the names of consensus plans whose ConsensusPlan status is one of the six states
	 * from CONSENSUS_INITIATE_PROCESS through CONSENSUS_SEEDING_SUCCESS. An empty list lets
	 * initiateConsensusProcess continue.
	 */
	private List<String> getInitiateConsensusProcessInProgress(){
		Criteria c = new Criteria();
		c.filterBy("status", FilterCondition.IN, new Integer[] {
				ConsensusFlowStateEnum.CONSENSUS_INITIATE_PROCESS.getState(),
				ConsensusFlowStateEnum.CONSENSUS_LOAD_DIMHIERARCHY_DATA_SUCCESS.getState(),
				ConsensusFlowStateEnum.CONSENSUS_LAOD_FACT_SUCCESS.getState(),
				ConsensusFlowStateEnum.CONSENSUS_CREATE_CYCLE_SUCCESS.getState(),
				ConsensusFlowStateEnum.CONSENSUS_CREATE_MODEL_SUCCESS.getState(),
				ConsensusFlowStateEnum.CONSENSUS_SEEDING_SUCCESS.getState()
		});
		List<ConsensusPlan> consensusPlans =  getConsensusPlanDao().select(c);
		List<String> planNames = new ArrayList<String>();
		for(ConsensusPlan cp: consensusPlans){
			planNames.add(cp.getName());
		}
		return planNames;
	}
	
	 /**
	  * Runs the initiate procedure with plan_id. Any exception is wrapped in DDCFException and
	  * logged only when debug logging is enabled.
	  */
	 private void executeInitiateConsensusProcedure(Integer consensusPlanId) throws DDCFException{
			
			SasStoredProcedure createFSProjectProcedure = getInitiateConsensusProcedure();
			StoredProcConfig storedProcConfig = new StoredProcConfig();
			storedProcConfig.declareInputParameter("plan_id", consensusPlanId);
			try{
				createFSProjectProcedure.execute(storedProcConfig);
			}catch(Exception e){
				if(logger.isDebugEnabled()){
					logger.error(e.getMessage(), e);
				}
				throw new DDCFException(e);
			}
		}

	/**
	 * Returns the plan's forms grouped by form set. No form rows raises
	 * CONSENSUS_PLAN_FORM_NOT_FOUND instead of returning an empty list.
	 */
	@Override
	public List<FMFormDetailsVO> getForms(Integer consensusPlanId) throws DDCFException {
		Criteria c = new Criteria();
		c.filterBy("planId", FilterCondition.EQUAL_TO, consensusPlanId);
		List<FMFormDetails> fMFormDetails = getFmFormDetailsDao().select(c);
        if (fMFormDetails != null && fMFormDetails.size() != 0) {
        	List<FMFormDetailsVO> fmFormDetailsVOs = convertToFMFormDetailsVO(fMFormDetails);

        	return fmFormDetailsVOs;
        }
        else {
        	if(logger.isDebugEnabled()){
    	        logger.error("Form not available for consensus plan id"+consensusPlanId);
    	    }
            throw new DDCFException (DDCFException.ErrorCode.CONSENSUS_PLAN_FORM_NOT_FOUND, "Form not available for consensus plan id"+consensusPlanId);
        }

	}

	/**
	 * Groups flat form rows into one parent VO per form set name. Each parent's children are that
	 * set's rows, and its set id is taken from the first child. Rows (S1, f1), (S2, f2), (S1, f3)
	 * become S1 with children f1 and f3, and S2 with f2. Parents follow HashMap iteration order,
	 * so their order is unspecified, and rows with a null set name are grouped under a null key.
	 */
	private List<FMFormDetailsVO> convertToFMFormDetailsVO(
			List<FMFormDetails> fMFormDetails) {
	
		if (fMFormDetails != null && fMFormDetails.size() != 0) {
			List<FMFormDetailsVO> fmFormDetailsVOs = new EntityVoConverter<FMFormDetails, FMFormDetailsVO>() {
	            @Override
	            public FMFormDetailsVO newObject() {
	                return new FMFormDetailsVO();
	            }
	        }.convertToList(fMFormDetails);
			
			List<FMFormDetailsVO> finalResult = new ArrayList<FMFormDetailsVO>(); 
	          Map<String, List<FMFormDetailsVO> > formSetGroupMap = new HashMap<String, List<FMFormDetailsVO>>();
	              for (FMFormDetailsVO fmfdvo : fmFormDetailsVOs) {
	           if (formSetGroupMap.containsKey(fmfdvo.getFromSetName()))
	           {
	            formSetGroupMap.get(fmfdvo.getFromSetName()).add(fmfdvo) ;
	           }
		          else
		           {
		            List<FMFormDetailsVO> list = new ArrayList<FMFormDetailsVO>();
		            list.add(fmfdvo);
		            formSetGroupMap.put(fmfdvo.getFromSetName(), list);
		           }
		         }
	              for(Map.Entry<String,List<FMFormDetailsVO>> et :formSetGroupMap.entrySet() )
	               {
	                FMFormDetailsVO fmfdvo = new FMFormDetailsVO();
	                fmfdvo.setFromSetName(et.getKey());
	                fmfdvo.setFromSetId(et.getValue().get(0).getFromSetId());
	                fmfdvo.setChildren(et.getValue());
	                finalResult.add(fmfdvo);
	               }
			return finalResult;
		}
		// Reached only for null or empty input, which getForms never passes.
		return new ArrayList<FMFormDetailsVO>();
	}

	/**
	 * Marks the plan's metadata as CONSENSUS_PUBLIC_FORM_SET_SUCCESS before publishing, and
	 * restores the previous status if the procedure fails. The status is touched only when exactly
	 * one metadata row exists. With none or several rows, the procedure still runs and nothing is
	 * restored on failure.
	 */
	@Override
	public void publishFormSet(Integer planId,List<String> formSetNames) throws DDCFException {
		if (logger.isDebugEnabled()) {
	        logger.debug("Start:[ConsensusPlanServiceImpl]::publishFormSet() planId:"+planId);
	    }
     
		
		Criteria c = new Criteria();
		c.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		List<ConsensusPlanMetaData> planConsensusMetaDataLst = consensusPlanMetaDataDao.select(c);
		ConsensusPlanMetaData publishedMetaData = null;
		Integer previousStatus = null;
		if(planConsensusMetaDataLst!=null && planConsensusMetaDataLst.size()==1) {
			ConsensusPlanMetaData planConsensusMetaData = planConsensusMetaDataLst.get(0);
			previousStatus = planConsensusMetaData.getStatus();
			publishedMetaData = planConsensusMetaData;
			planConsensusMetaData.setStatus(ConsensusFlowStateEnum.CONSENSUS_PUBLIC_FORM_SET_SUCCESS.getState());
            consensusPlanMetaDataDao.update(planConsensusMetaData);
		}
		
		try {
			executePublishFormSetProcedure(planId,formSetNames);
		} catch (DDCFException e) {
			// publishedMetaData is set only in the single-row case above, so the rollback writes
			// back exactly the row that was changed.
			if (publishedMetaData != null) {
				publishedMetaData.setStatus(previousStatus);
				consensusPlanMetaDataDao.update(publishedMetaData);
			}
			throw e;
		}
		

	    if (logger.isDebugEnabled()) {
	        logger.debug("End:[ConsensusPlanServiceImpl]::publishFormSet()");
	    }
		
	}
	
	/**
	 * Quotes each name and joins them with commas, so names A and B C are passed as "A","B C". An
	 * empty list gives an empty string, and a null list fails inside the try and is wrapped in
	 * DDCFException.
	 */
	private void executePublishFormSetProcedure(Integer planId,List<String> formSetNames) throws DDCFException{
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Start:[ConsensusPlanServiceImpl]::executePublishFormSetProcedure() planId:"+planId);
            }
            // Form set names are passed as a comma separated list of quoted names
            StringBuffer stringBuffer = new StringBuffer();
            for (int i=0;i<formSetNames.size();i++) {
                if(i>0){
                    stringBuffer.append(",");
                }
                stringBuffer.append("\"");
                stringBuffer.append(formSetNames.get(i));
                stringBuffer.append("\"");
            }
            String formsetNamesAsCommaSeparatedString = stringBuffer.toString();
            SasStoredProcedure createFSProjectProcedure = getPublishFormSetProcedure();
            StoredProcConfig storedProcConfig = new StoredProcConfig();
            storedProcConfig.declareInputParameter("plan_id", planId);
            storedProcConfig.declareInputParameter("formset_names", formsetNamesAsCommaSeparatedString);
            createFSProjectProcedure.execute(storedProcConfig);
            if(logger.isDebugEnabled()){
                logger.debug("End:[ConsensusPlanServiceImpl]::executePublishFormSetProcedure()");
            }
        } catch(Exception e) {
            if(logger.isDebugEnabled()){
                logger.error(e.getMessage(), e);
            }
            throw new DDCFException(e);
        }
    }

	/**
	 * Sets the metadata status to CONSENSUS_COMPLETE_IN_PROGRESS when exactly one metadata row
	 * exists, then runs the complete procedure. No transition check is made, and the status is not
	 * restored if the procedure fails.
	 */
	@Override
	public void completeConsensusProcess(Integer planId) throws DDCFException {
		
		if (logger.isDebugEnabled()) {
	        logger.debug("Start:[ConsensusPlanServiceImpl]::completeConsensusProcess() planId:"+planId);
	    }
     
		
		Criteria c = new Criteria();
		c.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		List<ConsensusPlanMetaData> planConsensusMetaDataLst = consensusPlanMetaDataDao.select(c);
		if(planConsensusMetaDataLst!=null && planConsensusMetaDataLst.size()==1) {
			ConsensusPlanMetaData planConsensusMetaData = planConsensusMetaDataLst.get(0);
			planConsensusMetaData.setStatus(ConsensusFlowStateEnum.CONSENSUS_COMPLETE_IN_PROGRESS.getState());
            consensusPlanMetaDataDao.update(planConsensusMetaData);
		}
		
		executeCompleteConsensusProcedure(planId);
		
		
		if (logger.isDebugEnabled()) {
	        logger.debug("End:[ConsensusPlanServiceImpl]::completeConsensusProcess()");
	    }
		
	}
	

    /**
     * Runs the complete procedure with plan_id, wrapping any failure in DDCFException.
     */
    private void executeCompleteConsensusProcedure(Integer planId) throws DDCFException{
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Start:[ConsensusPlanServiceImpl]::executeCompleteConsensusProcedure() planId:"+planId);
            }
            SasStoredProcedure createFSProjectProcedure = getCompleteConsensusProcedure();
            StoredProcConfig storedProcConfig = new StoredProcConfig();
            storedProcConfig.declareInputParameter("plan_id", planId);
            createFSProjectProcedure.execute(storedProcConfig);
            if(logger.isDebugEnabled()){
                logger.debug("End:[ConsensusPlanServiceImpl]::executeCompleteConsensusProcedure()");
            }
        } catch(Exception e) {
            if(logger.isDebugEnabled()){
                logger.error(e.getMessage(), e);
            }
            throw new DDCFException(e);
        }
    }
	
	/**
	 * Runs the form-exist synchronize procedure for the plan; no status is read or written.
	 */
	@Override
	public void synchronizeFormStatusWithFM(Integer planId) throws DDCFException {
		executeSynchronizeConsensusFormExistProcedure(planId);
	}
	
	private void executeSynchronizeConsensusFormExistProcedure(Integer planId) throws DDCFException{
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Start:[ConsensusPlanServiceImpl]::executeSynchronizeConsensusFormExistProcedure() planId:"+planId);
            }
            SasStoredProcedure sp = getSynchronizeConsensusFormExistProcedure();
            StoredProcConfig storedProcConfig = new StoredProcConfig();
            storedProcConfig.declareInputParameter("plan_id", planId);
            sp.execute(storedProcConfig);
            if(logger.isDebugEnabled()){
                logger.debug("End:[ConsensusPlanServiceImpl]::executeSynchronizeConsensusFormExistProcedure()");
            }
        } catch(Exception e) {
            if(logger.isDebugEnabled()){
                logger.error(e.getMessage(), e);
            }
            throw new DDCFException(e);
        }
    }
	
	/**
	 * Same shape as synchronizeFormStatusWithFM, but runs the form-details synchronize procedure.
	 */
	@Override
	public void synchronizeFormDetailsWithFM(Integer planId) throws DDCFException {
		executeSynchronizeFormDetailsProcedure(planId);
	}
	
	private void executeSynchronizeFormDetailsProcedure(Integer planId) throws DDCFException{
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Start:[ConsensusPlanServiceImpl]::executeSynchronizeFormDetailsProcedure()");
            }
            SasStoredProcedure sp = getSynchronizeFormDetailsProcedure();
            StoredProcConfig storedProcConfig = new StoredProcConfig();
            storedProcConfig.declareInputParameter("plan_id", planId);
            sp.execute(storedProcConfig);
            if(logger.isDebugEnabled()){
                logger.debug("End:[ConsensusPlanServiceImpl]::executeSynchronizeFormDetailsProcedure()");
            }
        } catch(Exception e) {
            if(logger.isDebugEnabled()){
                logger.error(e.getMessage(), e);
            }
            throw new DDCFException(e);
        }
    }


	/**
	 * Runs the reset procedure with plan_id and changes no status on the Java side; failures are
	 * logged and wrapped in DDCFException.
	 */
	@Override
	public void resetConsensus(Integer planId) throws DDCFException{
		logger.debug("Start:[ConsensusServiceImpl]::resetConsensus() planId:"+planId);
		try{
			SasStoredProcedure resetConsensusProcedure = getResetConsensusProcedure();
			StoredProcConfig storedProcConfig = new StoredProcConfig();
			storedProcConfig.declareInputParameter("plan_id", planId);
			resetConsensusProcedure.execute(storedProcConfig);
		} catch(Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage());
			throw new DDCFException(e);
		}
		logger.debug("End:[ConsensusServiceImpl]::resetConsensus()");
	}


	/**
	 * Reruns the create procedure with run_mode 2 for an existing plan. The plan is first set to
	 * CONSENSUS_REFRESH_IN_PROGRESS, and the status it had before is passed as prev_status. On any
	 * failure, including one in that status update, the plan is set to CONSENSUS_ERROR_IN_REFRESH
	 * before the DDCFException is thrown.
	 */
	@Override
	public void refreshConsensus(Integer planId) throws DDCFException{
		logger.debug("Start:[ConsensusServiceImpl]::refreshConsensus() planId:"+planId);

		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.EQUAL_TO, planId);
		List<ConsensusPlan> consensusPlans = getConsensusPlanDao().select(criteria);

		boolean consensusPlanNotFound = consensusPlans == null || consensusPlans.size()==0;

		// Checked before the try, so a missing plan gets a message-only DDCFException and no error
		// status is written.
		if(consensusPlanNotFound){
			String errorMessage = "Consensus Plan Not Found for Id";
			DDCFException ddcfException = new DDCFException(errorMessage);
			logger.error(errorMessage, ddcfException);
			throw ddcfException;
		}

		try{

			ConsensusPlan consensusPlan = consensusPlans.get(0);
			// Captured before the status is overwritten, so prev_status reports the state the plan
			// was in when the refresh was requested.
			int previousStatus = consensusPlan.getStatus();

			consensusPlan.setStatus(ConsensusFlowStateEnum.CONSENSUS_REFRESH_IN_PROGRESS.getState());
			getConsensusPlanDao().update(consensusPlan);

			SasStoredProcedure createConsensusProcedure = getCreateConsensusPlanStoredProcedure();
			StoredProcConfig storedProcConfig = new StoredProcConfig();
			storedProcConfig.declareInputParameter("consensus_plan_id", planId);
			storedProcConfig.declareInputParameter("run_mode", 2);
			storedProcConfig.declareInputParameter("prev_status", previousStatus);

			createConsensusProcedure.execute(storedProcConfig);

		} catch(Exception e) {
			// Reuses the plan from the earlier select to record the error state.
			ConsensusPlan consensusPlan = consensusPlans.get(0);
			consensusPlan.setStatus(ConsensusFlowStateEnum.CONSENSUS_ERROR_IN_REFRESH.getState());
			getConsensusPlanDao().update(consensusPlan);
			e.printStackTrace();
			logger.error(e.getMessage());
			throw new DDCFException(e);
		}
		logger.debug("End:[ConsensusServiceImpl]::refreshConsensus()");
	}

	/**
	 * Same shape as refreshConsensus. The plan is marked CONSENSUS_DELETE_IN_PROGRESS, the delete
	 * procedure runs with consensus_plan_id, and any failure marks the plan
	 * CONSENSUS_ERROR_IN_DELETE. No row is deleted through the DAO here.
	 */
	@Override
	public void deleteConsensusPlan(Integer planId) throws DDCFException{
		logger.debug("Start:[ConsensusServiceImpl]::deleteConsensusPlan() planId:"+planId);

		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.EQUAL_TO, planId);
		List<ConsensusPlan> consensusPlans = getConsensusPlanDao().select(criteria);

		boolean consensusPlanNotFound = consensusPlans == null || consensusPlans.size()==0;

		if(consensusPlanNotFound){
			String errorMessage = "Consensus Plan Not Found for Id";
			DDCFException ddcfException = new DDCFException(errorMessage);
			logger.error(errorMessage, ddcfException);
			throw ddcfException;
		}

		try{

			ConsensusPlan consensusPlan = consensusPlans.get(0);
			consensusPlan.setStatus(ConsensusFlowStateEnum.CONSENSUS_DELETE_IN_PROGRESS.getState());
			getConsensusPlanDao().update(consensusPlan);

			SasStoredProcedure deleteConsensusProcedure = getDeleteConsensusProcedure();
			StoredProcConfig storedProcConfig = new StoredProcConfig();
			storedProcConfig.declareInputParameter("consensus_plan_id", planId);

			deleteConsensusProcedure.execute(storedProcConfig);

		} catch(Exception e) {
			ConsensusPlan consensusPlan = consensusPlans.get(0);
			consensusPlan.setStatus(ConsensusFlowStateEnum.CONSENSUS_ERROR_IN_DELETE.getState());
			getConsensusPlanDao().update(consensusPlan);
			e.printStackTrace();
			logger.error(e.getMessage());
			throw new DDCFException(e);
		}
		logger.debug("End:[ConsensusServiceImpl]::deleteConsensusPlan()");
	}

	/**
	 * Runs the get-models synchronize procedure before reading the plan's models. A procedure
	 * failure therefore throws DDCFException before any model is read, while the select itself is
	 * not wrapped.
	 */
	@Override
	public List<ConsensusModelVO> getConsensusModels(Integer planId)throws DDCFException{
		List<ConsensusModelVO> consensusModleVOs = new ArrayList<ConsensusModelVO>();

		executeSynchronizeGetModels(planId);

		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		List<ConsensusModel> consensusModels = getConsensusModelDao().select(criteria);

		consensusModleVOs = new EntityVoConverter<ConsensusModel, ConsensusModelVO>() {
			@Override
			public ConsensusModelVO newObject() {
				return new ConsensusModelVO();
			}
		}.convertToList(consensusModels);

		return consensusModleVOs;
	}
	
	/**
	 * Copies only the editable attributes from the VO onto the stored plan, so other stored fields
	 * such as the name are kept. Unless the VO reports a description-only change, the plan goes
	 * back to CONSENSUS_STATUS_IN_PROGRESS and the create procedure reruns with run_mode 1 and the
	 * previous status.
	 */
	@Override
	public void editConsensusPlan(ConsensusPlanVO consensusPlanVO) throws DDCFException {
		DataValidator.validateNonNull(consensusPlanVO);

		try {

		ConsensusPlan consensusPlanToEdit = getConsensusPlanEntityVoConverterUtil().convertVoToEntity(consensusPlanVO);
		// Loads the stored entity by the VO's id. A missing plan raises CONSENSUS_PLAN_NOT_EXIST,
		// which the catch wraps again in DDCFException.
		ConsensusPlan selectedConsensusPlan = getConsensusPlanEntity(consensusPlanVO.getId());
		
		//Editable attributes
	    Set<ConsensusChildForecastPlan> plansToBeIncluded = new HashSet<ConsensusChildForecastPlan>();		
		// Copies the included plans into a new HashSet, so the stored entity does not share the
		// collection built from the VO, and duplicates by equals collapse.
		plansToBeIncluded.addAll(consensusPlanToEdit.getPlansToBeIncluded());
		selectedConsensusPlan.setPlansToBeIncluded(plansToBeIncluded);
		selectedConsensusPlan.setKeepFormsAlwaysInOpenState(consensusPlanToEdit.getKeepFormsAlwaysInOpenState());
		selectedConsensusPlan.setFuturePeriodsToInclude(consensusPlanToEdit.getFuturePeriodsToInclude());
		selectedConsensusPlan.setPastPeriodsToInclude(consensusPlanToEdit.getPastPeriodsToInclude());
		selectedConsensusPlan.setTimeSettingsInd(consensusPlanToEdit.getTimeSettingsInd());
		selectedConsensusPlan.setDescription(consensusPlanToEdit.getDescription());

		// Read before the status may change, so prev_status passed to the procedure is the
		// pre-edit state.
		int previousStatus = selectedConsensusPlan.getStatus();
		
		if(!consensusPlanVO.getOnlyDescriptionChange()){
			selectedConsensusPlan.setStatus(ConsensusFlowStateEnum.CONSENSUS_STATUS_IN_PROGRESS.getState());
		}

		// Saved before the procedure runs, so a procedure failure leaves the edited attributes and
		// the in-progress status stored.
		getConsensusPlanDao().insertOrUpdate(selectedConsensusPlan);

		if(!consensusPlanVO.getOnlyDescriptionChange()){

				StoredProcConfig storedProcConfig = new StoredProcConfig();
				storedProcConfig.declareInputParameter("consensus_plan_id", selectedConsensusPlan.getId());
				storedProcConfig.declareInputParameter("run_mode", 1);
				storedProcConfig.declareInputParameter("prev_status", previousStatus);

				getCreateConsensusPlanStoredProcedure().execute(storedProcConfig);
		}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new DDCFException(e);
		}

	}
			
	  /**
	   * Runs the get-models synchronize procedure with plan_id, wrapping any failure in
	   * DDCFException.
	   */
	  private void executeSynchronizeGetModels(Integer planId) throws DDCFException{
			try {
			    if (logger.isDebugEnabled()) {
			        logger.debug("Start:[ConsensusPlanServiceImpl]::executeSynchronizeGetModels()");
			    }

			    SasStoredProcedure sp = getSynchronizeGetModelsProcedure();
			    StoredProcConfig storedProcConfig = new StoredProcConfig();
			    storedProcConfig.declareInputParameter("plan_id", planId);
			    sp.execute(storedProcConfig);
			    if(logger.isDebugEnabled()){
			        logger.debug("End:[ConsensusPlanServiceImpl]::executeSynchronizeGetModels()");
			    }
			} catch(Exception e) {
			    if(logger.isDebugEnabled()){
			        logger.error(e.getMessage(), e);
			    }
			    throw new DDCFException(e);
			}
	    }

	/**
	 * Returns all load conditions. An empty table raises CONSENSUS_LOADCONDITION_NOT_DEFINED
	 * rather than returning an empty list.
	 */
	@Override
	public List<LoadConditionVO> getLoadConditions() throws DDCFException {
		Criteria c = new Criteria();
		List<LoadCondition> loadConditions = getLoadConditionDao().select(c); 
		if (loadConditions != null && loadConditions.size() != 0) {
			List<LoadConditionVO> loadConditionVOs = new EntityVoConverter<LoadCondition, LoadConditionVO>() {
	            @Override
	            public LoadConditionVO newObject() {
	                return new LoadConditionVO();
	            }
	        }.convertToList(loadConditions);
			return loadConditionVOs;
		}
        else {
        	if(logger.isDebugEnabled()){
    	        logger.error(DDCFException.ErrorCode.CONSENSUS_LOADCONDITION_NOT_DEFINED + "Load conditions not defined");
    	    }
            throw new DDCFException (DDCFException.ErrorCode.CONSENSUS_LOADCONDITION_NOT_DEFINED,"Load conditions not defined");
        }
	}
	
	/**
	 * Checks the same six initiation states as getInitiateConsensusProcessInProgress, but against
	 * ConsensusPlanMetaData rows, and returns only whether any row matches.
	 */
	private boolean isInitiateConsensusProcessInProgress() throws DDCFException{

		try{
			Criteria c = new Criteria();
			c.filterBy("status", FilterCondition.IN, new Integer[] {
					ConsensusFlowStateEnum.CONSENSUS_INITIATE_PROCESS.getState(),
					ConsensusFlowStateEnum.CONSENSUS_LOAD_DIMHIERARCHY_DATA_SUCCESS.getState(),
					ConsensusFlowStateEnum.CONSENSUS_LAOD_FACT_SUCCESS.getState(),
					ConsensusFlowStateEnum.CONSENSUS_CREATE_CYCLE_SUCCESS.getState(),
					ConsensusFlowStateEnum.CONSENSUS_CREATE_MODEL_SUCCESS.getState(),
					ConsensusFlowStateEnum.CONSENSUS_SEEDING_SUCCESS.getState()
			});
			List<ConsensusPlanMetaData> planConsensusMetaDataLst = getConsensusPlanMetaDataDao().select(c);
			
			if(planConsensusMetaDataLst!=null && planConsensusMetaDataLst.size()>0) {
				return true;
			}
		}catch(Exception e){
			throw new DDCFException(e);
		}
		return false;
	}
	
	/**
	 * Returns the included child plans whose current forecast status is neither PLAN_ACCEPTED nor
	 * FORECASTED, looking each status up through ForecastPlanService. With children in
	 * PLAN_ACCEPTED, CREATED and FORECASTED, only the CREATED one is returned. A missing consensus
	 * plan raises CONSENSUS_PLAN_NOT_EXIST.
	 */
	@Override
	public List<ConsensusChildForecastPlanVO> getInvalidChildForeastPlans(Integer consensusPlanId) throws DDCFException {
	    //Fetch the child forecast plans by consensus plan id
        DataValidator.validateNonNull(consensusPlanId);
        ConsensusPlanVO consensusPlanVO = getConsensusPlan(consensusPlanId);
        List<ConsensusChildForecastPlanVO> nonAcceptedChildForecastPlans = new ArrayList<ConsensusChildForecastPlanVO>();
        List<ConsensusChildForecastPlanVO> allConsensusChildForecastPlanVOs = consensusPlanVO.getPlansToBeIncluded();
        for(ConsensusChildForecastPlanVO consensusChildForecastPlanVO : allConsensusChildForecastPlanVOs){
            // Widens the Integer plan id to Long for the service call; one status lookup is made
            // per child plan.
            ForecastPlanStatus forecastPlanStatus = getForecastPlanService().getForecastPlanStatus(new Long(consensusChildForecastPlanVO.getPlanId().intValue()));
            if(!forecastPlanStatus.equals(ForecastPlanStatus.PLAN_ACCEPTED) 
                    && !forecastPlanStatus.equals(ForecastPlanStatus.FORECASTED)){  
                nonAcceptedChildForecastPlans.add(consensusChildForecastPlanVO);
            }
        }
        return nonAcceptedChildForecastPlans;
    }
}
