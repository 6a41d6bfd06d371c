/*
 * Manages forecast studio projects: it creates, lists, refreshes, promotes and deletes them by
 * writing FSProject and related rows through Hibernate DAOs, then running stored procedures, with
 * the caller's credentials passed for create and delete. It also reads a project's mixed-dimension
 * hierarchy narrowed by dimensional and numeric filters, and keeps one saved filter per project
 * whose presence is marked in the project's filterApplied value. Model result summaries come from
 * three queries, and event and independent-variable rows are attached to each summary by matching
 * date. Collaborators arrive through setters, and most hierarchy and result reads first pass the
 * project id to ThreadLocalUtil.setTablePostfixId before querying.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.dao.FilteredMixedDimensionHierarchyDao;
import com.ralnoro.ddcf.entity.DimensionLevelMetadata;
import com.ralnoro.ddcf.entity.FSModelInformation;
import com.ralnoro.ddcf.entity.FSPForecastModelResultEventSummary;
import com.ralnoro.ddcf.entity.FSPForecastModelResultIndepVarSummary;
import com.ralnoro.ddcf.entity.FSPForecastModelResultSummary;
import com.ralnoro.ddcf.entity.FSPMixedDimensionHierarchy;
import com.ralnoro.ddcf.entity.FSProject;
import com.ralnoro.ddcf.entity.FSProjectAnalysisNode;
import com.ralnoro.ddcf.entity.FSProjectOperation;
import com.ralnoro.ddcf.entity.FSProjectPromote;
import com.ralnoro.ddcf.entity.ForecastInterval;
import com.ralnoro.ddcf.entity.ForecastPlanSummary;
import com.ralnoro.ddcf.entity.KPI;
import com.ralnoro.ddcf.entity.ModelManagementFilter;
import com.ralnoro.ddcf.entity.ModelManagementNumEnumFilter;
import com.ralnoro.ddcf.entity.ModelManagementNumFilter;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ForecastStudioProjectService;
import com.ralnoro.ddcf.service.ModelManagementFilterService;
import com.ralnoro.ddcf.service.ModelManagementInputDataService;
import com.ralnoro.ddcf.smartobject.impl.SmartObjectAdapter;
import com.ralnoro.ddcf.uimodel.AnalyzeFSProjectInputVO;
import com.ralnoro.ddcf.uimodel.FSProjectPromoteInputVO;
import com.ralnoro.ddcf.uimodel.FSProjectVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultEventSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultIndepVarSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.uimodel.ModelManagementCompleteFilterVO;
import com.ralnoro.ddcf.uimodel.ModelManagementDimensionLevelVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.uimodel.ModelVO;
import com.ralnoro.ddcf.uimodel.NumericTimeSeriesFilterVO;
import com.ralnoro.ddcf.util.FSProjectStatus;
import com.ralnoro.ddcf.util.ForecastPlanStatus;
import com.ralnoro.ddcf.util.ObjectLockingTypeEnum;
import com.ralnoro.ddcf.util.SoftwareComponentUtil;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.objectlocking.service.ObjectLockingService;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.mfg.core.storedproc.StoredProcConfig;
import com.ralnoro.mfg.core.usercredential.UserPrivateCredentialUtil;
import com.ralnoro.mfg.core.util.DataValidator;
import com.ralnoro.services.security.login.PFSCredential;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;

import java.rmi.RemoteException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Apart from the setters, no method writes an instance field, so request data travels only through
 * parameters, loaded entities and the thread-local values set through ThreadLocalUtil. Only
 * analyzeInForecastStudio is synchronized, which serializes project creation on this instance.
 */
public class ForecastStudioProjectServiceImpl implements
		ForecastStudioProjectService {

	/** logger interface **/
	private static Logger logger = Logger.getLogger(ForecastStudioProjectServiceImpl.class);
	/**
	 * Sentinel for a numeric filter the user left unset. A selected enum value equal to -2 adds no
	 * condition to the hierarchy query, and a range is skipped when its minimum equals -2.0, the
	 * same sentinel compared as a double.
	 */
	private static final int FILTER_VALUE_UNDEFINED = -2;
	/**
	 * Stored in FSProject filterApplied when a saved filter has no applied numeric part. The read
	 * paths treat any nonzero value as meaning a saved filter exists, so 1 and 2 behave the same
	 * there.
	 */
	private static final int ONLY_DIMENSIONAL_FILTER_APPLIED = 1;
	/**
	 * Stored in filterApplied instead of 1 when the numeric VO being saved reports
	 * getIsNumFilterApplied as true, whether or not dimensional filters are also present.
	 */
	private static final int BOTH_DIMENSIONAL_AND_NUMERIC_FILTERS_APPLIED = 2;
	
	
	/**
	 * Project rows. The hierarchy and reset methods filter on the property "id", the other methods
	 * filter on "projectId", and in each case the value is given as a Long.
	 */
	private BaseHibernateDaoSupport<FSProject> forecastStudioProjectDao;
	private BaseHibernateDaoSupport<FSProjectOperation> fsProjectOperationDao;
	private BaseHibernateDaoSupport<FSProjectPromote> fsProjectPromoteDao;
	
	/**
	 * Each execute helper builds a fresh StoredProcConfig with named inputs for one of these
	 * procedures and wraps any failure from execute in DDCFException.
	 */
	private SasStoredProcedure createFSProjectProcedure;
	private SasStoredProcedure refreshFSProjectProcedure;
	private SasStoredProcedure deleteFSProjectProcedure;
	private SasStoredProcedure promoteFSProjectProcedure;
	/**
	 * Hierarchy rows, queried by planId, nodeId, parentNodeId, order and the per-series quality
	 * fields.
	 */
	private BaseHibernateDaoSupport<FSPMixedDimensionHierarchy> fspMixedDimensionHierarchyDao;
	
	private BaseHibernateDaoSupport<FSPForecastModelResultSummary> fspForecastModelResultSummaryDao;
	private BaseHibernateDaoSupport<FSPForecastModelResultEventSummary> fspForecastModelResultEventSummaryDao;
	private BaseHibernateDaoSupport<FSPForecastModelResultIndepVarSummary> fspForecastModelResultIndepVarSummaryDao;
	
	private BaseHibernateDaoSupport<ForecastInterval> forecastIntervalConfigurationDao;
	private BaseHibernateDaoSupport<FSModelInformation> fsmodelInformationDao;
	private BaseHibernateDaoSupport<KPI> kpiDao;
	private BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao;
	private BaseHibernateDaoSupport<DimensionLevelMetadata> dimensionLevelMetadataDao;
	/**
	 * Turns dimensional filter VOs into the ids of the nodes that satisfy them. The hierarchy
	 * queries restrict nodeId to that list only when it is non-empty.
	 */
	private FilteredMixedDimensionHierarchyDao filteredMixedDimensionHierarchyDao;
	
	private SmartObjectAdapter smartObjectAdapter;
	private ObjectLockingService objectLockingService;
	private UserSessionFactory userSessionFactory;
	
	/**
	 * Written into filterApplied by resetFilter. Zero makes the read methods ignore any saved
	 * filter and use the filters passed in.
	 */
	private static final Integer FILTER_REMOVED = 0;

	private ModelManagementInputDataService modelManagementInputDataService;
	
	/**
	 * Separator for the id list handed to the delete procedure.
	 */
	private static final String COMMA = ",";
	
	private SoftwareComponentUtil softwareComponentUtil;
	
	private Properties environmentProperties;
	
	private ModelManagementFilterService modelManagementFilterService;
	
	public SoftwareComponentUtil getSoftwareComponentUtil() {
		return softwareComponentUtil;
	}
	
	
	public void setSoftwareComponentUtil(SoftwareComponentUtil softwareComponentUtil) {
		this.softwareComponentUtil = softwareComponentUtil;
	}
	
	public UserSessionFactory getUserSessionFactory() {
		return userSessionFactory;
	}

	public void setUserSessionFactory(UserSessionFactory userSessionFactory) {
		this.userSessionFactory = userSessionFactory;
	}
	
	public Properties getEnvironmentProperties() {
		return environmentProperties;
	}


	public void setEnvironmentProperties(Properties environmentProperties) {
		this.environmentProperties = environmentProperties;
	}


	public BaseHibernateDaoSupport<FSProject> getForecastStudioProjectDao() {
		return forecastStudioProjectDao;
	}


	public void setForecastStudioProjectDao(
			BaseHibernateDaoSupport<FSProject> forecastStudioProjectDao) {
		this.forecastStudioProjectDao = forecastStudioProjectDao;
	}


	public BaseHibernateDaoSupport<FSProjectOperation> getFsProjectOperationDao() {
		return fsProjectOperationDao;
	}


	public void setFsProjectOperationDao(
			BaseHibernateDaoSupport<FSProjectOperation> fsProjectOperationDao) {
		this.fsProjectOperationDao = fsProjectOperationDao;
	}


	public BaseHibernateDaoSupport<FSProjectPromote> getFsProjectPromoteDao() {
		return fsProjectPromoteDao;
	}


	public void setFsProjectPromoteDao(
			BaseHibernateDaoSupport<FSProjectPromote> fsProjectPromoteDao) {
		this.fsProjectPromoteDao = fsProjectPromoteDao;
	}


	public SasStoredProcedure getCreateFSProjectProcedure() {
		return createFSProjectProcedure;
	}


	public void setCreateFSProjectProcedure(
			SasStoredProcedure createFSProjectProcedure) {
		this.createFSProjectProcedure = createFSProjectProcedure;
	}


	public SasStoredProcedure getRefreshFSProjectProcedure() {
		return refreshFSProjectProcedure;
	}


	public void setRefreshFSProjectProcedure(
			SasStoredProcedure refreshFSProjectProcedure) {
		this.refreshFSProjectProcedure = refreshFSProjectProcedure;
	}


	public SasStoredProcedure getDeleteFSProjectProcedure() {
		return deleteFSProjectProcedure;
	}


	public void setDeleteFSProjectProcedure(
			SasStoredProcedure deleteFSProjectProcedure) {
		this.deleteFSProjectProcedure = deleteFSProjectProcedure;
	}


	public SasStoredProcedure getPromoteFSProjectProcedure() {
		return promoteFSProjectProcedure;
	}


	public void setPromoteFSProjectProcedure(
			SasStoredProcedure promoteFSProjectProcedure) {
		this.promoteFSProjectProcedure = promoteFSProjectProcedure;
	}
	
	public BaseHibernateDaoSupport<FSPMixedDimensionHierarchy> getFspMixedDimensionHierarchyDao() {
		return fspMixedDimensionHierarchyDao;
	}


	public void setFspMixedDimensionHierarchyDao(
			BaseHibernateDaoSupport<FSPMixedDimensionHierarchy> fspMixedDimensionHierarchyDao) {
		this.fspMixedDimensionHierarchyDao = fspMixedDimensionHierarchyDao;
	}

	public BaseHibernateDaoSupport<FSPForecastModelResultSummary> getFspForecastModelResultSummaryDao() {
		return fspForecastModelResultSummaryDao;
	}


	public void setFspForecastModelResultSummaryDao(
			BaseHibernateDaoSupport<FSPForecastModelResultSummary> fspForecastModelResultSummaryDao) {
		this.fspForecastModelResultSummaryDao = fspForecastModelResultSummaryDao;
	}


	public BaseHibernateDaoSupport<FSPForecastModelResultEventSummary> getFspForecastModelResultEventSummaryDao() {
		return fspForecastModelResultEventSummaryDao;
	}


	public void setFspForecastModelResultEventSummaryDao(
			BaseHibernateDaoSupport<FSPForecastModelResultEventSummary> fspForecastModelResultEventSummaryDao) {
		this.fspForecastModelResultEventSummaryDao = fspForecastModelResultEventSummaryDao;
	}


	public BaseHibernateDaoSupport<FSPForecastModelResultIndepVarSummary> getFspForecastModelResultIndepVarSummaryDao() {
		return fspForecastModelResultIndepVarSummaryDao;
	}


	public void setFspForecastModelResultIndepVarSummaryDao(
			BaseHibernateDaoSupport<FSPForecastModelResultIndepVarSummary> fspForecastModelResultIndepVarSummaryDao) {
		this.fspForecastModelResultIndepVarSummaryDao = fspForecastModelResultIndepVarSummaryDao;
	}	
	
	public BaseHibernateDaoSupport<ForecastInterval> getForecastIntervalConfigurationDao() {
		return forecastIntervalConfigurationDao;
	}
	
	public void setForecastIntervalConfigurationDao(
			BaseHibernateDaoSupport<ForecastInterval> forecastIntervalConfigurationDao) {
		this.forecastIntervalConfigurationDao = forecastIntervalConfigurationDao;
	}

	public BaseHibernateDaoSupport<FSModelInformation> getFsmodelInformationDao() {
		return fsmodelInformationDao;
	}


	public void setFsmodelInformationDao(
			BaseHibernateDaoSupport<FSModelInformation> fsmodelInformationDao) {
		this.fsmodelInformationDao = fsmodelInformationDao;
	}
	

	public SmartObjectAdapter getSmartObjectAdapter() {
		return smartObjectAdapter;
	}

	public void setSmartObjectAdapter(SmartObjectAdapter smartObjectAdapter) {
		this.smartObjectAdapter = smartObjectAdapter;
	}
	
	public BaseHibernateDaoSupport<KPI> getKpiDao() {
		return kpiDao;
	}


	public void setKpiDao(BaseHibernateDaoSupport<KPI> kpiDao) {
		this.kpiDao = kpiDao;
	}	
	
	public BaseHibernateDaoSupport<ForecastPlanSummary> getForecastPlanSummaryDao() {
		return forecastPlanSummaryDao;
	}


	public void setForecastPlanSummaryDao(
			BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao) {
		this.forecastPlanSummaryDao = forecastPlanSummaryDao;
	}
	
	public ObjectLockingService getObjectLockingService() {
		return objectLockingService;
	}

	public void setObjectLockingService(ObjectLockingService objectLockingService) {
		this.objectLockingService = objectLockingService;
	}

	
	public BaseHibernateDaoSupport<DimensionLevelMetadata> getDimensionLevelMetadataDao() {
		return dimensionLevelMetadataDao;
	}


	public void setDimensionLevelMetadataDao(
			BaseHibernateDaoSupport<DimensionLevelMetadata> dimensionLevelMetadataDao) {
		this.dimensionLevelMetadataDao = dimensionLevelMetadataDao;
	}


	public FilteredMixedDimensionHierarchyDao getFilteredMixedDimensionHierarchyDao() {
		return filteredMixedDimensionHierarchyDao;
	}


	public void setFilteredMixedDimensionHierarchyDao(
			FilteredMixedDimensionHierarchyDao filteredMixedDimensionHierarchyDao) {
		this.filteredMixedDimensionHierarchyDao = filteredMixedDimensionHierarchyDao;
	}	

	public ModelManagementInputDataService getModelManagementInputDataService() {
		return modelManagementInputDataService;
	}


	public void setModelManagementInputDataService(
			ModelManagementInputDataService modelManagementInputDataService) {
		this.modelManagementInputDataService = modelManagementInputDataService;
	}


	/**
	 * Runs an exact-match query on projectName and reports true when at least one row comes back.
	 * A null list from the DAO counts as unique. analyzeInForecastStudio calls this inside its
	 * synchronized body, before inserting.
	 */
	@Override
	public boolean isDuplicateProjectName(String name) {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::isDuplicateProjectName()");
		logger.debug("[isDuplicateProjectName] name :"+name);
		Criteria criteria = new Criteria();
        criteria.filterBy("projectName", FilterCondition.EQUAL_TO, name);
        List<FSProject> plans = forecastStudioProjectDao.select(criteria);
		boolean isDuplicate = (plans!=null && plans.size()>0); 
		logger.debug("[isDuplicateProjectName] "+((isDuplicate)?"[DUPLICATE]":"[UNIQUE]")+name);
		logger.debug("End:[ForecastStudioProjectServiceImpl]::isDuplicateProjectName()");
		return isDuplicate;
	}

	

	/**
	 * Returns the first row the DAO yields for the exact name, or null when none match. If several
	 * rows share the name, which one comes first depends on the DAO's default order.
	 */
	@Override
	public FSProject getForecastStudioProjectByName(String name) {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getForecastStudioProjectByName()");
		logger.debug("[getForecastStudioProjectByName] name :"+name);
		Criteria criteria = new Criteria();
        criteria.filterBy("projectName", FilterCondition.EQUAL_TO, name);
        List<FSProject> plans = forecastStudioProjectDao.select(criteria);
        if(plans!=null && plans.size()>0)
        	return plans.get(0);
		return null;
	}
	
	/**
	 * Passes false, so the result is limited to the projects allowed by the smart object adapter's
	 * criteria.
	 */
	@Override
	public List<FSProjectVO> getForecastStudioProjects() throws DDCFException {
		return this.getForecastStudioProjects(false);
		
	}

	@Override
	public List<FSProjectVO> getForecastStudioProjects(Boolean fetchAllObjects) throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getForecastStudioProjects()");
		Criteria idCriteria = new Criteria();		
		// With fetchAllObjects false, the empty criteria is replaced by the adapter's
		// authorization criteria. With true it stays empty, and the select returns every project.
		// A SmartObjectException is logged and rethrown with the SMART_OBJECT error code.
		if(!fetchAllObjects){
			try {
				idCriteria = this.getSmartObjectAdapter().getAuthorizedFSProjectsCriteria();
			} catch (SmartObjectException e) {
				logger.error(e);
				throw new DDCFException(DDCFException.ErrorCode.SMART_OBJECT);
			}
		}
		List<FSProject> fsProjects = forecastStudioProjectDao.select(idCriteria);
		List<FSProjectVO> fsProjectVOs = new ArrayList<FSProjectVO>();
		// All KPIs are loaded once and handed to each conversion, so finding a project's KPI is an
		// in-memory scan instead of one query per project.
		List<KPI> kpis = getKpiDao().selectAll();
		
		for(FSProject fsProject : fsProjects){
			fsProjectVOs.add(convertToFSProjectVO(fsProject, kpis));
		}
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getForecastStudioProjects()");
		return fsProjectVOs;
	}
	
	@Override
	public List<ForecastModelResultSummaryVO> getFSPModelResultSummaries(
			int projectId, int dimensionId, int nodeId, Double modelId) throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getFSPModelResultSummaries()");
		// Sets the postfix id before any select below. The event and independent-variable helpers
		// set the same value again for themselves.
		ThreadLocalUtil.setTablePostfixId(projectId);
		Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, projectId);
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
        // NaN stands for no model chosen. Otherwise the double is truncated to an int, so 3.0
        // filters on model 3 and 3.7 would also become 3.
        Integer modelIdInt = modelId.isNaN() ? null : Integer.valueOf(modelId.intValue()); 
        if (modelIdInt != null)
        	criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
        else{
        	Criteria modelCriteria= new Criteria();
        	modelCriteria.filterBy("projectId", FilterCondition.EQUAL_TO, projectId);
        	modelCriteria.filterBy("mixedHierarchyNo", FilterCondition.EQUAL_TO, nodeId);
        	modelCriteria.filterBy("modelSelected", FilterCondition.EQUAL_TO, new Integer(1));
        	List<FSModelInformation> modelinformations = fsmodelInformationDao.select(modelCriteria);
        	if(modelinformations!= null && !modelinformations.isEmpty() && modelinformations.get(0) !=null)
        		criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelinformations.get(0).getModelId());
        }
        criteria.sortByAscending("date");
		List<FSPForecastModelResultSummary> forecastModelResultSummaries = getFspForecastModelResultSummaryDao().select(criteria);
		
		// Events and independent variables are each fetched once for the whole node with the
		// caller's modelId, then split per summary date in the loop below. This keeps the query
		// count fixed however many dates exist.
		List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries = this.getForecastModelResultEventSummaries(projectId,dimensionId,nodeId, modelId);
		List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = this.getForecastModelResultIndepVarSummaries(projectId,dimensionId,nodeId, modelId);
		// Each summary gets only the event and variable rows whose date equals its own.
		// convertToVO later iterates these attached lists, so this loop has to run before
		// conversion.
		for(FSPForecastModelResultSummary forecastModelResultSummary : forecastModelResultSummaries){
			List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries2  = this.getForecastModelResultEventSummaries(forecastModelResultSummary.getDate(),forecastModelResultEventSummaries);
			forecastModelResultSummary.setForecastModelResultEventSummaries(forecastModelResultEventSummaries2);
			List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries2 = this.getForecastModelResultIndepVarSummaries(forecastModelResultSummary.getDate(),forecastModelResultIndepVarSummaries);
			forecastModelResultSummary.setForecastModelResultIndepVarSummaries(forecastModelResultIndepVarSummaries2);
		}
		List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = convertToVO(forecastModelResultSummaries);
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getFSPModelResultSummaries()");
		return forecastModelResultSummaryVOs;
	}

	@Override
	public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(
			int projectId) throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getHierarchicalMixedDimensions()");
		// Reads every hierarchy row of the project with no filter and lets the converter build the
		// nested tree. getMixedDimensions(int) reads the same rows but flattens them.
		ThreadLocalUtil.setTablePostfixId(projectId);
		Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, projectId);
        List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies = getFspMixedDimensionHierarchyDao().select(criteria);
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil.convertToFSPMixedDimensionVOs(mixedDimensionHierarchies);
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getHierarchicalMixedDimensions()");
		return mixedDimensionNodeVOs;
	}

	@Override
	public List<MixedDimensionNodeVO> getMixedDimensions(int projectId)
			throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getMixedDimensions()");
		ThreadLocalUtil.setTablePostfixId(projectId);
		Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, projectId);
        List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies = getFspMixedDimensionHierarchyDao().select(criteria);
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil.createFlattendedFSPMixedDimensionNodeVOs(mixedDimensionHierarchies);
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getMixedDimensions()");
		return mixedDimensionNodeVOs;
	}
	
	@Override
	public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(
			int projectId,
			List<ModelManagementFilterVO> modelManagementFilterVOs,
			NumericTimeSeriesFilterVO numericTimeSeriesFilterVO) throws DDCFException {
		logger.info("\n\n getHierarchicalMixedDimensions(): Called for teh first time for root node....");
		// A null parent makes the shared query select rows with order 1, the top level of the
		// hierarchy.
		return this.getHierarchicalMixedDimensions(projectId,  null, modelManagementFilterVOs, numericTimeSeriesFilterVO);
	}
	

	@Override
	public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(
			int projectId,MixedDimensionNodeVO parentNodeVO,
			List<ModelManagementFilterVO> modelManagementFilterVOs,
			NumericTimeSeriesFilterVO numericTimeSeriesFilterVO) throws DDCFException {
		
		// hasNewFilters is false here, so when saving is enabled and the project has a saved
		// filter, the saved filter replaces the arguments.
		return this.getHierarchicalMixedDimensionsForFilters(projectId, parentNodeVO, modelManagementFilterVOs, 
				numericTimeSeriesFilterVO, false);
	}
	
	/**
	 * Reads one level of the hierarchy under filters and keeps the project's saved filter in step,
	 * which gives three cases. If hasNewFilters is false and a filter is saved, the saved filter
	 * is used and nothing is saved. If hasNewFilters is false and no filter is saved, the
	 * arguments are used and saved if any filter is set. If hasNewFilters is true, the arguments
	 * are used, the saved filter is deleted, and the new one is saved if any filter is set. For
	 * example, new dimensional filters alone end with filterApplied = 1.
	 */
	@Override
	public List<MixedDimensionNodeVO> getHierarchicalMixedDimensionsForFilters(
			int projectId,MixedDimensionNodeVO parentNodeVO,
			List<ModelManagementFilterVO> modelManagementFilterVOs,
			NumericTimeSeriesFilterVO numericTimeSeriesFilterVO, boolean hasNewFilters) throws DDCFException {
		
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getHierarchicalMixedDimensionsForFilters()");
		Criteria criteria = new Criteria();
        // The project is looked up by "id". An unknown id leaves the list empty, and get(0) throws
        // IndexOutOfBoundsException before anything else runs.
        criteria.filterBy("id", FilterCondition.EQUAL_TO, new Long(projectId));
        List<FSProject> fsProjects = forecastStudioProjectDao.select(criteria);
        FSProject fsProject=fsProjects.get(0);
        // The saved filter is read and written under the project creator's name, not the caller's.
        // resetFilter deletes rows keyed by the logged-in user, so both refer to the same rows
        // only when the caller created the project.
        String userName = "";
		try {
			userName = fsProject.getCreatedBy();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new DDCFException(e);
		}
        boolean isFilterApplied = (fsProject != null && fsProject.getFilterApplied() != 0);
        if (DevConstants.MODEL_MANAGEMENT_FILTER_SAVE_ENABLED && (isFilterApplied && !hasNewFilters)){
        	ModelManagementCompleteFilterVO vo = this.getModelManagementFilterService().getSavedFilter(userName, projectId, true);
        	modelManagementFilterVOs = vo.getModelManagementFilterVOs();
        	numericTimeSeriesFilterVO = vo.getNumericTimeSeriesFilterVO();
        }
        
        // Dynamic expansion is on, so only the top level, or the children of parentNodeVO, come
        // back, narrowed by whichever filters were chosen above.
        List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies = getFSPMixedDimensionHierarchies(projectId, 
        		modelManagementFilterVOs, numericTimeSeriesFilterVO, true, parentNodeVO);
        
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil.createRegularFSPMixedDimensionNodeVOs(mixedDimensionHierarchies);
		// A filter needs saving only if there is at least one dimensional filter VO or the numeric
		// VO is flagged applied. An empty list together with a null numeric VO saves nothing.
		boolean isFilterSavingRequired = ((modelManagementFilterVOs != null && modelManagementFilterVOs.size()>0) || 
				(numericTimeSeriesFilterVO != null && numericTimeSeriesFilterVO.getIsNumFilterApplied()));
		// The reset runs after the hierarchy has been read with the new filters. It deletes the
		// current user's saved filter rows and stores 0 in the flag. The save decision below then
		// treats the project as having no saved filter.
		if (hasNewFilters){
			resetFilter(projectId);
			isFilterApplied = false;
		}
		// Saving also writes 1 or 2 into filterApplied and persists the project, so later calls
		// without new filters pick the saved filter up.
		if (DevConstants.MODEL_MANAGEMENT_FILTER_SAVE_ENABLED && !isFilterApplied && isFilterSavingRequired){
			this.getModelManagementFilterService().saveFilter(userName, projectId, modelManagementFilterVOs, numericTimeSeriesFilterVO, true);
			boolean numericFilterApplied = (numericTimeSeriesFilterVO != null && numericTimeSeriesFilterVO.getIsNumFilterApplied());
			if (numericFilterApplied){
				fsProject.setFilterApplied(BOTH_DIMENSIONAL_AND_NUMERIC_FILTERS_APPLIED);
			}else {
				fsProject.setFilterApplied(ONLY_DIMENSIONAL_FILTER_APPLIED);
			}
			forecastStudioProjectDao.insertOrUpdate(fsProject);
		}
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getHierarchicalMixedDimensionsForFilters()");
		return mixedDimensionNodeVOs;
	}
	
	@Override
	public List<MixedDimensionNodeVO> getMixedDimensions(int projectId,
			List<ModelManagementFilterVO> modelManagementFilterVOs,
			NumericTimeSeriesFilterVO numericTimeSeriesFilterVO) throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getMixedDimensions()");
		
		Criteria criteria = new Criteria();
        criteria.filterBy("id", FilterCondition.EQUAL_TO, new Long(projectId));
        List<FSProject> fsProjects = forecastStudioProjectDao.select(criteria);
        FSProject fsProject=fsProjects.get(0);
        String userName = "";
		try {
			userName = fsProject.getCreatedBy();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new DDCFException(e);
		}
		
		// Unlike getHierarchicalMixedDimensionsForFilters, this method only reads a saved filter
		// and never saves or resets one. When saving is enabled and the flag is set, the saved
		// filter wins over the arguments.
		if (DevConstants.MODEL_MANAGEMENT_FILTER_SAVE_ENABLED){
	        boolean isFilterApplied = (fsProject != null && fsProject.getFilterApplied() != 0);
	        if (isFilterApplied){
	        	ModelManagementCompleteFilterVO vo = this.getModelManagementFilterService().getSavedFilter(userName, projectId, true);
	        	modelManagementFilterVOs = vo.getModelManagementFilterVOs();
	        	numericTimeSeriesFilterVO = vo.getNumericTimeSeriesFilterVO();
	        }
		} 
        // Dynamic expansion is off, so every level that passes the filters is returned and then
        // flattened into one list.
        List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies = getFSPMixedDimensionHierarchies(projectId, 
        		modelManagementFilterVOs, numericTimeSeriesFilterVO, false, null);
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil.createFlattendedFSPMixedDimensionNodeVOs(mixedDimensionHierarchies);
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getMixedDimensions()");
		return mixedDimensionNodeVOs;
	}
	
	/**
	 * Returns the selected nodes plus all their descendants that pass the filters. It uses the
	 * same saved-filter override as getMixedDimensions and never saves a filter.
	 */
	@Override
	public List<MixedDimensionNodeVO> getMixedDimensionsForSelectedNodes(
			int projectId, List<MixedDimensionNodeVO> parentNodeVOs,
			List<ModelManagementFilterVO> modelManagementFilterVOs,
			NumericTimeSeriesFilterVO numericTimeSeriesFilterVO) throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getMixedDimensions()");
		
		Criteria criteria = new Criteria();
        criteria.filterBy("id", FilterCondition.EQUAL_TO, new Long(projectId));
        List<FSProject> fsProjects = forecastStudioProjectDao.select(criteria);
        FSProject fsProject=fsProjects.get(0);
        String userName = "";
		try {
			userName = fsProject.getCreatedBy();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new DDCFException(e);
		}
		
		if (DevConstants.MODEL_MANAGEMENT_FILTER_SAVE_ENABLED){
	        boolean isFilterApplied = (fsProject != null && fsProject.getFilterApplied() != 0);
	        if (isFilterApplied){
	        	ModelManagementCompleteFilterVO vo = this.getModelManagementFilterService().getSavedFilter(userName, projectId, true);
	        	modelManagementFilterVOs = vo.getModelManagementFilterVOs();
	        	numericTimeSeriesFilterVO = vo.getNumericTimeSeriesFilterVO();
	        }
		} 
        List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies = getFSPMixedDimensionHierarchiesForParentNodes(projectId, 
        		modelManagementFilterVOs, numericTimeSeriesFilterVO, parentNodeVOs);
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil.createRegularFSPMixedDimensionNodeVOs(mixedDimensionHierarchies);
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getMixedDimensions()");
		return mixedDimensionNodeVOs;
	}	
	
	/**
	 * Builds one Criteria from three sources: the node ids matching the dimensional filters, the
	 * numeric filter values, and the expansion level. Conditions accumulate on the same Criteria,
	 * which then drives a single select.
	 */
	private List<FSPMixedDimensionHierarchy> getFSPMixedDimensionHierarchies(
			Integer projectId, List<ModelManagementFilterVO> modelManagementFilterVOs, 
			NumericTimeSeriesFilterVO numericTimeSeriesFilterVO, Boolean isDynamicNodeExpand,
			MixedDimensionNodeVO parentNodeToExpand) throws DDCFException {
		DataValidator.validateNonNull(projectId);
		DataValidator.validateNonNull(modelManagementFilterVOs);
		ThreadLocalUtil.setTablePostfixId(projectId);
		// All dimension level metadata is loaded on every call and handed to the filtered DAO
		// together with the filters.
		List<DimensionLevelMetadata> dimensionLevelMetadatas = getDimensionLevelMetadataDao().selectAll();
		List<Integer> nodeIds = getFilteredMixedDimensionHierarchyDao().getApplicableNodeIds(projectId, 
				modelManagementFilterVOs, dimensionLevelMetadatas);
        Criteria criteria = new Criteria();
        
		// A null or empty id list adds no nodeId condition, so the rows are then limited only by
		// the numeric filters and the level.
		if (nodeIds != null && nodeIds.size()>0){
			criteria.filterByInClause("nodeId", nodeIds.toArray(new Integer[]{}));        
		}
		if (numericTimeSeriesFilterVO != null){
			// Each enum filter adds an equality condition only when its selected value is not -2.
			// For example, quality 1 with every other value at -2 adds just forecastQuality = 1.
			if (numericTimeSeriesFilterVO.getSelectedForecastQuality() != FILTER_VALUE_UNDEFINED){				
				criteria.filterBy("forecastQuality", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedForecastQuality());
			}
			if (numericTimeSeriesFilterVO.getSelectedForecastStatus() != FILTER_VALUE_UNDEFINED){
				criteria.filterBy("forecastStatus", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedForecastStatus());
			}
			if (numericTimeSeriesFilterVO.getSelectedSeasonality() != FILTER_VALUE_UNDEFINED){
				criteria.filterBy("seasonality", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedSeasonality());
			}				
			if (numericTimeSeriesFilterVO.getSelectedIntermittency() != FILTER_VALUE_UNDEFINED){
				criteria.filterBy("intermittency", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedIntermittency());
			}
			if (numericTimeSeriesFilterVO.getSelectedTrend() != FILTER_VALUE_UNDEFINED) {
				criteria.filterBy("trend", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedTrend());
			}
			if (numericTimeSeriesFilterVO.getSelectedLifeCycleStatus() != FILTER_VALUE_UNDEFINED) {			
				criteria.filterBy("lifeCycleIndicator", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedLifeCycleStatus());			
			}			
			if (numericTimeSeriesFilterVO.getSelectedLowHistory() != FILTER_VALUE_UNDEFINED) {
				criteria.filterBy("lowHistoryIndicator", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedLowHistory());
			}			
			// A range adds a between condition only when its minimum is not -2.0 and its maximum
			// is not 1.0. With min 0.1 and max 0.5, mape must lie between those bounds. With max
			// 1.0 the range is skipped, whatever the minimum is.
			if ((numericTimeSeriesFilterVO.getSelectedMinMape() != (double)FILTER_VALUE_UNDEFINED) && 
					(numericTimeSeriesFilterVO.getSelectedMaxMape() != 1.0) ) {
				criteria.filterByBetweenClause("mape", numericTimeSeriesFilterVO.getSelectedMinMape(), numericTimeSeriesFilterVO.getSelectedMaxMape());			
			}		        
			if ((numericTimeSeriesFilterVO.getSelectedMinRmse() != (double)FILTER_VALUE_UNDEFINED) && 
					(numericTimeSeriesFilterVO.getSelectedMaxRmse() != 1.0)) {
				criteria.filterByBetweenClause("rmse", numericTimeSeriesFilterVO.getSelectedMinRmse(), numericTimeSeriesFilterVO.getSelectedMaxRmse());			
			}
			if ((numericTimeSeriesFilterVO.getSelectedMinApe() != (double)FILTER_VALUE_UNDEFINED) && 
					(numericTimeSeriesFilterVO.getSelectedMaxApe() != 1.0) ) {
				criteria.filterByBetweenClause("predictedApe", numericTimeSeriesFilterVO.getSelectedMinApe(), numericTimeSeriesFilterVO.getSelectedMaxApe());			
			}			
		}
		// With expansion on, a null parent selects order 1 rows. A parent of order 2 with node id
		// 57 selects the order 3 rows whose parentNodeId is 57, which are its direct children.
		if (isDynamicNodeExpand){
			if (parentNodeToExpand == null){
				criteria.filterBy("order", FilterCondition.EQUAL_TO, new Integer(1)); 
			} else {
				criteria.filterBy("order", FilterCondition.EQUAL_TO, parentNodeToExpand.getOrder()+1); 
				criteria.filterBy("parentNodeId", FilterCondition.EQUAL_TO, parentNodeToExpand.getNodeId());
			}
		}
        List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies = getFspMixedDimensionHierarchyDao().select(criteria);	
        logger.info("getFSPMixedDimensionHierarchies() mixedDimensionHierarchies : " +mixedDimensionHierarchies.size());
        return mixedDimensionHierarchies;
	}
	
	/**
	 * Walks down from the selected nodes level by level. The first pass selects the nodes whose
	 * ids were passed in, and each later pass selects the rows whose parentNodeId is among the
	 * node ids found by the previous pass. Every pass applies the same dimensional and numeric
	 * filters, so a descendant that fails them is neither returned nor expanded further.
	 */
	private List<FSPMixedDimensionHierarchy> getFSPMixedDimensionHierarchiesForParentNodes(
			Integer projectId, List<ModelManagementFilterVO> modelManagementFilterVOs, 
			NumericTimeSeriesFilterVO numericTimeSeriesFilterVO,List<MixedDimensionNodeVO> parentNodeVOs) throws DDCFException {
		DataValidator.validateNonNull(projectId);
		DataValidator.validateNonNull(modelManagementFilterVOs);
		ThreadLocalUtil.setTablePostfixId(projectId);
		List<DimensionLevelMetadata> dimensionLevelMetadatas = getDimensionLevelMetadataDao().selectAll();
		List<Integer> nodeIds = getFilteredMixedDimensionHierarchyDao().getApplicableNodeIds(projectId, 
				modelManagementFilterVOs, dimensionLevelMetadatas);
        
		boolean selfRetrivalDone = false;
		// The set drops rows fetched more than once, relying on the equals and hashCode of
		// FSPMixedDimensionHierarchy. The returned list follows the set's iteration order, not
		// tree order.
		Set<FSPMixedDimensionHierarchy> masterSet = new HashSet<FSPMixedDimensionHierarchy>();
		List<FSPMixedDimensionHierarchy> nextParentList = new ArrayList<FSPMixedDimensionHierarchy>();
		Integer[] parentIds = new Integer[parentNodeVOs.size()];
		int index=0;
		for (MixedDimensionNodeVO nodeVO : parentNodeVOs) {
			parentIds[index] = nodeVO.getNodeId();
			index++;
		}
		// First pass fetches the selected nodes themselves, later passes walk down their descendants
		while(true)
		{
			// The Criteria is rebuilt on each pass because the nodeId or parentNodeId condition
			// below changes from one pass to the next.
			Criteria criteria = new Criteria();
			if (nodeIds != null && nodeIds.size()>0){
				criteria.filterByInClause("nodeId", nodeIds.toArray(new Integer[]{}));        
			}
			if (numericTimeSeriesFilterVO != null){
				if (numericTimeSeriesFilterVO.getSelectedForecastQuality() != FILTER_VALUE_UNDEFINED){				
					criteria.filterBy("forecastQuality", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedForecastQuality());
				}
				if (numericTimeSeriesFilterVO.getSelectedForecastStatus() != FILTER_VALUE_UNDEFINED){
					criteria.filterBy("forecastStatus", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedForecastStatus());
				}
				if (numericTimeSeriesFilterVO.getSelectedSeasonality() != FILTER_VALUE_UNDEFINED){
					criteria.filterBy("seasonality", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedSeasonality());
				}				
				if (numericTimeSeriesFilterVO.getSelectedIntermittency() != FILTER_VALUE_UNDEFINED){
					criteria.filterBy("intermittency", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedIntermittency());
				}
				if (numericTimeSeriesFilterVO.getSelectedTrend() != FILTER_VALUE_UNDEFINED) {
					criteria.filterBy("trend", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedTrend());
				}
				if (numericTimeSeriesFilterVO.getSelectedLifeCycleStatus() != FILTER_VALUE_UNDEFINED) {
					criteria.filterBy("lifeCycleIndicator", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedLifeCycleStatus());			
				}			
				if (numericTimeSeriesFilterVO.getSelectedLowHistory() != FILTER_VALUE_UNDEFINED) {
					criteria.filterBy("lowHistoryIndicator", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedLowHistory());
				}			
				if ((numericTimeSeriesFilterVO.getSelectedMinMape() != (double)FILTER_VALUE_UNDEFINED) && 
						(numericTimeSeriesFilterVO.getSelectedMaxMape() != 1.0) ) {
					criteria.filterByBetweenClause("mape", numericTimeSeriesFilterVO.getSelectedMinMape(), numericTimeSeriesFilterVO.getSelectedMaxMape());			
				}		        
				if ((numericTimeSeriesFilterVO.getSelectedMinRmse() != (double)FILTER_VALUE_UNDEFINED) && 
						(numericTimeSeriesFilterVO.getSelectedMaxRmse() != 1.0)) {
					criteria.filterByBetweenClause("rmse", numericTimeSeriesFilterVO.getSelectedMinRmse(), numericTimeSeriesFilterVO.getSelectedMaxRmse());			
				}
				if ((numericTimeSeriesFilterVO.getSelectedMinApe() != (double)FILTER_VALUE_UNDEFINED) && 
						(numericTimeSeriesFilterVO.getSelectedMaxApe() != 1.0) ) {
					criteria.filterByBetweenClause("predictedApe", numericTimeSeriesFilterVO.getSelectedMinApe(), numericTimeSeriesFilterVO.getSelectedMaxApe());			
				}			
			}
			// Example: selecting node 10 gives row 10 in pass one, its children 11 and 12 in pass
			// two, and the children of 11 and 12 in pass three, continuing until a pass finds
			// nothing.
			if(selfRetrivalDone){
				criteria.filterBy("parentNodeId", FilterCondition.IN, parentIds);
			}
			else{
				criteria.filterBy("nodeId", FilterCondition.IN, parentIds);
				selfRetrivalDone = true;
			}
			
			nextParentList = getFspMixedDimensionHierarchyDao().select(criteria);	
			// The loop ends only when a pass returns no rows, so termination relies on the parent
			// links leading down to leaf nodes.
			if(nextParentList!=null && nextParentList.size()!=0){
				masterSet.addAll(nextParentList);
				parentIds = new Integer[nextParentList.size()];
				index=0;
				for (FSPMixedDimensionHierarchy hierarchy : nextParentList) {
					parentIds[index] = hierarchy.getNodeId();
					index++;
				}
			}
			else
				break;
		}
		List<FSPMixedDimensionHierarchy> returnList = new ArrayList<FSPMixedDimensionHierarchy>();
		returnList.addAll(masterSet);
        return returnList;
	}

	/**
	 * Creates a project in these steps: it validates the input, rejects a name already taken, and
	 * requires a non-empty password from the caller's credentials. It then inserts the row, runs
	 * the create procedure and registers the project as a smart object. The synchronized modifier
	 * keeps one call's duplicate-name check and insert from interleaving with another call on this
	 * instance.
	 */
	@Override
	public synchronized Long analyzeInForecastStudio(AnalyzeFSProjectInputVO analyzeFSProjectInputVO) throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::analyzeInForecastStudio()");
		
		//1. Validate input
		if(!analyzeFSProjectInputVO.validateInput())
			throw new DDCFException("Invalid input provided.");
		//2. Check for duplicate
		if(isDuplicateProjectName(analyzeFSProjectInputVO.getProjectName())){
			logger.error("Project creation operation could not complete as Project with name:"+analyzeFSProjectInputVO.getProjectName()+" already  exist...");
			throw new DDCFException("Project creation operation could not complete as Project with name:"+analyzeFSProjectInputVO.getProjectName()+" already  exist...");
		} else {
			//3. Validate password
			UserContextInterface uc   = userSessionFactory.getLocalUser();
			String userId = "";
			String password  = "";
	
			try {
				// The first element of the private credential set is cast to PFSCredential, and
				// its user id and password later go to the create procedure. A RemoteException
				// becomes INVALID_USER_CREDENTIAL.
				Set privateCredentialsSet = uc.getPrivateCredentials();
				Object credentialArray[] = privateCredentialsSet.toArray();
				PFSCredential element = (PFSCredential)credentialArray[0];
				
				userId   = element.getUserId();
				password = element.getPassword();
				
				logger.error("userId: " + userId + ", isPasswordEmpty: " +  password.isEmpty());
				
			} catch (RemoteException e1) {
				logger.error(e1.getMessage(),e1);
				throw new DDCFException(DDCFException.ErrorCode.INVALID_USER_CREDENTIAL);
			}
			// An empty password is rejected before anything is written.
			if( password.isEmpty() ) {
					 throw new DDCFException(DDCFException.ErrorCode.INVALID_USER_CREDENTIAL);
			}
			//4. Save the entity
			FSProject fsProject = convertToFSProjectEntity(analyzeFSProjectInputVO);
			// A new project starts as SUBMITTED.
			fsProject.setStatus(FSProjectStatus.SUBMITTED.getStatus());
			// The creator copied from the input VO in convertToFSProjectEntity is overwritten here
			// by the logged-in user's name, or by an empty string if that lookup fails.
			fsProject.setCreatedBy(getLoggedInUserName());

			// The returned value is the id reported by the insert. The row is then read back by
			// name to get the FSProject used for the procedure and the smart object registration.
			// If the read-back finds nothing, both steps are skipped and the id is still returned.
			Long id= (Long) forecastStudioProjectDao.insert(fsProject);
			Criteria criteria = new Criteria();
			criteria.filterBy("projectName", FilterCondition.EQUAL_TO, fsProject.getProjectName());
			List<FSProject> list = forecastStudioProjectDao.select(criteria);
			if((list!=null)&&(list.size()>0)){
				fsProject=list.get(0);
				//5. Execute create procedure
				executeCreateFSProjectProcedure(fsProject.getProjectId(), userId, password);
			
				try {
					getSmartObjectAdapter().insertFSProjectAsSmartObject(fsProject);
				} catch (SmartObjectException e) {
					logger.error(e);
					throw new DDCFException(DDCFException.ErrorCode.SMART_OBJECT);
				}
			}
			logger.debug("End:[ForecastStudioProjectServiceImpl]::analyzeInForecastStudio()");
			return id;
		}
	}
	
	/**
	 * Returns the thread-local user's name, or an empty string when any exception is raised. The
	 * failure is logged one stack frame per line rather than thrown.
	 */
	private String getLoggedInUserName(){
		String userName = "";
		try{
			userName = ThreadLocalUtil.getLoggedInUser().getName();
		}catch(Exception e){
			for(StackTraceElement stackTraceElement : e.getStackTrace()){
				logger.error(stackTraceElement.toString());
			}
		}
		
		return userName;
	}
	
	
	
	/**
	 * Requires the GL_FS_PROJ_REPO_PATH software component property. A null, empty or
	 * whitespace-only value throws DDCFException before the procedure is touched. The error line
	 * is logged only when debug logging is on, but the exception is thrown either way.
	 */
	private void executeCreateFSProjectProcedure(Long projectId, String userId, String password) throws DDCFException{
		String glFsProjRepoPath = getSoftwareComponentUtil().getProperty("GL_FS_PROJ_REPO_PATH");
		if((glFsProjRepoPath==null)||(glFsProjRepoPath.trim().equals("")))
		{
			if (logger.isDebugEnabled()){
				logger.error("GL_FS_PROJ_REPO_PATH property is not defined for the application");
			}
			throw new DDCFException("GL_FS_PROJ_REPO_PATH property is not defined for the application");
		}       
		SasStoredProcedure createFSProjectProcedure = getCreateFSProjectProcedure();
		StoredProcConfig storedProcConfig = new StoredProcConfig();
		// The inputs are the project id, user name, password and repository path, declared under
		// these exact names.
		storedProcConfig.declareInputParameter("projectId",projectId);
		// The user password is passed to the SAS component encoded, not as clear text
		storedProcConfig.declareInputParameter("user_nm", userId);
		storedProcConfig.declareInputParameter("_nolog_passwd", UserPrivateCredentialUtil.encode(password));
		storedProcConfig.declareInputParameter("GL_FS_PROJ_REPO_PATH",glFsProjRepoPath);
		try {
			createFSProjectProcedure.execute(storedProcConfig);
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Copies the VO into a new entity. Periodicity arrives as a description and is stored as the
	 * matching interval code, or as an empty string when no interval matches. Creation and
	 * modification dates are both set to the current time, and the scenario flag becomes 1 or 0.
	 */
	private FSProject convertToFSProjectEntity(
			AnalyzeFSProjectInputVO analyzeFSProjectInputVO) {
		FSProject fsProject = new FSProject();
		fsProject.setProjectName(analyzeFSProjectInputVO.getProjectName());
		fsProject.setDescription(analyzeFSProjectInputVO.getDescription());
		fsProject.setAnalysisType(analyzeFSProjectInputVO.getAnalysisType());
		fsProject.setCreatedBy(analyzeFSProjectInputVO.getCreatedBy());
		fsProject.setDateOfCreation(new Date(System.currentTimeMillis()));
		fsProject.setDateOfModification(new Date(System.currentTimeMillis()));
		fsProject.setLinkedPlanId(analyzeFSProjectInputVO.getPlanDetails().getId());
		fsProject.setLinkedPlanName(analyzeFSProjectInputVO.getPlanDetails().getName());
		fsProject.setPeriodicity(getForecastIntervalCode(analyzeFSProjectInputVO.getPlanDetails().getPeriodicity()));
		
		fsProject.setNoOfForecastedPeriods(analyzeFSProjectInputVO.getPlanDetails().getPlanningHorizon());
		fsProject.setKpiId(analyzeFSProjectInputVO.getPlanDetails().getKpiId());
		fsProject.setScenarioInd(analyzeFSProjectInputVO.isScenarioInd()?1:0);
		// For any analysis type other than 1, each selected node becomes an analysis node entry.
		// The set is attached only when it is non-empty, so type 1 projects and empty selections
		// leave it unset.
		if(analyzeFSProjectInputVO.getAnalysisType()!=1){
			Set<FSProjectAnalysisNode> analysisNodes = new HashSet<FSProjectAnalysisNode>();
			FSProjectAnalysisNode e;
			for(MixedDimensionNodeVO mixedDimensionNodeVO: analyzeFSProjectInputVO.getSelectedNodeDetails()){
				e= new FSProjectAnalysisNode();
				e.setNodeId(mixedDimensionNodeVO.getNodeId());
				analysisNodes.add(e);
			}
			if(analysisNodes.size()>0)
				fsProject.setAnalysisNode(analysisNodes);
				
		}
		return fsProject;
	}
	
	/**
	 * Builds the list view of a project. The periodicity code is mapped back to its description,
	 * the KPI comes from the preloaded list, and the linked plan summary is queried once per
	 * project for its horizon start and periodicity code.
	 */
	private FSProjectVO convertToFSProjectVO(
			FSProject fsProject, List<KPI> kpis) {
		FSProjectVO vo = new FSProjectVO();
		vo.setProjectId(fsProject.getProjectId());
		vo.setProjectName(fsProject.getProjectName());
		vo.setDescription(fsProject.getDescription());
		vo.setAnalysisType(fsProject.getAnalysisType());
		vo.setLinkedPlanId(fsProject.getLinkedPlanId());
		vo.setLinkedPlanName(fsProject.getLinkedPlanName());
		vo.setCreatedBy(fsProject.getCreatedBy());
		vo.setDateOfCreation(fsProject.getDateOfCreation());
		vo.setDateOfModification(fsProject.getDateOfModification());
		vo.setStatus(fsProject.getStatus());
		vo.setPeriodicity(getForecastIntervalDescription(fsProject.getPeriodicity()));
		vo.setPlanningHorizon(fsProject.getNoOfForecastedPeriods());
		vo.setEnvironmentName(fsProject.getEnvironmentName());
		vo.setScenarioInd(fsProject.getScenarioInd()==0?false:true);
		vo.setNoOfSeries(fsProject.getNoOfSeries());
		vo.setFilterApplied(fsProject.getFilterApplied());
		KPI kpi = getKPI(kpis, fsProject.getKpiId());
		vo.setKpiDecimalPointValue(kpi.getKpiDecimalPointValue());
		vo.setKpiName(kpi.getName());
		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.EQUAL_TO, fsProject.getLinkedPlanId());
		List<ForecastPlanSummary> forecastPlanSummaries = getForecastPlanSummaryDao().select(criteria);
		// Creating a SimpleDateFormat per call keeps this formatter, which is not thread-safe,
		// local to the call. A null horizon start becomes an empty string. With no plan summary
		// row, both the horizon start and the periodicity code stay unset.
		DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		if (forecastPlanSummaries != null && forecastPlanSummaries.size() > 0){
			if (forecastPlanSummaries.get(0).getHorizonStartDate() != null){
				vo.setHorizonStartDate(df.format(forecastPlanSummaries.get(0).getHorizonStartDate()));
			}else{
				vo.setHorizonStartDate("");
			}
			vo.setPeriodicityCode(forecastPlanSummaries.get(0).getPeriodicity());
		}
		return vo;
	}

	/**
	 * Scans the preloaded KPIs and returns the first one with a matching id, or null when none
	 * match.
	 */
	private KPI getKPI(List<KPI> kpis, long id){
		for(KPI kpi : kpis){
			if(kpi.getId()==id)
				return kpi;
		}
		return null;
	}

	/**
	 * Promotes several projects in one call. It inserts one promote row per id, marks each found
	 * project, marks their linked plans as fetching forecast studio data, then runs the promote
	 * procedure once.
	 */
	@Override
	public void promoteForecastStudioProjects(
			FSProjectPromoteInputVO fSProjectPromoteInputVO) throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::promoteForecastStudioProjects()");
		// A null or empty id list is rejected.
		if(fSProjectPromoteInputVO.getProjectIds()==null || fSProjectPromoteInputVO.getProjectIds().isEmpty())
			throw new DDCFException("No Forecast Studio Project Id found to promote...");
		
		List<FSProjectPromote> promoteProjectLst = new ArrayList<FSProjectPromote>();
		
		// Shared options are set once on a template and copied into each per-project row through
		// copyProperties. Each row starts with status 0, and the project id is set on the target
		// before the template is copied in.
		FSProjectPromote promoteObjectTemplate = new FSProjectPromote();
		promoteObjectTemplate.setEvents(fSProjectPromoteInputVO.isEvents()?1:0);
		promoteObjectTemplate.setModels(fSProjectPromoteInputVO.isModels()?1:0);
		promoteObjectTemplate.setMergeOption(fSProjectPromoteInputVO.getMergeOption());
		promoteObjectTemplate.setUserName(fSProjectPromoteInputVO.getUserName());
		promoteObjectTemplate.setStatus(0);
		
		for (Integer projectId : fSProjectPromoteInputVO.getProjectIds()) {
			FSProjectPromote promoteProjectObject = new FSProjectPromote();
			promoteProjectObject.setProjectId(projectId.intValue());
			promoteProjectObject = (FSProjectPromote)promoteObjectTemplate.copyProperties(promoteProjectObject);
			promoteProjectLst.add(promoteProjectObject);			
		}
		// All promote rows are inserted in one call, before any project status changes.
		fsProjectPromoteDao.insert(promoteProjectLst);
		// Linked plan ids are kept in a set, so a plan shared by several promoted projects is
		// updated only once.
		Set<Long> forecastIds = new HashSet<Long>(); 
		for (Integer projectId : fSProjectPromoteInputVO.getProjectIds()) {
			Criteria criteria = new Criteria();
			criteria.filterBy("projectId", FilterCondition.EQUAL_TO, new Long(projectId));
			List<FSProject> fSProjects = forecastStudioProjectDao.select(criteria);
			if((fSProjects!=null)&&(fSProjects.size()>0)){
				FSProject fsProject = fSProjects.get(0);
				// Each project found becomes PROMOTING. Ids with no matching project are skipped
				// without error.
				fsProject.setStatus(FSProjectStatus.PROMOTING.getStatus());
				fsProject.setDateOfModification(new Date(System.currentTimeMillis()));
				forecastStudioProjectDao.update(fsProject);
				forecastIds.add(fsProject.getLinkedPlanId());
			}
		}
		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.IN, forecastIds.toArray(new Long[forecastIds.size()]));
		List<ForecastPlanSummary> forecastPlanSummaries = getForecastPlanSummaryDao().select(criteria);
		// Each plan whose id was collected above moves to FETCHING_FS_DATA_IN_PROGRESS, and all of
		// them are saved together with one updateAll call.
		for (ForecastPlanSummary forecastPlanSummary : forecastPlanSummaries) {
			forecastPlanSummary.setStatus(ForecastPlanStatus.FETCHING_FS_DATA_IN_PROGRESS.getStatus());
		}
		getForecastPlanSummaryDao().updateAll(forecastPlanSummaries);
		// The procedure is called once, with the user name from the input and the first project id
		// of the list.
		executePromoteFSProjectProcedure(fSProjectPromoteInputVO.getUserName(), 
				fSProjectPromoteInputVO.getProjectIds().get(0));
		logger.debug("End:[ForecastStudioProjectServiceImpl]::promoteForecastStudioProjects()");
	}

	private void executePromoteFSProjectProcedure(String userName, Integer ProjId) throws DDCFException{
		
		SasStoredProcedure promoteFSProjectProcedure = getPromoteFSProjectProcedure();
		StoredProcConfig storedProcConfig = new StoredProcConfig();
		storedProcConfig.declareInputParameter("userName",userName);
		storedProcConfig.declareInputParameter("ProjId",ProjId);
		try {
			promoteFSProjectProcedure.execute(storedProcConfig);
		} catch (Exception e) {
			throw new DDCFException(e);
		}
		
	}
	
	/**
	 * Deletes projects. A null or empty list returns without any check or change. Otherwise the
	 * caller needs a non-empty password and no listed project may be locked. Then every listed
	 * project is marked DELETING, and the delete procedure receives all ids as one comma-separated
	 * string.
	 */
	@Override
	public void deleteForecastStudioProjects(List<Integer> projectIds, String userName) throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::deleteForecastStudioProjects()");
		if(projectIds==null || projectIds.isEmpty()){
			return;
		}
		// Validate password
		UserContextInterface uc   = userSessionFactory.getLocalUser();
		String userId = "";
		String password  = "";

		try {
			Set privateCredentialsSet = uc.getPrivateCredentials();
			Object credentialArray[] = privateCredentialsSet.toArray();
			PFSCredential element = (PFSCredential)credentialArray[0];
			
			userId   = element.getUserId();
			password = element.getPassword();
			
			logger.info("userId: " + userId + ", isPasswordEmpty: " +  password.isEmpty());
			
		} catch (RemoteException e1) {
			logger.error(e1.getMessage(),e1);
			throw new DDCFException(DDCFException.ErrorCode.INVALID_USER_CREDENTIAL);
		}
		if( password.isEmpty() ) {
				 throw new DDCFException(DDCFException.ErrorCode.INVALID_USER_CREDENTIAL);
		}		
		
		// All lock checks run before any row changes, so one locked project stops the whole
		// request. The exception carries FSPROJECT_IN_USE and whatever listOfAllUserLockedObject
		// returns for that id.
		for(int i =0;i<projectIds.size();i++){
			 
			if (getObjectLockingService().isObjectLocked(
					projectIds.get(i),
					ObjectLockingTypeEnum.FS_PROJECT.name())) { 
				throw new DDCFException(DDCFException.ErrorCode.FSPROJECT_IN_USE,getObjectLockingService().listOfAllUserLockedObject(projectIds.get(i),ObjectLockingTypeEnum.FS_PROJECT.name()));			     			    
				
			}
		}
		List<FSProjectOperation> fSProjectOperationLst = new ArrayList<FSProjectOperation>();
		FSProjectOperation operationTemplate = new FSProjectOperation();
		operationTemplate.setOperationCode(1);
		operationTemplate.setStatus(0);
		operationTemplate.setUserName(userId);
		StringBuffer commaSeparatedPlanIds = new StringBuffer();	
		
	
		// Joins the ids with commas and no spaces, so [4, 9, 12] becomes "4,9,12".
		for(int i =0;i<projectIds.size();i++){
			if(i>0){
				commaSeparatedPlanIds.append(COMMA);
			}
			commaSeparatedPlanIds.append(projectIds.get(i));			
		}	
		// The status is written before the procedure runs.
		updateFSProjectStatus(FSProjectStatus.DELETING.getStatus(), projectIds);
		// The procedure receives the credential's user id and password along with the joined id
		// list.
		executeDeleteFSProjectProcedure(userId, password, commaSeparatedPlanIds.toString());
		logger.debug("End:[ForecastStudioProjectServiceImpl]::deleteForecastStudioProjects()");
	}
	
	/**
	 * Sets one status on every project whose projectId is in the list. The ints are widened to
	 * Long for the IN condition, ids with no row are ignored, and all changes are saved with one
	 * updateAll.
	 */
	public void updateFSProjectStatus(int status, List<Integer> projectIds) throws DDCFException{
		Criteria c= new Criteria();
		Long pIds[]= new Long[projectIds.size()];
		for(int i=0;i<projectIds.size();i++){
			pIds[i]=new Long(projectIds.get(i));
		}
		c.filterBy("projectId", FilterCondition.IN, pIds);
		List<FSProject> fsProjects= forecastStudioProjectDao.select(c);
		for(FSProject fsProject: fsProjects){
			fsProject.setStatus(status);
		}
		forecastStudioProjectDao.updateAll(fsProjects);
	}

	/**
	 * The ids travel as a single string under fsProjectIds, next to the user name and the
	 * password.
	 */
	private void executeDeleteFSProjectProcedure(String userName, String password, String commaSeparatedFSProjectIds) throws DDCFException{
		SasStoredProcedure deleteFSProjectProcedure = getDeleteFSProjectProcedure();
		StoredProcConfig storedProcConfig = new StoredProcConfig();
		storedProcConfig.declareInputParameter("userName",userName);
		// The password is passed to the SAS component encoded, not as clear text
		storedProcConfig.declareInputParameter("_nolog_passwd",UserPrivateCredentialUtil.encode(password));   
		storedProcConfig.declareInputParameter("fsProjectIds",commaSeparatedFSProjectIds);
		try {
			deleteFSProjectProcedure.execute(storedProcConfig);
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Marks the project REFRESHING with a new modification date, then runs the refresh procedure.
	 * The procedure runs even when no project row matched the id.
	 */
	@Override
	public void refreshForecastStudioProject(Integer projectId, String userName) throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::refreshForecastStudioProject()");
		
		Criteria criteria = new Criteria();
		criteria.filterBy("projectId", FilterCondition.EQUAL_TO, new Long(projectId));
		List<FSProject> fSProjects = forecastStudioProjectDao.select(criteria);
		if((fSProjects!=null)&&(fSProjects.size()>0)){
			FSProject fsProject = fSProjects.get(0);
			fsProject.setStatus(FSProjectStatus.REFRESHING.getStatus());
			fsProject.setDateOfModification(new Date(System.currentTimeMillis()));
			forecastStudioProjectDao.update(fsProject);
		}
		
		executeRefreshFSProjectProcedure(projectId);
		logger.debug("End:[ForecastStudioProjectServiceImpl]::refreshForecastStudioProject()");
	}
	
	private void executeRefreshFSProjectProcedure(int fsProjectId) throws DDCFException{
		SasStoredProcedure refreshFSProjectProcedure = getRefreshFSProjectProcedure();
		StoredProcConfig storedProcConfig = new StoredProcConfig();
		// A single int is declared under fsProjectIds, the same name under which the delete
		// procedure receives its comma-separated list.
		storedProcConfig.declareInputParameter("fsProjectIds",fsProjectId);
		try {
			refreshFSProjectProcedure.execute(storedProcConfig);
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	
	/**
	 * Maps summaries to VOs, and a null or empty input yields a new empty list. It iterates each
	 * summary's event and independent-variable lists, which getFSPModelResultSummaries attaches
	 * beforehand.
	 */
	private List<ForecastModelResultSummaryVO> convertToVO(
			List<FSPForecastModelResultSummary> forecastModelResultSummaries) {
		if(forecastModelResultSummaries==null || forecastModelResultSummaries.size()==0)
			return new ArrayList<ForecastModelResultSummaryVO>();
		
		List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = new ArrayList<ForecastModelResultSummaryVO>();
		
		for(FSPForecastModelResultSummary forecastModelResultSummary : forecastModelResultSummaries){
			ForecastModelResultSummaryVO forecastModelResultSummaryVO = new ForecastModelResultSummaryVO();
			forecastModelResultSummaryVO.setUserId(forecastModelResultSummary.getUserId());
			forecastModelResultSummaryVO.setPlanId(forecastModelResultSummary.getPlanId());
			forecastModelResultSummaryVO.setDimensionId(forecastModelResultSummary.getDimensionId());
			forecastModelResultSummaryVO.setNodeId(forecastModelResultSummary.getNodeId());
			forecastModelResultSummaryVO.setModelId(forecastModelResultSummary.getModelId());
			// Summary dates are formatted as MM/dd/yyyy HH:mm:ss, while the nested event and
			// variable dates are copied unformatted.
			DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			forecastModelResultSummaryVO.setDate(df.format(forecastModelResultSummary.getDate()));
			forecastModelResultSummaryVO.setActualDemand(forecastModelResultSummary.getActualDemand());
			forecastModelResultSummaryVO.setPredictedDemand(forecastModelResultSummary.getPredictedDemand());
			forecastModelResultSummaryVO.setPredictionError(forecastModelResultSummary.getPredictionError());
			forecastModelResultSummaryVO.setMape(forecastModelResultSummary.getMape());
			forecastModelResultSummaryVO.setForecastUCL(forecastModelResultSummary.getForecastUCL());
			forecastModelResultSummaryVO.setForecastLCL(forecastModelResultSummary.getForecastLCL());
			forecastModelResultSummaryVO.setScenarioDemand(forecastModelResultSummary.getScenarioDemand());
			List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries = forecastModelResultSummary.getForecastModelResultEventSummaries();
			List<ForecastModelResultEventSummaryVO> forecastModelResultEventSummaryVOs = new ArrayList<ForecastModelResultEventSummaryVO>();
			for(FSPForecastModelResultEventSummary forecastModelResultEventSummary : forecastModelResultEventSummaries){
				ForecastModelResultEventSummaryVO forecastModelResultEventSummaryVO = new ForecastModelResultEventSummaryVO();
				forecastModelResultEventSummaryVO.setEventId(forecastModelResultEventSummary.getEventId());
				forecastModelResultEventSummaryVO.setUserId(forecastModelResultEventSummary.getUserId());
				forecastModelResultEventSummaryVO.setPlanId(forecastModelResultEventSummary.getPlanId());
				forecastModelResultEventSummaryVO.setDimensionId(forecastModelResultEventSummary.getDimensionId());
				forecastModelResultEventSummaryVO.setNodeId(forecastModelResultEventSummary.getNodeId());
				forecastModelResultEventSummaryVO.setModelId(forecastModelResultEventSummary.getModelId());
				forecastModelResultEventSummaryVO.setEventName(forecastModelResultEventSummary.getEventName());
				forecastModelResultEventSummaryVO.setDate(forecastModelResultEventSummary.getDate());
				forecastModelResultEventSummaryVO.setValue(forecastModelResultEventSummary.getValue());
				forecastModelResultEventSummaryVOs.add(forecastModelResultEventSummaryVO);
			}
			forecastModelResultSummaryVO.setForecastModelResultEventSummaries(forecastModelResultEventSummaryVOs);
			List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = forecastModelResultSummary.getForecastModelResultIndepVarSummaries();
			List<ForecastModelResultIndepVarSummaryVO> forecastModelResultIndepVarSummaryVOs = new ArrayList<ForecastModelResultIndepVarSummaryVO>();
			for(FSPForecastModelResultIndepVarSummary forecastModelResultIndepVarSummary : forecastModelResultIndepVarSummaries){
				ForecastModelResultIndepVarSummaryVO forecastModelResultIndepVarSummaryVO = new ForecastModelResultIndepVarSummaryVO();
				forecastModelResultIndepVarSummaryVO.setIndependentVariableId(forecastModelResultIndepVarSummary.getIndependentVariableId());
				forecastModelResultIndepVarSummaryVO.setUserId(forecastModelResultIndepVarSummary.getUserId());
				forecastModelResultIndepVarSummaryVO.setPlanId(forecastModelResultIndepVarSummary.getPlanId());
				forecastModelResultIndepVarSummaryVO.setDimensionId(forecastModelResultIndepVarSummary.getDimensionId());
				forecastModelResultIndepVarSummaryVO.setNodeId(forecastModelResultIndepVarSummary.getNodeId());
				forecastModelResultIndepVarSummaryVO.setIndependentVariableName(forecastModelResultIndepVarSummary.getIndependentVariableName());
				forecastModelResultIndepVarSummaryVO.setValue(forecastModelResultIndepVarSummary.getValue());
				forecastModelResultIndepVarSummaryVO.setDate(forecastModelResultIndepVarSummary.getDate());
				forecastModelResultIndepVarSummaryVOs.add(forecastModelResultIndepVarSummaryVO);
			}
			forecastModelResultSummaryVO.setForecastModelResultIndepVarSummaries(forecastModelResultIndepVarSummaryVOs);
			forecastModelResultSummaryVOs.add(forecastModelResultSummaryVO);
		}
		return forecastModelResultSummaryVOs;
	}


	/**
	 * Returns the rows whose date compares equal to the given one, in their input order. compareTo
	 * needs a non-null date on both sides and matches only the same instant down to the
	 * millisecond.
	 */
	private List<FSPForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaries(
			java.util.Date date,
			List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries) {
		List<FSPForecastModelResultIndepVarSummary> result = new ArrayList<FSPForecastModelResultIndepVarSummary>();
		for(FSPForecastModelResultIndepVarSummary forecastModelResultIndepVarSummary : forecastModelResultIndepVarSummaries){
			if(date.compareTo(forecastModelResultIndepVarSummary.getDate())==0){
				result.add(forecastModelResultIndepVarSummary);
			}
		}
		return result;
	}

	
	/**
	 * Applies the same exact-instant match to event rows. For example, a summary at midnight picks
	 * up only the events stored at that same midnight.
	 */
	private List<FSPForecastModelResultEventSummary> getForecastModelResultEventSummaries(
			java.util.Date date,
			List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries) {
		List<FSPForecastModelResultEventSummary> result = new ArrayList<FSPForecastModelResultEventSummary>();
		for(FSPForecastModelResultEventSummary forecastModelResultEventSummary : forecastModelResultEventSummaries){
			if(date.compareTo(forecastModelResultEventSummary.getDate())==0){
				result.add(forecastModelResultEventSummary);
			}
		}
		return result;
	}


	/**
	 * Fetches the independent-variable rows of one node, sorted by date. A NaN modelId adds no
	 * model condition, and unlike the summary query there is no fallback to the selected model.
	 */
	private List<FSPForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaries(
			int projectId, int dimensionId, int nodeId, Double modelId) throws DDCFException {
		ThreadLocalUtil.setTablePostfixId(projectId);
		//Prepare criteria
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, projectId);
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
		Integer modelIdInt = modelId.isNaN() ? null : Integer.valueOf(modelId.intValue());
		if (modelIdInt != null)
			criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
		criteria.sortByAscending("date");
		List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = getFspForecastModelResultIndepVarSummaryDao().select(criteria);
		return forecastModelResultIndepVarSummaries;
	}


	/**
	 * Fetches the event rows of one node, with the same criteria and NaN rule as the
	 * independent-variable query.
	 */
	private List<FSPForecastModelResultEventSummary> getForecastModelResultEventSummaries(
			int projectId, int dimensionId, int nodeId, Double modelId) throws DDCFException {
		ThreadLocalUtil.setTablePostfixId(projectId);
		//Prepare criteria
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, projectId);
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
		Integer modelIdInt = modelId.isNaN() ? null : Integer.valueOf(modelId.intValue());
		if (modelIdInt != null)
			criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
		criteria.sortByAscending("date");
		List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries = getFspForecastModelResultEventSummaryDao().select(criteria);
		return forecastModelResultEventSummaries;
	}

	
	/**
	 * Maps an interval code to its description, taking the first match, or an empty string when
	 * none is configured.
	 */
	private String getForecastIntervalDescription(String code) {
		Criteria criteria = new Criteria();
        criteria.filterBy("code", FilterCondition.EQUAL_TO, code);
        List<ForecastInterval> interval = getForecastIntervalConfigurationDao().select(criteria);
		return interval != null && !interval.isEmpty() ? interval.get(0)
				.getDesc() : "";
	}

	/**
	 * Inverse lookup used when creating a project: it maps a description to its code, taking the
	 * first match, or an empty string when none matches.
	 */
	private String getForecastIntervalCode(String desc) {
		Criteria criteria = new Criteria();
        criteria.filterBy("desc", FilterCondition.EQUAL_TO, desc);
        List<ForecastInterval> interval = getForecastIntervalConfigurationDao().select(criteria);
		return interval != null && !interval.isEmpty() ? interval.get(0)
				.getCode() : "";
	}

	/**
	 * Lists the models of one project node. planId serves both as the postfix id and as the
	 * projectId condition. A modelSelected of 1 becomes true, and a null modelSource becomes 0.
	 */
	@Override
	public List<ModelVO> getModelInformation(int planId, int mixedHierarchyNo) throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getModelInformation()");
		ThreadLocalUtil.setTablePostfixId(planId);
		Criteria criteria = new Criteria();
        criteria.filterBy("projectId", FilterCondition.EQUAL_TO, planId);
        criteria.filterBy("mixedHierarchyNo", FilterCondition.EQUAL_TO, mixedHierarchyNo);
        List<FSModelInformation> modelinformations = fsmodelInformationDao.select(criteria);
		List<ModelVO> lst = new ArrayList<ModelVO>();
		for (FSModelInformation fsModelInformation : modelinformations) {
			ModelVO vo = new ModelVO();
			vo.setModelId(fsModelInformation.getModelId());
			vo.setModelName(fsModelInformation.getModelName());
			vo.setModelDesc(fsModelInformation.getModelDesc());
			vo.setModelFamily(fsModelInformation.getModelFamily());
			vo.setModelType(fsModelInformation.getModelType());
			vo.setModelMAPE(fsModelInformation.getModelMAPE());
			vo.setModelRMSE(fsModelInformation.getModelRMSE());
			vo.setModelSelected(fsModelInformation.getModelSelected() == 1 ? true
					: false);
			vo.setMixedHierarchyNo(fsModelInformation.getMixedHierarchyNo());
			vo.setProjectId(fsModelInformation.getProjectId());
			vo.setModelSource(fsModelInformation.getModelSource() == null ? 0 : fsModelInformation.getModelSource().intValue());
			lst.add(vo);
		}
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getModelInformation()");
		return lst;
	}

	public void applyModelInformation(int planId, int mixedHierarchyNo,
			int modelId) throws DDCFException {
	}

	@Override
	public void promoteModelforSeletedTimeseries(int planId,
			int mixedHierarchyNo, int modelId) throws DDCFException {
	}
	
	/**
	 * Lists the projects linked to one plan, converted as in getForecastStudioProjects but without
	 * the smart object authorization criteria.
	 */
	@Override
	public List<FSProjectVO> getForecastStudioProjects(Integer planId) throws DDCFException {
		Criteria idCriteria = new Criteria();		
		idCriteria.filterBy("linkedPlanId", FilterCondition.EQUAL_TO, new Long(planId));
		List<FSProject> fsProjects = forecastStudioProjectDao.select(idCriteria);
		List<FSProjectVO> fsProjectVOs = new ArrayList<FSProjectVO>();
		List<KPI> kpis = getKpiDao().selectAll();
		
		for(FSProject fsProject : fsProjects){
			fsProjectVOs.add(convertToFSProjectVO(fsProject, kpis));
		}
		return fsProjectVOs;
	}


	/**
	 * Translates the project id into its linked plan id and asks the filter service for that
	 * plan's dimension levels. The Long id is narrowed to int.
	 */
	@Override
	public List<ModelManagementDimensionLevelVO> getDimensionLevels(Integer fsProjectId) throws DDCFException {
		return modelManagementFilterService.getDimensionLevels((getLinkedFpId(fsProjectId)).intValue());
	}


	/**
	 * Applies the same project-to-plan translation, then fetches from the filter service the nodes
	 * under the given parent ids.
	 */
	@Override
	public List<MixedDimensionHierarchyVO> getNodes(Integer fsProjectId,
			List<Integer> parentNodeIds) throws DDCFException {
		Long fsId  = getLinkedFpId(fsProjectId);
		return this.modelManagementFilterService.getNodes(fsId.intValue(), parentNodeIds);
	}
	
	
	/**
	 * Finds the project by projectId and returns its linked plan id. When no row exists it throws
	 * DDCFException with INVALID_FORECAST_PROJECT_ID, and the error is logged only when debug
	 * logging is on.
	 */
	private Long getLinkedFpId(Integer fsProjectId) throws DDCFException{
		DataValidator.validateNonNull(fsProjectId);
		Criteria criteria = new Criteria();		
		criteria.filterBy("projectId", FilterCondition.EQUAL_TO, new Long(fsProjectId));
		List<FSProject> fsProjects = forecastStudioProjectDao.select(criteria);
		if(fsProjects.size() == 0){
			if (logger.isDebugEnabled()){
				logger.error(DDCFException.ErrorCode.INVALID_FORECAST_PROJECT_ID+
						"Forecast project id "+fsProjectId+" does not exist");
			}
			throw new DDCFException(DDCFException.ErrorCode.INVALID_FORECAST_PROJECT_ID, "Forecast project id"+fsProjectId+" does not exist");
		}
		FSProject fsProject = fsProjects.get(0);
		return fsProject.getLinkedPlanId();		
	}

	/**
	 * Rebuilds the numeric filter VO from the first stored numeric filter row whose planId equals
	 * the project id and whose type is 1. With no such row, a default VO is returned.
	 */
	@Override
	public NumericTimeSeriesFilterVO getNumericFilters(long fsProjectId) {
		DataValidator.validateNonNull(fsProjectId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, fsProjectId);
		criteria.filterBy("type", FilterCondition.EQUAL_TO, 1);
		List<ModelManagementNumFilter> modelManagementNumFilters = modelManagementNumFilterDao.select(criteria);
		if(modelManagementNumFilters==null || modelManagementNumFilters.size()==0)
			return new NumericTimeSeriesFilterVO();
		ModelManagementNumFilter modelManagementNumFilter= modelManagementNumFilters.get(0);
		// Group the enum filter values by filter code
		Map<Integer,Set<Integer>> hashModelManagementNumEnumFilter = new HashMap<Integer,Set<Integer>>();
		// A code whose first row has a null value gets no entry at that point, and a later
		// non-null row for the same code creates the set. Example: rows (3, 1), (3, 2) and (5,
		// null) give {3: {1, 2}}.
		if(modelManagementNumFilter!=null && modelManagementNumFilter.getEnumFilters()!=null){
			Iterator iter = modelManagementNumFilter.getEnumFilters().iterator();
			
			ModelManagementNumEnumFilter modelManagementNumEnumFilter=null;
		    Set<Integer> tempModelManagementNumEnumFilterSet =null;
		    
		    while (iter.hasNext()) {
		    	modelManagementNumEnumFilter = (ModelManagementNumEnumFilter)iter.next();
		    	if(hashModelManagementNumEnumFilter.containsKey(modelManagementNumEnumFilter.getFilterCd())){
		    		hashModelManagementNumEnumFilter.get(modelManagementNumEnumFilter.getFilterCd()).add(modelManagementNumEnumFilter.getFilterValue());
		    		
		    	}
		    	else{
		    		tempModelManagementNumEnumFilterSet = new HashSet<Integer>();
		    		if(modelManagementNumEnumFilter.getFilterValue()!=null){
		    		tempModelManagementNumEnumFilterSet.add(modelManagementNumEnumFilter.getFilterValue());
		    		hashModelManagementNumEnumFilter.put(modelManagementNumEnumFilter.getFilterCd(), tempModelManagementNumEnumFilterSet);
		    		}
		    	}
		    }
		}
		
		//Create VO
		NumericTimeSeriesFilterVO numericTimeSeriesFilterVO = new NumericTimeSeriesFilterVO();
		
		// Each grouped code is mapped through TimeSeriesNumericFilterEnum to one list setter. A
		// value that matches no case leaves the VO unchanged.
		for (Map.Entry<Integer, Set<Integer>> entry : hashModelManagementNumEnumFilter.entrySet()) {
				switch(TimeSeriesNumericFilterEnum.getTimeSeriesNumericFilterEnumFromState(entry.getKey())) {
		    	case FORECAST_INTERMITTENCY:
		    		numericTimeSeriesFilterVO.setIntermittencyList(entry.getValue());
		    		break;
		    	case FORECAST_LIFE_CYCLE_STATUS:
		    		numericTimeSeriesFilterVO.setLifeCyleStatusList(entry.getValue());
		    		break;
		    	case FORECAST_LOW_HISTORY:
		    		numericTimeSeriesFilterVO.setLowHistoryList(entry.getValue());
		    		break;
		    	case FORECAST_QUALITY:
		    		numericTimeSeriesFilterVO.setForecastQualityList(entry.getValue());
		    		break;
		    	case FORECAST_SEASONALITY:
		    		numericTimeSeriesFilterVO.setSeasonalityList(entry.getValue());
		    		break;
		    	case FORECAST_STATUS:
		    		numericTimeSeriesFilterVO.setForecastStatusList(entry.getValue());
		    		break;
		    	case FORECAST_TREND:
		    		numericTimeSeriesFilterVO.setTrendList(entry.getValue());
		    		break;	
		    	}
		    }
			// The range bounds are copied whether or not any enum filters exist, and the stored
			// pape bounds fill the VO's ape fields.
			numericTimeSeriesFilterVO.setMinMape(modelManagementNumFilter.getMapeMin());
			numericTimeSeriesFilterVO.setMaxMape(modelManagementNumFilter.getMapeMax());
			numericTimeSeriesFilterVO.setMinRmse(modelManagementNumFilter.getRmseMin());
			numericTimeSeriesFilterVO.setMaxRmse(modelManagementNumFilter.getRmseMax());
			numericTimeSeriesFilterVO.setMaxApe(modelManagementNumFilter.getPapeMax());
			numericTimeSeriesFilterVO.setMinApe(modelManagementNumFilter.getPapeMin());
			
			return numericTimeSeriesFilterVO;
	}


	/**
	 * Clears the logged-in user's saved filter for the project, stores 0 in filterApplied and
	 * persists the project. It returns a VO carrying only the project id and that flag. Any
	 * exception, including a missing project or user name, is logged and rethrown wrapped in
	 * DDCFException.
	 */
	@Override
	public FSProjectVO resetFilter(Integer fsProjectId) throws DDCFException {
		try{
			DataValidator.validateNonNull(fsProjectId);
			
			String userName = ThreadLocalUtil.getLoggedInUser().getName();
			DataValidator.validateNonEmpty(userName);
			Criteria criteria = new Criteria();
			criteria.filterBy("userName", FilterCondition.EQUAL_TO,userName);	
			criteria.filterBy("forecastProjectId", FilterCondition.EQUAL_TO, fsProjectId);
			// The rows are deleted before the flag is cleared.
			// getHierarchicalMixedDimensionsForFilters calls this method between its read and its
			// save whenever new filters arrive.
			this.getModelManagementFilterDao().delete(criteria);
			criteria = new Criteria();
			criteria.filterBy("id", FilterCondition.EQUAL_TO, new Long(fsProjectId));
			List<FSProject> fsProjects = forecastStudioProjectDao.select(criteria);
			FSProject fsProject=fsProjects.get(0);
			fsProject.setFilterApplied(FILTER_REMOVED);
			forecastStudioProjectDao.insertOrUpdate(fsProject);
			FSProjectVO resFsProject = new FSProjectVO();
			resFsProject.setProjectId(fsProject.getProjectId());
			resFsProject.setFilterApplied(fsProject.getFilterApplied());
			return resFsProject;
		}catch(Exception e){
			logger.error(e.getMessage(), e);
			throw new DDCFException(e);
		}
	}


	/**
	 * Builds a breadcrumb from the node up to the root by following parentNodeId until it reaches
	 * -1, putting each trimmed name in front of the path with " > ". Example: node 30 named Shoes,
	 * whose parent 20 named Europe has parent -1, gives "Europe > Shoes". A node id with no row
	 * makes get(0) throw.
	 */
	@Override
	public String getPath(Integer forecastPlanId, Integer nodeId) {
		Criteria criteria = new Criteria();
		String path = "";
		ThreadLocalUtil.setTablePostfixId(forecastPlanId);
    	criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);    	
    	List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies = getFspMixedDimensionHierarchyDao().select(criteria);	
    	FSPMixedDimensionHierarchy mdh = mixedDimensionHierarchies.get(0);
    	nodeId = mdh.getParentNodeId();
    	path = mdh.getNodeName().trim();
    	while(nodeId != -1){
    		criteria = new Criteria();
    		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);    	
        	mixedDimensionHierarchies = getFspMixedDimensionHierarchyDao().select(criteria);	
        	mdh = mixedDimensionHierarchies.get(0);
        	nodeId = mdh.getParentNodeId();
        	path = mdh.getNodeName().trim() + " > " + path;
    	}
		return path;
	}

	public BaseHibernateDaoSupport<ModelManagementFilter> getModelManagementFilterDao() {
	    return modelManagementFilterDao;
	}


	public void setModelManagementFilterDao(
		    BaseHibernateDaoSupport<ModelManagementFilter> modelManagementFilterDao) {
		this.modelManagementFilterDao = modelManagementFilterDao;
	}
	public BaseHibernateDaoSupport<ModelManagementNumFilter> getModelManagementNumFilterDao() {
		return modelManagementNumFilterDao;
	}

	public void setModelManagementNumFilterDao(
			BaseHibernateDaoSupport<ModelManagementNumFilter> modelManagementNumFilterDao) {
		this.modelManagementNumFilterDao = modelManagementNumFilterDao;
	}
	
	public ModelManagementFilterService getModelManagementFilterService() {
		return modelManagementFilterService;
	}


	public void setModelManagementFilterService(
			ModelManagementFilterService modelManagementFilterService) {
		this.modelManagementFilterService = modelManagementFilterService;
	}
	/**
	 * These two DAOs hold the stored numeric filters and the saved dimensional filters;
	 * getNumericFilters reads the first and resetFilter deletes from the second.
	 */
	private BaseHibernateDaoSupport<ModelManagementNumFilter> modelManagementNumFilterDao;
	private BaseHibernateDaoSupport<ModelManagementFilter> modelManagementFilterDao;
	
}
